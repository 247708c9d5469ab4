/*
 * Stand-in for LitePal's application class (LitePal is not served by any registry reachable
 * here): the manifest names it, and it hands the application context to LitePal.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
