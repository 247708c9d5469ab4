/*
 * Stand-in for the WlMedia player (a video player, not rebuilt here): it decodes nothing; it keeps
 * the source it is given and its playing state, and prepared() reports onPrepared at once.
 */
package com.ywl5320.wlmedia;

import com.ywl5320.wlmedia.enums.WlAlphaVideoType;
import com.ywl5320.wlmedia.enums.WlCodecType;
import com.ywl5320.wlmedia.enums.WlSourceType;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

public class WlMedia {
    private String source;
    private boolean playing;
    private boolean released;
    private WlOnMediaInfoListener listener;

    public void setAlphaVideoType(WlAlphaVideoType type) {
    }

    public void setSourceType(WlSourceType type) {
    }

    public void setCodecType(WlCodecType type) {
    }

    public void setLoopPlay(boolean loop) {
    }

    public void setVideoClearColor(float red, float green, float blue, float alpha) {
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void scaleVideo(int width, int height) {
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        this.listener = listener;
    }

    public void prepared() {
        if (listener != null && !released) {
            listener.onPrepared();
        }
    }

    public void start() {
        playing = !released;
    }

    public void release() {
        playing = false;
        released = true;
    }
}
