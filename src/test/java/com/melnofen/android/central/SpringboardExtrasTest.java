/*
 * Checks three springboard features against the content server: release notes after an upgrade,
 * the About page from the second menu item, and badges on the grid icons. openAfterUpgradeFrom
 * simulates an upgrade by storing an older version under CURRENT_APP_VERSION in the springboard's
 * preferences, then opening a new springboard that starts the notes dialog for a result. Badge
 * counts come from the server, and a badge handler set by a test is removed after it.
 */
package com.melnofen.android.central;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.dialog.ReleaseNotesDialogActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.stubs.host.Host;
import com.melnofen.stubs.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The springboard's release notes after an upgrade, its About page and its badges.
 */
@RunWith(RobolectricTestRunner.class)
public class SpringboardExtrasTest
{
    /**
     * Kept so a test can set badge handlers and the After method can remove them.
     */
    private ContentServer _server;

    @Before
    public void serve() throws Exception
    {
        _server = Host.startContentServer();
        DataRequestManager.getManager().clearCache();
    }

    @After
    public void dropBadges()
    {
        // Passing null removes the emergency badge handler, so it cannot leak into later tests.
        _server.badge("emergency", null);
    }

    private static SpringboardActivity openAfterUpgradeFrom(String previousVersion)
    {
        SpringboardActivity before = Host.open(SpringboardActivity.class, null);
        // The first springboard only supplies its preferences; the older version written there
        // before a second springboard opens makes that one see an upgrade. commit writes
        // synchronously, so the value is in place at once.
        before.getPreferences(0).edit().putString("CURRENT_APP_VERSION", previousVersion).commit();
        return Host.open(SpringboardActivity.class, null);
    }

    @Test
    public void showsTheReleaseNotesOncePerUpgradeAndNotAfterDontShowAgain() throws Exception
    {
        SpringboardActivity upgraded = openAfterUpgradeFrom("2.2");
        // The notes are started for a result, so the springboard can learn when the user turns
        // them off.
        Intent shown = shadowOf(upgraded).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseNotesDialogActivity.class.getName(), shown.getComponent().getClassName());
        ReleaseNotesDialogActivity notes = Host.open(ReleaseNotesDialogActivity.class, shown);
        assertTrue(Host.texts(notes).contains(notes.getString(com.melnofen.android.core.R.string.release_notes_2_3)));

        // Opening again without touching the stored version must start nothing.
        SpringboardActivity again = Host.open(SpringboardActivity.class, null);
        assertNull("seen once, the notes do not come back", shadowOf(again).getNextStartedActivityForResult());

        upgraded = openAfterUpgradeFrom("2.2");
        shown = shadowOf(upgraded).getNextStartedActivityForResult().intent;
        notes = Host.open(ReleaseNotesDialogActivity.class, shown);
        // The dont-show-again button sets UPDATE_DONT_SHOW_AGAIN. Passing that result back must
        // keep the notes away even after a later upgrade from 2.1.
        notes.findViewById(com.melnofen.android.core.R.id.dont_show_again_button).performClick();
        assertEquals(ReleaseNotesDialogActivity.UPDATE_DONT_SHOW_AGAIN, shadowOf(notes).getResultCode());
        shadowOf(upgraded).receiveResult(shown, ReleaseNotesDialogActivity.UPDATE_DONT_SHOW_AGAIN, null);

        assertNull(shadowOf(openAfterUpgradeFrom("2.1")).getNextStartedActivityForResult());
    }

    @Test
    public void opensTheAboutPageWithTheSchoolsLinkAndMail() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        // Menu.FIRST + 1 is the About item, one after the campus item at Menu.FIRST.
        assertTrue(shadowOf(springboard).clickMenuItem(android.view.Menu.FIRST + 1));
        Activity about = Host.openStarted(springboard);
        assertTrue(Host.texts(about).contains("About"));
        assertTrue(Host.texts(about).contains("http://www.example.edu/"));
        View mail = about.findViewById(com.melnofen.android.core.R.id.about_email_button);
        assertTrue(Host.texts(about).contains("E-mail the mobile team"));
        mail.performClick();
        Intent sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:mobile@example.edu", sent.getDataString());
    }

    @Test
    public void showsEachApplicationsBadgeButNoneForZero() throws Exception
    {
        // The emergency handler answers 0, so its badge must stay hidden; only news shows a count,
        // 6.
        _server.badge("emergency", params -> 0);
        final SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        Host.waitUntil(springboard::hasBeenPopulated);
        Host.settle();
        GridView grid = (GridView) springboard.findViewById(R.id.springboard_grid);
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            View badge = grid.getChildAt(i).findViewById(R.id.springboard_badge);
            // Grid items are told apart by their toString, which for the news entry contains
            // 'news' in quotes.
            String handle = grid.getAdapter().getItem(i).toString();
            if (handle.contains("'news'"))
            {
                assertEquals(View.VISIBLE, badge.getVisibility());
                assertEquals("6", ((android.widget.TextView) badge).getText().toString());
            }
            else
            {
                assertEquals(handle, View.GONE, badge.getVisibility());
            }
        }
    }
}
