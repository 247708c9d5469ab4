/* Stand-in for the YOUE ad SDK's banner callbacks (an ad service, not rebuilt here). */
package com.youyi.yesdk.listener;

import android.view.View;

public interface BannerAdListener {
    void onError(Integer code, String message);

    void onLoaded(View banner);

    void onShow();

    void onClicked();

    void onShowAdOverLay();

    void onAdCloseOverLay();

    void onDislikeShow();

    void onDislikeSelected(int pos, String value);

    void onDislikeCanceled();

    void onClosed();
}
