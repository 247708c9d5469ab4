package com.cyrivio.administrator.PetSpriteVideoClip;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device has a notification sound; Robolectric's has none, so RingtoneManager.getRingtone
 * answers null there. This stands in with a silent ringtone that can be played.
 */
public final class DeviceShadows {
    private DeviceShadows() {
    }

    @Implements(RingtoneManager.class)
    public static class ShadowNotificationSound {
        public static int requests;

        @Implementation
        protected static Ringtone getRingtone(Context context, Uri ringtoneUri) {
            requests++;
            return new Ringtone(context, false);
        }
    }
}
