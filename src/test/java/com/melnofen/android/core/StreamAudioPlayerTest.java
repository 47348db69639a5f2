package com.melnofen.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.StreamAudioPlayerActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.emergency.activity.EmergencyActivity;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An audio row opens the app's own player, which streams the file and plays and pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamAudioPlayerTest
{
    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        // The device's media player: Robolectric's stands in, told each file plays for ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The device on Wi-Fi, whose network has an empty subtype name as a device's has.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mSubtypeName", "");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @Test
    public void streamsPlaysAndPausesTheAudioOfARow() throws Exception
    {
        final EmergencyActivity emergency = Host.open(EmergencyActivity.class, null);
        Host.waitUntil(() -> emergency.getListView().getAdapter() != null);
        ListView list = emergency.getListView();
        int audio = list.getAdapter().getCount() - 1;
        list.performItemClick(null, audio, audio);

        final StreamAudioPlayerActivity player = (StreamAudioPlayerActivity) Host.openStarted(emergency);
        final String ready = player.getString(R.string.playback_ready, "campus_tour.wav");
        Host.waitUntil(() -> Host.texts(player).contains(ready));

        player.findViewById(R.id.audio_button_play).performClick();
        assertTrue(Host.texts(player).contains("campus_tour.wav"));
        player.findViewById(R.id.audio_button_pause).performClick();
        assertTrue(Host.texts(player).contains(player.getString(R.string.playback_paused, "campus_tour.wav")));
    }
}
