/*
 * Drives the tube module end to end under Robolectric, from the springboard entry through the
 * category lists, video previews, detail screen and player, checking the texts shown and the
 * intents started. Each test starts a fresh content server and clears the request cache first, so
 * the fixture titles come from that server. The helpers build on each other: openFromSpringboard
 * waits for the category list, openCategory and previewsController add a row tap and wait for
 * preview rows, and openPlayer goes on from a detail screen. Screens a test must later recreate or
 * hand a new intent to are built through an ActivityController rather than opened through Host.
 */
package com.melnofen.android.tube;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.activity_helpers.VideoPlayerActivity;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.tube.activity.VideoDetailActivity;
import com.melnofen.android.tube.activity.VideoPreviewActivity;
import com.melnofen.android.tube.activity.VideosCategoryActivity;
import com.melnofen.stubs.host.Host;
import com.melnofen.stubs.server.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.android.internal.view.menu.MenuBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TubeTest
{
    /**
     * Replaced before every test; its base URL builds the expected clip addresses and the
     * unreachable path in the failing-search test.
     */
    private ContentServer _server;

    @Before
    public void serve() throws Exception
    {
        _server = Host.startContentServer();
        // DataRequestManager is reached statically, so without this call data loaded by one test
        // could still be held when the next one runs.
        DataRequestManager.getManager().clearCache();
    }

    /**
     * Taps the springboard's "tube" entry, takes the screen it started as the category list, and
     * returns only once that list has an adapter, so callers can read or tap its rows straight
     * away.
     */
    private VideosCategoryActivity openFromSpringboard() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        Host.tapEntry(springboard, "tube");
        final VideosCategoryActivity categories = (VideosCategoryActivity) Host.openStarted(springboard);
        Host.waitUntil(() -> categories.getListView().getAdapter() != null);
        return categories;
    }

    /**
     * Finds the first row whose item title equals the given one and clicks it with a null view,
     * using the row index as both position and id; every item must be a ViewObjectInterface or the
     * cast fails.
     */
    private static void tapRow(AbsListView list, String title)
    {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (title.equals(((ViewObjectInterface) list.getAdapter().getItem(i)).getTitle()))
            {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test with the missing title named, rather than leaving it to time out on a
        // screen that never opens.
        throw new AssertionError("No row <" + title + ">");
    }

    /**
     * Opens the category's previews and waits for them in list form, the form a preview screen
     * first shows in these tests.
     */
    private VideoPreviewActivity openCategory(String name) throws Exception
    {
        VideosCategoryActivity categories = openFromSpringboard();
        tapRow(categories.getListView(), name);
        VideoPreviewActivity previews = (VideoPreviewActivity) Host.openStarted(categories);
        waitForRows(previews, ListView.class);
        return previews;
    }

    /**
     * rows(screen) is looked up again on every check because switching layouts can put a different
     * view in place; the type check makes the wait last until the wanted kind of view, with an
     * adapter, is there.
     */
    private static AbsListView waitForRows(final Activity screen, final Class<? extends AbsListView> type)
    {
        Host.waitUntil(() -> rows(screen) != null && type.isInstance(rows(screen)) && rows(screen).getAdapter() != null);
        return rows(screen);
    }

    private static AbsListView rows(Activity screen)
    {
        // The grid id is tried first and android.R.id.list second; a screen with neither gives
        // null, which waitForRows treats as not ready yet.
        AbsListView grid = (AbsListView) screen.findViewById(R.id.video_grid);
        return grid != null ? grid : (AbsListView) screen.findViewById(android.R.id.list);
    }

    /**
     * Opens the options menu as the window does (create, then prepare: shown only when both say
     * so) and picks the item.
     */
    private static void chooseFromMenu(Activity screen, int itemId)
    {
        Menu menu = new MenuBuilder(screen);
        // The && means prepare runs only if create agreed to show the menu, as the window does;
        // prepare gets no panel view.
        boolean shown = screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) && screen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertTrue("the screen shows no menu", shown && menu.findItem(itemId) != null);
        // The item is picked through the screen's own selection handler, so whatever it does on a
        // real tap runs here.
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
    }

    @Test
    public void browsesCategoriesDownToTheirVideos() throws Exception
    {
        VideosCategoryActivity categories = openFromSpringboard();
        List<String> texts = Host.texts(categories);
        // The three top-level categories served by the content server must all appear in the list.
        assertTrue(texts.toString(), texts.containsAll(List.of("Campus Life", "Athletics", "Lectures")));

        tapRow(categories.getListView(), "Athletics");
        Activity previews = Host.openStarted(categories);
        waitForRows(previews, ListView.class);
        texts = Host.texts(previews);
        assertTrue(texts.toString(), texts.containsAll(List.of("Athletics", "Game Day on Campus", "Marching Band Rehearsal")));
        // Move-In Day belongs to another category, so its absence shows the previews are filtered
        // to Athletics.
        assertFalse(texts.contains("Move-In Day"));

        // Lectures holds one sub-category only, so the tap goes straight to that one's videos.
        tapRow(categories.getListView(), "Lectures");
        // The started intent is only read here, not opened, since its class and extra are all this
        // check needs.
        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Engineering Lectures", started.getStringExtra(VideosCategoryActivity.PARENT_CATEGORY_NAME));

        // Performances, a second-level category with several sub-categories, lists those.
        tapRow(categories.getListView(), "Performances");
        final VideosCategoryActivity performances = (VideosCategoryActivity) Host.openStarted(categories);
        // Waiting on isFinishing as well keeps a screen that closes itself from holding up the
        // wait; the text check below then fails instead.
        Host.waitUntil(() -> performances.getListView().getAdapter() != null || performances.isFinishing());
        texts = Host.texts(performances);
        assertTrue(texts.toString(), texts.containsAll(List.of("Performances", "Music", "Theatre")) && !texts.contains("Athletics"));
    }

    /** Opens the previews of the category, through a controller that can hand the screen a new intent. */
    private ActivityController<VideoPreviewActivity> previewsController(String name) throws Exception
    {
        VideosCategoryActivity categories = openFromSpringboard();
        tapRow(categories.getListView(), name);
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup();
        waitForRows(controller.get(), ListView.class);
        return controller;
    }

    @Test
    public void switchesToTheGridAndKeepsTheChoice() throws Exception
    {
        ActivityController<VideoPreviewActivity> controller = previewsController("Campus Life");

        chooseFromMenu(controller.get(), R.id.layout_type);
        // Campus Life holds two videos, so the grid's adapter must count 2.
        assertEquals(2, waitForRows(controller.get(), GridView.class).getAdapter().getCount());
        assertTrue(Host.texts(controller.get()).contains("Welcome to the Quad"));

        // Recreating the screen must bring the grid back, which shows the layout choice outlives
        // the activity instance; a second menu pick then returns to the list.
        controller.recreate();
        waitForRows(controller.get(), GridView.class);
        chooseFromMenu(controller.get(), R.id.layout_type);
        waitForRows(controller.get(), ListView.class);
    }

    @Test
    public void searchesVideosFromTheMenu() throws Exception
    {
        VideosCategoryActivity categories = openFromSpringboard();
        chooseFromMenu(categories, R.id.search_video);
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(categories.getPackageName());
        List<ResolveInfo> searchable = categories.getPackageManager().queryIntentActivities(search, 0);
        // The category screen's default_searchable meta-data must name the preview screen, so a
        // search started there lands on it.
        ActivityInfo screen = categories.getPackageManager().getActivityInfo(categories.getComponentName(), PackageManager.GET_META_DATA);
        assertEquals(VideoPreviewActivity.class.getName(), screen.metaData.getString("android.app.default_searchable"));
        boolean takesSearch = false;
        for (ResolveInfo info : searchable)
        {
            // |= keeps takesSearch true once any resolved activity is the preview screen, whatever
            // order the matches come in.
            takesSearch |= VideoPreviewActivity.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(takesSearch);

        // The results screen is built straight from the search intent, here carrying the query
        // "rehearsal".
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                search.putExtra(SearchManager.QUERY, "rehearsal")).setup();
        final VideoPreviewActivity results = controller.get();
        Host.waitUntil(() -> Host.texts(results).contains("Search results"));
        List<String> texts = Host.texts(results);
        assertTrue(texts.toString(), texts.contains("Marching Band Rehearsal"));
        // Game Day on Campus is in the same category but does not match "rehearsal", so the
        // results are filtered by the query.
        assertFalse(texts.contains("Game Day on Campus"));

        // A new search on the open results screen arrives as a new intent.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zebra"));
        // "zebra" matches no video, so the screen must show its no-results text instead.
        Host.waitUntil(() -> Host.texts(results).contains(results.getString(R.string.no_results)));
    }

    @Test
    public void aNewSearchThatFailsLeavesNoOldVideosToTap() throws Exception
    {
        ActivityController<VideoPreviewActivity> controller = previewsController("Athletics");
        final VideoPreviewActivity previews = controller.get();
        // Points requests at a path under the server that the next search cannot load from, after
        // the Athletics rows have been shown.
        Host.pointHostsAt(_server.getBaseUrl() + "gone/");
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "band"));
        Host.waitUntil(() -> Host.texts(previews).contains(previews.getString(com.melnofen.android.core.R.string.data_load_error)));
        assertFalse(Host.texts(previews).contains("Game Day on Campus"));
        // The old Athletics rows must be gone, not just hidden behind the error: the list counts
        // 0.
        assertEquals(0, rows(previews).getCount());
    }

    @Test
    public void showsAVideoAndPlaysItInTheDevicesVideoApp() throws Exception
    {
        VideoPreviewActivity previews = openCategory("Athletics");
        tapRow(rows(previews), "Marching Band Rehearsal");
        VideoDetailActivity detail = (VideoDetailActivity) Host.openStarted(previews);
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("Marching Band Rehearsal", "The band practises the halftime show.",
                "22 ratings", "Uploaded by Student Media", "Sep 1, 2011", "760 views")));

        // Under the SDK the tests run on (well past API 11) the device's video app plays it.
        detail.findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The clip address is the running server's base URL plus the clip's path, so it changes
        // with each server started.
        assertEquals(_server.getBaseUrl() + "files/tube/campus_clip.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
    }

    /**
     * Starts the tube's own player on this address from a video's detail screen, as the detail
     * screen does, and opens it.
     */
    private ActivityController<VideoPlayerActivity> openPlayer(String url) throws Exception
    {
        VideoPreviewActivity previews = openCategory("Athletics");
        tapRow(rows(previews), "Game Day on Campus");
        VideoDetailActivity detail = (VideoDetailActivity) Host.openStarted(previews);
        // Called directly with the request code the detail screen uses, standing in for that
        // screen's own play action.
        VideoPlayerActivity.startVideoPlayer(detail, url, "Game Day on Campus", VideoPlayerActivity.REQUEST_PLAY_VIDEO);
        // peek leaves the intent queued, so getNextStartedActivity below still gets the same one
        // to build the player from.
        assertEquals(VideoPlayerActivity.REQUEST_PLAY_VIDEO, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
        return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    /**
     * Tells the player's surface callbacks that its surface was made, as the window does.
     */
    private static ShadowSurfaceView.FakeSurfaceHolder makeSurface(SurfaceView surface)
    {
        // surfaceCreated goes to each callback the fake holder has registered.
        return tellSurface(surface, SurfaceHolder.Callback::surfaceCreated);
    }

    /**
     * Tells each of the surface's callbacks of a change to its surface, as the window does.
     */
    private static ShadowSurfaceView.FakeSurfaceHolder tellSurface(SurfaceView surface, BiConsumer<SurfaceHolder.Callback, SurfaceHolder> change)
    {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        // The callbacks are copied first so that a callback which registers or removes itself
        // during the call does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
        {
            change.accept(callback, holder);
        }
        // Runs whatever the callbacks posted to the main thread before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    @Test
    public void ownPlayerPlaysPausesOnATapAndShowsProgress() throws Exception
    {
        String url = _server.getBaseUrl() + "files/tube/campus_clip.mp4";
        // The engine knows this address alone (a 4.5 s clip): the player plays only if it opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4500, 0));
        ActivityController<VideoPlayerActivity> controller = openPlayer(url);
        VideoPlayerActivity player = controller.get();
        SurfaceView surface = (SurfaceView) player.findViewById(com.melnofen.android.core.R.id.surface);
        makeSurface(surface);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TextView name = (TextView) player.findViewById(com.melnofen.android.core.R.id.video_name);
        ProgressBar progress = (ProgressBar) player.findViewById(com.melnofen.android.core.R.id.video_progress_bar);
        assertEquals("Game Day on Campus", name.getText().toString());
        // After 1000 ms of play the bar reads 22, which matches 1000 * 100 / 4500 = 22.2 taken as
        // a whole percentage.
        assertEquals(22, progress.getProgress());

        surface.performClick();
        // A tap pauses play, and the name line switches to the playback_ready text formatted with
        // the title.
        assertEquals(player.getString(com.melnofen.android.core.R.string.playback_ready, "Game Day on Campus"), name.getText().toString());

        // To the background and back: the surface is made again for the same player, and a tap goes
        // on from where it was paused.
        int paused = progress.getProgress();
        controller.pause().stop();
        // The window would destroy the surface while the screen is in the background; the test
        // tells the callbacks that itself.
        tellSurface(surface, SurfaceHolder.Callback::surfaceDestroyed);
        controller.start().resume();
        // The player itself must be among the callbacks of the remade surface, so it hears that
        // the surface is back.
        assertTrue(makeSurface(surface).getCallbacks().contains(player));
        assertEquals(player.getString(com.melnofen.android.core.R.string.playback_ready, "Game Day on Campus"), name.getText().toString());
        surface.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Game Day on Campus", name.getText().toString());
        // Another 1000 ms of play after the second tap must move the bar past the value it had
        // when paused.
        assertTrue(progress.getProgress() > paused);
    }

    @Test
    public void ownPlayerClosesAsCancelledWhenTheClipCannotBeOpened() throws Exception
    {
        // The engine knows no clip at this address, so setting the player up fails.
        ActivityController<VideoPlayerActivity> controller = openPlayer(_server.getBaseUrl() + "files/tube/missing_clip.mp4");
        VideoPlayerActivity player = controller.get();
        makeSurface((SurfaceView) player.findViewById(com.melnofen.android.core.R.id.surface));
        // Finishing alone is not enough: the result must be RESULT_CANCELED and a toast must show
        // the cannot_play_video text.
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
        assertEquals(player.getString(com.melnofen.android.core.R.string.cannot_play_video), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
