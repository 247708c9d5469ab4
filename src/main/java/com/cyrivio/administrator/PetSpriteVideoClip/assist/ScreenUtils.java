/*
 * Screen facts for the template editor and the clip screen: whether the display is a tall
 * all-screen one (recorded in ConstantEngine), and the heights of the status, tool and navigation
 * bars in pixels.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.assist;

import android.app.Activity;
import android.graphics.Point;
import android.util.TypedValue;

import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

public class ScreenUtils {

    /** A display at least 1.97 times as long as it is wide counts as all-screen; checked once. */
    public static boolean isAllScreenDevice(Activity activity) {
        if (!ConstantEngine.mHasCheckAllScreen) {
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(size);
            float shortSide = Math.min(size.x, size.y);
            ConstantEngine.mIsAllScreenDevice = shortSide > 0 && Math.max(size.x, size.y) / shortSide >= 1.97f;
            ConstantEngine.mHasCheckAllScreen = true;
        }
        return ConstantEngine.mIsAllScreenDevice;
    }

    public static int countStatusBarHeight(Activity activity) {
        return systemDimension(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return systemDimension(activity, "navigation_bar_height");
    }

    public static int countToolBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    private static int systemDimension(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
