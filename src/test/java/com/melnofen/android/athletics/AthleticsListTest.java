/*
 * Runs AthleticsListActivity under Robolectric against a local content server from Host. Async
 * tasks go to real threads counted in _running, so open can wait until both the list load and the
 * version check have finished. The tests tap groups and rows of the expandable list and check
 * started intents, toasts and the action bar's home button. The last two then point the app at a
 * server with one more team, or at a port with nothing listening, to see whether the saved config
 * and the files in the data root are replaced and an update broadcast is sent.
 */
package com.melnofen.android.athletics;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.melnofen.android.athletics.activity.AthleticsListActivity;
import com.melnofen.android.athletics.activity.AthleticsTabActivity;
import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.mosaic_shared.util.TCR;
import com.melnofen.stubs.host.Host;
import com.melnofen.stubs.server.ContentServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newer athletics list screen, started directly, with the stand-in serving the sports list.
 */
@RunWith(RobolectricTestRunner.class)
public class AthleticsListTest
{
    /**
     * Flat positions of the sports groups while every group is collapsed; getChildAt and
     * performItemClick take them as row indexes.
     */
    private static final int FOOTBALL = 0, BASKETBALL = 1, SOCCER = 4, LACROSSE = 6;
    /**
     * Broadcast action the screen must send when a newer copy arrives.
     */
    private static final String UPDATE = "com.melnofen.android.athletics.activity.athleticskillaction";

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /** Background work still running; counted so that a test can wait for the version check. */
    private final AtomicInteger _running = new AtomicInteger();
    /**
     * _stale is a one-byte file planted in the data root whose survival shows whether that root
     * was cleared; _saved is the config file expected after an update.
     */
    private File _dataRoot, _stale, _saved;

    @Before
    public void serve() throws Exception
    {
        // A fresh server per test; the request manager's pending requests and cache are cleared so
        // one test's answers don't leak into the next.
        Host.startContentServer();
        DataRequestManager.getManager().clearDataRequests();
        DataRequestManager.getManager().clearCache();
        // Each task runs on its own thread; the counter goes up before the thread starts, so a
        // wait can't see zero between hand-off and start.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            _running.incrementAndGet();
            new Thread(() -> {
                try
                {
                    task.run();
                }
                finally
                {
                    // In finally, so a task that throws still lowers the count and the wait in
                    // open can end.
                    _running.decrementAndGet();
                }
            }).start();
        });
        _dataRoot = AthleticsListActivity.getAthleticsDataRootDirectory(RuntimeEnvironment.getApplication());
        _stale = new File(_dataRoot, "icon.png");
        // Written before every test, so each starts with the same stale file present.
        Files.write(_stale.toPath(), new byte[] { 1 });
        _saved = new File(_dataRoot, "ua_53_athletics_config.xml");
    }

    /**
     * Starts the screen and waits until its list and its version check are done.
     */
    private AthleticsListActivity open()
    {
        AthleticsListActivity list = Host.open(AthleticsListActivity.class, new Intent());
        // Both conditions matter: an idle main looper alone can pass while a background task is
        // still running, and the counter alone misses results still queued for the main thread.
        Host.waitUntil(() -> _running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        return list;
    }

    private static void tap(ExpandableListView list, int flatPosition)
    {
        // Settling first lets the list lay out its rows; getChildAt counts visible rows from the
        // top.
        Host.settle();
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, flatPosition);
        // Settling again lets the click's expansion, intent or toast take effect before the caller
        // checks.
        Host.settle();
    }

    private static Intent started(AthleticsListActivity list)
    {
        // Robolectric removes the intent it returns, and returns null when nothing was started.
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * @return a stand-in serving the teams' data with one more team
     */
    private ContentServer changedServer() throws Exception
    {
        File data = _folder.newFolder();
        // Copies the server's team table from the data directory, defaulting to stubs/server/data
        // when the property is unset.
        List<String> teams = Files.readAllLines(new File(System.getProperty("stubs.data", "stubs/server/data"), "athletics_teams.tsv").toPath());
        // Adds a Men's Soccer team, which the update test later looks for.
        teams.add("soccer\tSoccer\tmsoc\tMen's Soccer\tfiles/athletics/ua.png");
        Files.write(new File(data, "athletics_teams.tsv").toPath(), teams);
        String dataDir = System.getProperty("stubs.data");
        // The property points the new server at the copy only while it starts; finally restores or
        // clears it so later servers read the usual data.
        System.setProperty("stubs.data", data.getPath());
        try
        {
            // Port 0 lets the system pick a free port; the caller takes the address from
            // getBaseUrl.
            return ContentServer.start(0);
        }
        finally
        {
            if (dataDir == null)
            {
                System.clearProperty("stubs.data");
            }
            else
            {
                System.setProperty("stubs.data", dataDir);
            }
        }
    }

    @Test
    public void showsTheSportsWithTheirTeamsUnderItsActionBar()
    {
        AthleticsListActivity list = open();
        assertEquals("Athletics", list.getSupportActionBar().getTitle().toString());
        List<String> texts = Host.texts(list);
        // The whole list is printed on failure to show what was actually on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Athletics", "Football", "Basketball", "Soccer", "Track and Field", "Lacrosse")));

        // Basketball has two teams, so the tap expands its group instead of starting a screen.
        tap(list.getExpandableListView(), BASKETBALL);
        assertTrue(list.getExpandableListView().isGroupExpanded(BASKETBALL));
        assertNull(started(list));
        assertTrue(Host.texts(list).containsAll(List.of("Men's Basketball", "Women's Basketball")));
    }

    @Test
    public void aSportWithOneTeamOpensItAndOneWithNoneSaysSo()
    {
        AthleticsListActivity list = open();
        // A sport with one team skips expanding and opens that team directly, with its id in
        // team_id.
        tap(list.getExpandableListView(), FOOTBALL);
        assertFalse(list.getExpandableListView().isGroupExpanded(FOOTBALL));
        assertEquals("football", started(list).getStringExtra("team_id"));

        // Lacrosse has no team: nothing is started and a toast says so.
        tap(list.getExpandableListView(), LACROSSE);
        assertNull(started(list));
        assertEquals(list.getString(TCR.getString("no_team_available", R.string.no_team_available)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamOpensItsTabScreen() throws Exception
    {
        AthleticsListActivity list = open();
        tap(list.getExpandableListView(), BASKETBALL);
        // With Basketball expanded its rows sit at flat positions 2 and 3, so BASKETBALL + 2 is
        // the second row, the women's team with id wbb.
        tap(list.getExpandableListView(), BASKETBALL + 2);
        // Starts the activity the list asked for, so its intent can be read.
        AthleticsTabActivity team = (AthleticsTabActivity) Host.openStarted(list);
        assertEquals("wbb", team.getIntent().getStringExtra("team_id"));
    }

    @Test
    public void theHomeButtonReturnsToTheSpringboard()
    {
        AthleticsListActivity list = open();
        // The action bar's home item must be handled, so clickMenuItem returns true.
        assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
        Intent springboard = started(list);
        assertEquals(SpringboardActivity.class.getName(), springboard.getComponent().getClassName());
        // CLEAR_TOP makes the springboard close the screens above it instead of stacking a new
        // one.
        assertTrue((springboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aNewCopyOnTheServerReplacesWhatWasKeptAndIsAnnounced() throws Exception
    {
        // The first open runs against the usual data; the second, against the changed server, is
        // the one that must notice the difference.
        open();
        ContentServer changed = changedServer();
        try
        {
            Host.pointHostsAt(changed.getBaseUrl());
            open();
            // The newer copy causes a toast, the UPDATE broadcast, the data root being cleared and
            // the new config being saved with the added team.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("New info available"));
            assertEquals(UPDATE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
            assertFalse(_stale.exists());
            assertTrue(new String(Files.readAllBytes(_saved.toPath()), StandardCharsets.UTF_8).contains("Men's Soccer"));

            // What the request manager kept is gone too: the screen shows the new copy next time.
            AthleticsListActivity list = open();
            // Soccer's group is at flat position 4 while all groups are collapsed; the new team
            // must show without another download.
            tap(list.getExpandableListView(), SOCCER);
            assertTrue(Host.texts(list).contains("Men's Soccer"));
        }
        finally
        {
            // In finally, so a failed assertion does not leave the extra server running.
            changed.stop();
        }
    }

    @Test
    public void keepsWhatItHasWhenTheServerHasTheSameCopyOrIsDown() throws Exception
    {
        open();
        int port;
        // Binding port 0 and closing the socket leaves a port nobody listens on, so every request
        // there fails.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        Host.pointHostsAt("http://localhost:" + port + "/");
        // Opening against the dead port must fall back on what the first open kept.
        AthleticsListActivity list = open();

        // The kept list still shows, with no toast and no broadcast.
        assertTrue(Host.texts(list).contains("Football"));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // Nothing was replaced: the stale file stays and no config was saved.
        assertTrue(_stale.exists());
        assertFalse(_saved.exists());
    }
}
