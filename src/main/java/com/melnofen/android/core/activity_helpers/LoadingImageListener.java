package com.melnofen.android.core.activity_helpers;

import android.graphics.Bitmap;

/**
 * Told when a LoadingImageView's image has arrived; the bitmap is null when it could not be had.
 */
public interface LoadingImageListener
{
    void imageLoaded(Bitmap image, String url);
}
