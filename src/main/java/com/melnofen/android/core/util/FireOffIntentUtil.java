/*
 * Builds one intent for each kind of link and starts it from the given activity through start,
 * which logs and swallows the error when no installed app can take the intent. The audio link is
 * the exception in target, not in path: it opens StreamAudioPlayerActivity inside the app rather
 * than another app. Callers get no result back, so a link that opened nothing looks the same to
 * them as one that did.
 */
package com.melnofen.android.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melnofen.android.core.activity_helpers.StreamAudioPlayerActivity;
import com.melnofen.shared.Logr;

/**
 * Hands a link to the device's own app for it: browser, mail, dialer, messages, maps, players.
 */
public class FireOffIntentUtil
{
    private static void start(Activity activity, Intent intent)
    {
        try
        {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logr.error("No app for <" + intent + ">", e);
        }
    }

    public static void openWebUrl(Activity activity, String url)
    {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * @param address a mailto: link or a plain address
     */
    public static void sendEmail(Activity activity, String address)
    {
        String mailto = address.startsWith("mailto:") ? address : "mailto:" + address;
        start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto)));
    }

    public static void dialPhone(Activity activity, String number)
    {
        Intent dial = PhoneNumberUtil.getIntentForPhoneNumber(number);
        // A null here means the text had letters or fewer than three digits; then nothing starts
        // and nothing is logged.
        if (dial != null)
        {
            start(activity, dial);
        }
    }

    public static void sendSms(Activity activity, String number)
    {
        start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public static void goToAddress(Activity activity, String address)
    {
        // The 0,0 centre with a q= query asks the maps app to search the text; Uri.encode keeps
        // spaces and punctuation inside the one query value.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /**
     * Streams the audio in the app's own player, named by the file's name.
     */
    public static void openAudioUrl(Activity activity, String url)
    {
        // The player's title is the URL's last path segment, so ".../clips/talk.mp3" shows as
        // "talk.mp3".
        start(activity, new Intent(activity, StreamAudioPlayerActivity.class).putExtra(StreamAudioPlayerActivity.URI, url)
                .putExtra(StreamAudioPlayerActivity.MEDIANAME, Uri.parse(url).getLastPathSegment()));
    }

    public static void openVideoUrl(Activity activity, String url)
    {
        start(activity, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
    }
}
