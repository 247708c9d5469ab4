/* Stand-in for the WlMedia player's WlAlphaVideoType (a video player, not rebuilt here). */
package com.ywl5320.wlmedia.enums;

public enum WlAlphaVideoType {
    WL_ALPHA_VIDEO_LEFT
}
