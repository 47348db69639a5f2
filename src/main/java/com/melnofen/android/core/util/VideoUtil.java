package com.melnofen.android.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melnofen.shared.Logr;

/**
 * Hands a video to the device's own video app (YouTube where it is installed).
 */
public class VideoUtil
{
    public static void playVideoInYouTubeApp(Activity activity, String url)
    {
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
        }
        catch (ActivityNotFoundException e)
        {
            Logr.error("No video app for <" + url + ">", e);
        }
    }
}
