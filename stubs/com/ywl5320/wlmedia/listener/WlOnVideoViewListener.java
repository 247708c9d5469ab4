/* Stand-in for the WlMedia player's surface callbacks (a video player, not rebuilt here). */
package com.ywl5320.wlmedia.listener;

public interface WlOnVideoViewListener {
    void initSuccess();

    void onSurfaceChange(int width, int height);

    void onDoubleClick();

    void onSingleClick();

    void moveX(double precent, int action);

    void moveLeft(double precent, int action);

    void moveRight(double precent, int action);
}
