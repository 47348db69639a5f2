package com.melnofen.android.core.activity_helpers;

import android.graphics.Bitmap;

/**
 * Receives a downloaded image, or the news that it could not be had.
 */
public interface ImageResponseListener
{
    void populateImage(Bitmap image, String url);

    void populateImageFailed(String url);
}
