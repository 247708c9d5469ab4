/*
 * Works out how far a screen of the given size is scaled from the design size in ConstantEngine.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.assist;

import com.cyrivio.administrator.PetSpriteVideoClip.init.ConstantEngine;

public class ScreenScaleUtil {
    public static ScreenScaleResult calScale(int width, int height) {
        ScreenScaleResult result = new ScreenScaleResult();
        result.scaleX = width / ConstantEngine.screenWidthStandard;
        result.scaleY = height / ConstantEngine.screenHeightStandard;
        return result;
    }
}
