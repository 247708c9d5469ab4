/*
 * Robolectric tests for two explanation screens. Backing out of ClipExplainView must finish with
 * RESULT_OK and a data_return of 10. ClipExplainWebView must load the page chosen by its
 * extra_data value, and load nothing for a value it does not recognise.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;


import com.cyrivio.administrator.PetSpriteVideoClip.R;
import com.cyrivio.administrator.PetSpriteVideoClip.master.CMastermenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClipExplainTest {

    @Test
    public void manualReturnsTenOnBack() {
        // Seeds one CMastermenu row so the activity is set up with a stored settings row present,
        // as every test in this package does.
        new CMastermenu().save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipExplainView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityController<ClipExplainView> controller = Robolectric.buildActivity(ClipExplainView.class, intent).setup();
        ClipExplainView activity = controller.get();

        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of 0 makes a missing data_return extra fail the check instead of passing by
        // chance.
        assertEquals(10, shadowOf(activity).getResultIntent().getIntExtra("data_return", 0));
    }

    @Test
    public void webViewLoadsThePageItIsAskedFor() {
        assertEquals("https://docs.example/app/useragreementindex.html", loadedUrl(1));
        assertEquals("https://docs.example/app/privacypolicyindex.html", loadedUrl(2));
        // An unrecognised extra_data, here 3, must leave the web view with no loaded URL, so the
        // shadow reports null.
        assertNull(loadedUrl(3));
    }

    /**
     * Launches ClipExplainWebView with the given extra_data and returns the last URL its web_view
     * was told to load, as recorded by Robolectric's WebView shadow; null means no load was
     * requested.
     */
    private String loadedUrl(int extraData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipExplainWebView.class);
        intent.putExtra("extra_data", extraData);
        ClipExplainWebView activity = Robolectric.buildActivity(ClipExplainWebView.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
