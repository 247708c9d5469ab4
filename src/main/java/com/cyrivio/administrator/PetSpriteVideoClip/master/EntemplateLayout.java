/*
 * Plain holder pairing a LinearLayout with an ImageView; with no constructor, both fields stay
 * null until caller code assigns them.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.master;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class EntemplateLayout {
    public LinearLayout layout;
    public ImageView viewback;
}
