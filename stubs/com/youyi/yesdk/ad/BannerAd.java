/*
 * Stand-in for the YOUE ad SDK's banner (an ad service, not rebuilt here): no network; loading
 * hands the listener one plain placeholder view, and destroy() lets it go.
 */
package com.youyi.yesdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youyi.yesdk.business.AdPlacement;
import com.youyi.yesdk.listener.BannerAdListener;

public class BannerAd {
    private Activity activity;
    private AdPlacement placement;
    private TextView placeholder;

    public void setBannerConfig(Activity activity, AdPlacement placement) {
        this.activity = activity;
        this.placement = placement;
    }

    public void loadAdBanner(BannerAdListener listener) {
        placeholder = new TextView(activity);
        placeholder.setText("广告位");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        int height = (int) (placement.heightDp * activity.getResources().getDisplayMetrics().density);
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listener.onLoaded(placeholder);
    }

    public void destroy() {
        placeholder = null;
        activity = null;
    }
}
