/*
 * Small numeric helpers: the smaller and larger of two sizes for centred crops, and a random
 * offset for the music player's wave animation.
 */
package com.cyrivio.administrator.PetSpriteVideoClip.assist;

import java.util.Random;

public class CalculateUtil {
    private static final Random random = new Random();

    public static int calculate_min(int a, int b) {
        return Math.min(a, b);
    }

    public static int calculate_max(int a, int b) {
        return Math.max(a, b);
    }

    /** A random value from -range to +range. */
    public static float calculate_random_pm(float range) {
        return (random.nextFloat() * 2f - 1f) * range;
    }
}
