/*
 * Stand-in for the WlMedia player's surface (a video player, not rebuilt here): a plain View that
 * can stand in layout XML and reports initSuccess() once it is attached to a window.
 */
package com.ywl5320.wlmedia.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;

public class WlSurfaceView extends View {
    private WlOnVideoViewListener listener;
    private WlMedia wlMedia;

    public WlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAlphaVideo(boolean enable) {
    }

    public void setWlMedia(WlMedia wlMedia) {
        this.wlMedia = wlMedia;
    }

    public void setOnVideoViewListener(WlOnVideoViewListener listener) {
        this.listener = listener;
        if (isAttachedToWindow()) {
            listener.initSuccess();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.initSuccess();
        }
    }
}
