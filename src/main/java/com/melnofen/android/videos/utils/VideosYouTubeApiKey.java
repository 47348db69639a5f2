/*
 * Holds one public string constant for other classes to read.
 */
package com.melnofen.android.videos.utils;

public class VideosYouTubeApiKey
{
    /**
     * Compile-time constant: classes using it need recompiling when it changes.
     */
    public static final String KEY = "YOUR_YOUTUBE_API_KEY";
}
