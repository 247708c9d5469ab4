/*
 * The screen's scale against the 1080 x 1920 design size: lucX across, lucY down.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.assist;

public class ScreenScaleResult {
    public float lucX;
    public float lucY;
}
