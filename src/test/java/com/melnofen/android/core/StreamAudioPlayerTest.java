/*
 * Drives the audio player from the emergency screen against the local content server.
 * Robolectric's media player reports ten-second files, and the device reports an active Wi-Fi
 * network. One test taps the last list row and follows the started StreamAudioPlayerActivity
 * through auto-play, pause, play and a pause/resume cycle. The other opens a short file through
 * FireOffIntentUtil and plays it once it is ready.
 */
package com.melnofen.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.StreamAudioPlayerActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.emergency.activity.EmergencyActivity;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // The cache is cleared so the emergency list is fetched from this test's server rather
        // than reused from an earlier test.
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        // The device's media player: Robolectric's stands in, told each file plays for ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The device on Wi-Fi, whose network has the type name "WIFI" and an empty subtype name as a
        // device's has.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set through ReflectionHelpers, since newInstance takes no type or subtype name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(wifi, "mSubtypeName", "");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @Test
    public void streamsPlaysAndPausesTheAudioOfARow() throws Exception
    {
        final EmergencyActivity emergency = Host.open(EmergencyActivity.class, null);
        Host.waitUntil(() -> emergency.getListView().getAdapter() != null);
        ListView list = emergency.getListView();
        // Relies on the audio row being the last row; its index is passed as both position and id.
        int audio = list.getAdapter().getCount() - 1;
        list.performItemClick(null, audio, audio);

        // On Wi-Fi the player starts by itself once its buffer is loaded.
        final StreamAudioPlayerActivity player = (StreamAudioPlayerActivity) Host.openStarted(emergency);
        final View play = player.findViewById(R.id.audio_button_play);
        final View pause = player.findViewById(R.id.audio_button_pause);
        Host.waitUntil(() -> pause.isEnabled());
        assertTrue(Host.texts(player).contains("campus_tour.wav"));
        // Play's background is checked by resource id: while playing, it is the disabled image.
        assertEquals(R.drawable.media_play_disabled, shadowOf(play.getBackground()).getCreatedFromResId());

        pause.performClick();
        // Pausing replaces the status text with playback_paused formatted with the file name.
        assertTrue(Host.texts(player).contains(player.getString(R.string.playback_paused, "campus_tour.wav")));
        play.performClick();
        assertTrue(pause.isEnabled());
        assertTrue(Host.texts(player).contains("campus_tour.wav"));

        // A dialog covering the player pauses it; the play button resumes it afterwards.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(player);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(player);
        // After the pause and resume, play is enabled with its enabled drawable and pause is
        // disabled, so the player waits for a tap.
        assertTrue(play.isEnabled());
        assertFalse(pause.isEnabled());
        assertEquals(R.drawable.media_play_enabled, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void playsAFileShorterThanTheInitialBuffer() throws Exception
    {
        EmergencyActivity emergency = Host.open(EmergencyActivity.class, null);
        FireOffIntentUtil.openAudioUrl(emergency, Host.startContentServer().absolute("files/audio/chime.wav"));
        final StreamAudioPlayerActivity player = (StreamAudioPlayerActivity) Host.openStarted(emergency);
        final String ready = player.getString(R.string.playback_ready, "chime.wav");
        // A file shorter than the initial buffer must still reach the ready text; the test then
        // starts it by hand.
        Host.waitUntil(() -> Host.texts(player).contains(ready));

        player.findViewById(R.id.audio_button_play).performClick();
        // An enabled pause button is the sign of playback, as in the first test.
        assertTrue(player.findViewById(R.id.audio_button_pause).isEnabled());
    }
}
