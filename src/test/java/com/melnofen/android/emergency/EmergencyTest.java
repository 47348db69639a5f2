/*
 * Robolectric tests for the emergency numbers screen opened from the springboard. They cover a
 * normal load, a fallback to the numbers saved in preferences when the server cannot be reached,
 * the empty state when nothing is saved, and dialling a tapped number. To make the server
 * unreachable, a content server is started on port 0, stopped at once, and the hosts are pointed
 * at its now-silent address. A finally block restarts the shared server so later tests can reach
 * it again.
 */
package com.melnofen.android.emergency;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.emergency.activity.EmergencyActivity;
import com.melnofen.stubs.host.Host;
import com.melnofen.stubs.server.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyTest
{
    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        // Clears responses cached by earlier tests so each test starts with a request to the
        // server.
        DataRequestManager.getManager().clearCache();
    }

    private EmergencyActivity openFromSpringboard() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        Host.tapEntry(springboard, "emergency");
        final Activity opened = Host.openStarted(springboard);
        // Asserting the type first gives a clear failure if the entry opens some other screen.
        assertTrue(opened instanceof EmergencyActivity);
        return (EmergencyActivity) opened;
    }

    @Test
    public void showsTheSavedNumbersWhenTheServerCannotBeReached() throws Exception
    {
        EmergencyActivity fresh = openFromSpringboard();
        Host.waitUntil(() -> fresh.getListView().getAdapter() != null);
        final AndroidPrefsUtil prefs = new AndroidPrefsUtil(fresh);
        // The first, online visit saves the numbers to preferences; the test waits until they are
        // there before going offline.
        Host.waitUntil(() -> !prefs.getEmergencyDataFromCache().isEmpty());

        // Clearing the in-memory cache makes the offline visit go to the network and fail, instead
        // of reusing the earlier response.
        DataRequestManager.getManager().clearCache();
        // Port 0 lets the system choose a free port, and stopping the server leaves a base URL
        // where nothing listens.
        ContentServer stopped = ContentServer.start(0);
        stopped.stop();
        Host.pointHostsAt(stopped.getBaseUrl());
        try
        {
            final EmergencyActivity offline = openFromSpringboard();
            Host.waitUntil(() -> offline.getListView().getAdapter() != null);
            assertTrue(Host.texts(offline).contains("Campus Police"));
            // The toast tells the user that the numbers shown come from the saved copy.
            assertEquals(offline.getString(R.string.showing_from_cache), ShadowToast.getTextOfLatestToast());
        }
        finally
        {
            Host.startContentServer();
        }
    }

    @Test
    public void saysNoResultsWhenNothingWasSaved() throws Exception
    {
        ContentServer stopped = ContentServer.start(0);
        stopped.stop();
        Host.pointHostsAt(stopped.getBaseUrl());
        try
        {
            final EmergencyActivity offline = openFromSpringboard();
            // No earlier visit in this test saved numbers, so the failed load ends on the
            // no-results text.
            Host.waitUntil(() -> Host.texts(offline).contains(offline.getString(R.string.no_results)));
        }
        finally
        {
            Host.startContentServer();
        }
    }

    @Test
    public void showsTheNumbersAndDialsTheTappedOne() throws Exception
    {
        final EmergencyActivity emergency = openFromSpringboard();
        Host.waitUntil(() -> emergency.getListView().getAdapter() != null);
        List<String> texts = Host.texts(emergency);
        assertTrue(texts.toString(), texts.contains("Campus Police"));
        assertTrue(texts.contains("(205) 348-5454"));

        ListView list = emergency.getListView();
        // The police number is the row at adapter position 1.
        int police = 1;
        list.performItemClick(null, police, police);
        Intent dial = shadowOf(emergency).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps only the digits of the displayed number.
        assertEquals("tel:2053485454", dial.getDataString());
    }
}
