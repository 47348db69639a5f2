package com.melnofen.android.core.util;

import android.graphics.Bitmap;

public class BitmapUtil
{
    /**
     * Cuts a square of the given percentage of the shorter side, its corner at the start
     * positions (kept inside the image).
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int horizontalStart, int verticalStart, int percentage)
    {
        // Example: a 200x100 image at 50 gives a 50-pixel side. A percentage over 100 counts as
        // 100.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * Math.min(percentage, 100) / 100;
        // A side of 0 or less, from a tiny image or a percentage of 0 or below, returns the image
        // uncut.
        if (side <= 0)
        {
            return bitmap;
        }
        int x = Math.min(horizontalStart, bitmap.getWidth() - side);
        int y = Math.min(verticalStart, bitmap.getHeight() - side);
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
    {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
