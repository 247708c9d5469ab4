/*
 * Launches the manifest's launcher activity under Robolectric, lets it run for two seconds of real
 * time, then prints the home screen's title, counters and star count and saves the drawn decor
 * view as a PNG screenshot.
 */
package com.cyrivio.administrator.PetSpriteVideoClip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the manifest's launcher activity, under Robolectric, with the
 * stand-ins from stubs/. It lets the start-up run, prints what the home screen shows and saves a
 * screenshot to target/home-screen.png. README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = DeviceShadows.ShadowNotificationSound.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Assumes the id names a TextView on the activity's layout; otherwise the cast or the lookup
     * fails the run.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and launch would then fail on it.
        Intent launcher = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        Activity home = TestSupport.launch(launcher);
        long end = System.currentTimeMillis() + 2000;
        // The condition depends only on time, so waitFor keeps idling the main looper in 20 ms
        // steps for two seconds, letting work the screens post from their polling threads reach
        // the views.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);

        int stars = 0;
        // Counts the visible star images, giving a value from 0 to 5.
        for (int id : new int[]{R.id.star_image1, R.id.star_image2, R.id.star_image3, R.id.star_image4, R.id.star_image5}) {
            stars += home.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        System.out.println("Started " + launcher.getComponent().getClassName());
        System.out.println("Title:     " + text(home, R.id.menu_tile_text1) + "  " + text(home, R.id.menu_tile_text2));
        System.out.println("Templates: " + text(home, R.id.template_text3));
        System.out.println("Photos:    " + text(home, R.id.image_text3));
        System.out.println("Videos:    " + text(home, R.id.video_text3));
        System.out.println("Music:     " + text(home, R.id.music_text3));
        System.out.println("Level:     " + text(home, R.id.main_tile_text1) + " " + stars + " star(s)");

        View root = home.getWindow().getDecorView();
        // The configured qualifiers w360dp-h640dp at xxhdpi (3×) should give a 1080 × 1920 bitmap;
        // a decor view of zero size would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        File file = new File("target", "home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
