/* Stand-in for the WlMedia player's WlSourceType (a video player, not rebuilt here). */
package com.ywl5320.wlmedia.enums;

public enum WlSourceType {
    NORMAL
}
