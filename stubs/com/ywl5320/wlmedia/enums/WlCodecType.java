/* Stand-in for the WlMedia player's WlCodecType (a video player, not rebuilt here). */
package com.ywl5320.wlmedia.enums;

public enum WlCodecType {
    CODEC_MEDIACODEC
}
