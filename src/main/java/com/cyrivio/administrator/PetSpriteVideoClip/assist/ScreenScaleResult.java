/*
 * The screen's scale against the 1080 x 1920 design size: scaleX across, scaleY down.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.assist;

public class ScreenScaleResult {
    public float scaleX;
    public float scaleY;
}
