/*
 * Stand-in for the YOUE ad SDK (an ad service, not rebuilt here): initialising it does nothing
 * and touches no network.
 */
package com.youyi.yesdk;

import android.content.Context;

import com.youyi.yesdk.business.YOUEAdManager;

public class YOUEAdSdk {
    public static final YOUEAdSdk INSTANCE = new YOUEAdSdk();

    public void initSDK(Context context, YOUEAdManager manager) {
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
