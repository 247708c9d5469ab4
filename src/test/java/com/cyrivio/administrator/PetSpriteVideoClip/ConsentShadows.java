/*
 * Lets ScreenRecordService run under Robolectric: the manager shadow turns a granted consent into
 * a MediaProjection built by reflection, and the projection shadow skips the real constructors,
 * sends createVirtualDisplay to Robolectric's display manager and records stop in a flag a test
 * can read.
 */
package com.cyrivio.administrator.PetSpriteVideoClip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric has no screen-capture service: these stand in for the system's side of the consent,
 * handing out a projection for a granted result whose virtual display is a real one of
 * Robolectric's display manager.
 */
public final class ConsentShadows {
    private ConsentShadows() {
    }

    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            // A refused or empty consent yields null, as on a device, so the service's failure
            // path can be exercised.
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                return null;
            }
            // The null IMediaProjection is only acceptable because ShadowProjection replaces the
            // constructor body with an empty one.
            return ReflectionHelpers.callConstructor(MediaProjection.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(IMediaProjection.class, null));
        }
    }

    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        public boolean stopped;

        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl) {
        }

        /**
         * Both constructor shapes are shadowed, so whichever one the SDK under test declares, its
         * body is skipped.
         */
        @Implementation
        protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displayManager) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            DisplayManager displays = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
            // DisplayManager takes the surface before the flags; the callback and handler are
            // dropped.
            return displays.createVirtualDisplay(name, width, height, dpi, surface, flags);
        }

        @Implementation
        protected void stop() {
            // A test checks this flag to see that the service's onDestroy ended the projection.
            stopped = true;
        }
    }
}
