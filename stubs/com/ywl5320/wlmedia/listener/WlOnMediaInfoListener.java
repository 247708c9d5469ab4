/* Stand-in for the WlMedia player's media callbacks (a video player, not rebuilt here). */
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;

public interface WlOnMediaInfoListener {
    void onPrepared();

    void onLoad(boolean load);

    void onError(int code, String msg);

    void onComplete(WlComplete type, String playUrl);

    void onLoopPlay(int currentLoopPlayTimes);

    void onPause(boolean pause);

    void onSeekFinish();

    void onTimeInfo(double currentTime, double totalTime);

    byte[] readBuffer(int bufferSize);

    byte[] decryptBuffer(byte[] bytes);
}
