package com.cyrivio.administrator.PetSpriteVideoClip;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** Files and waits that the screen tests share. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The controllers of the screens that launch started, so a test can destroy them later. */
    private static final Map<android.app.Activity, org.robolectric.android.controller.ActivityController<?>> screens = new WeakHashMap<>();
    /** The workers of each launched screen's class that ran before it started. */
    private static final Map<android.app.Activity, Set<Thread>> earlierWorkers = new WeakHashMap<>();

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** FileProvider keeps each authority's roots in a static cache, which holds the first test's temporary folder. */
    public static void resetFileProvider() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static File filesDir() {
        return app().getExternalFilesDir(null);
    }

    /** Writes a small JPEG under the app's external files directory. */
    public static File jpeg(String name, int width, int height) throws IOException {
        File file = new File(filesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Writes a file of a few bytes standing for a video or a track. */
    public static File mediaFile(String name) throws IOException {
        File file = new File(filesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    /** Runs the main looper until the condition holds (the screens' workers poll every 200 ms). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one for a result, and checks the request code. */
    public static Intent startedFor(android.app.Activity activity, int requestCode) {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        do {
            // permission requests the screens make on the way are no screens of the app
            waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
            next = shadow.getNextStartedActivityForResult();
        } while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction()));
        org.junit.Assert.assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Starts the activity an intent names, as the system would. */
    public static android.app.Activity launch(Intent intent) {
        try {
            Class<? extends android.app.Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            Set<Thread> before = workers(type);
            org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.Robolectric.buildActivity(type, intent).setup();
            screens.put(screen.get(), screen);
            earlierWorkers.put(screen.get(), before);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The result an activity finished with, checked to be RESULT_OK with data_return 10. */
    public static Intent result(android.app.Activity activity) {
        org.junit.Assert.assertTrue(activity.isFinishing());
        org.junit.Assert.assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        org.junit.Assert.assertEquals(10, result.getIntExtra("data_return", 0));
        return result;
    }

    /** Lays the list out as the screen would and returns the view of its item at position. */
    public static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view with the given id inside the list's item at position. */
    public static void clickItem(RecyclerView list, int position, int viewId) {
        item(list, position).findViewById(viewId).performClick();
    }

    /** The live threads that run code of the screen's own inner classes, as its workers do. */
    public static Set<Thread> workers(Class<?> screen) {
        Set<Thread> found = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(screen.getName() + "$")) {
                    found.add(thread);
                }
            }
        });
        return found;
    }

    /** The live workers of the screen's class that did not run before launch started it. */
    private static Set<Thread> ownWorkers(android.app.Activity screen) {
        Set<Thread> own = workers(screen.getClass());
        own.removeAll(earlierWorkers.get(screen));
        return own;
    }

    /**
     * Destroys a screen that launch started, as the system does once it has finished, and waits
     * until the workers that it started have ended.
     */
    public static void destroyAndAwaitWorkers(android.app.Activity screen) {
        Set<Thread> started = new HashSet<>();
        waitFor(() -> {
            started.addAll(ownWorkers(screen));
            return !started.isEmpty();
        });
        screens.get(screen).pause().stop().destroy();
        waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }

    /**
     * Destroys the screens that launch started and that are still alive, and waits for their
     * workers to end, so none of them writes into the next test's database.
     */
    public static void destroyLaunched() {
        Set<Thread> started = new HashSet<>();
        for (android.app.Activity screen : screens.keySet()) {
            if (!screen.isDestroyed()) {
                started.addAll(ownWorkers(screen));
                screens.get(screen).pause().stop().destroy();
            }
        }
        screens.clear();
        waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }
}
