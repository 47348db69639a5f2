package com.melnofen.android.maps.renderer;

/**
 * Stand-in for the renderer's circle around the device's position, which is not rebuilt here: it
 * keeps the radius, in metres, the circle would have.
 */
public class AccuracyCircleTexture
{
    /**
     * The radius in metres; 0 until an accuracy is first set.
     */
    private static float _accuracy = 0;

    public static void setAccuracy(float accuracy)
    {
        _accuracy = accuracy;
    }
}
