/*
 * Drives the athletics screens end to end under Robolectric. Each test starts the content server
 * and clears the request cache, then goes from the springboard's athletics entry into the sports
 * list, a team's tabs and their detail screens. The helpers build on one another in order:
 * openSports waits for the expandable list to fill, tap clicks a flat row between settles,
 * openFootball starts the team screen, and openTab switches tabs and waits for the list adapter.
 * Assertions read the texts Host gathers from view trees and the intents that Robolectric's
 * shadows record as started.
 */
package com.melnofen.android.athletics;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melnofen.android.athletics.activity.AthleticsNewsActivity;
import com.melnofen.android.athletics.activity.AthleticsNewsDetailActivity;
import com.melnofen.android.athletics.activity.AthleticsScheduleActivity;
import com.melnofen.android.athletics.activity.AthleticsScheduleDetailActivity;
import com.melnofen.android.athletics.activity.AthleticsTabActivity;
import com.melnofen.android.athletics.activity.GameSummaryActivity;
import com.melnofen.android.athletics.activity.ScoresActivity;
import com.melnofen.android.athletics.activity.SportsActivity;
import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.stubs.host.DeviceCalendar;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The athletics jobs from the springboard's Athletics icon, with the stand-in serving.
 */
@RunWith(RobolectricTestRunner.class)
public class AthleticsTest
{
    /**
     * Flat positions of sport group rows in the collapsed expandable list. Once basketball (1) is
     * expanded, its team rows follow it, so BASKETBALL + 2 = 3 is its second team, which the tests
     * expect to carry team_id wbb.
     */
    private static final int FOOTBALL = 0, BASKETBALL = 1, SOCCER = 4;

    /**
     * Starting the server and clearing the request manager's cache before each test keeps a
     * response fetched in one test from being reused in the next.
     */
    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
    }

    /**
     * Goes from the springboard through the athletics entry to the started SportsActivity. It then
     * blocks until the expandable list has an adapter and at least one laid-out child, because tap
     * and getChildAt need real row views.
     */
    private SportsActivity openSports() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        Host.tapEntry(springboard, "athletics");
        final SportsActivity sports = (SportsActivity) Host.openStarted(springboard);
        Host.waitUntil(() -> sports.getExpandableListView().getAdapter() != null && sports.getExpandableListView().getChildCount() > 0);
        return sports;
    }

    /**
     * Settling first makes the row views exist before the click. The flat position also serves as
     * the id. Settling afterwards lets the expansion or the activity start finish before the
     * caller asserts. getChildAt indexes only children that are laid out, so the position must be
     * on screen.
     */
    private static void tap(ExpandableListView list, int flatPosition)
    {
        Host.settle();
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, flatPosition);
        Host.settle();
    }

    /**
     * Football is a sport with a single team, so tapping its group starts the team screen directly
     * instead of expanding, and openStarted builds that started activity.
     */
    private AthleticsTabActivity openFootball() throws Exception
    {
        SportsActivity sports = openSports();
        tap(sports.getExpandableListView(), FOOTBALL);
        return (AthleticsTabActivity) Host.openStarted(sports);
    }

    /**
     * Reads a tab's intent by opening the tab's activity, so tests can check the target class and
     * the team_id extra it was given.
     */
    private static Intent tabIntent(AthleticsTabActivity team, String tag)
    {
        return Host.openTab(team, tag).getIntent();
    }

    /**
     * The texts of every row of the list, shown or not.
     */
    private static List<String> rowTexts(android.widget.ListView list)
    {
        List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Each row is built fresh from the adapter with no convert view, so rows that are not
            // on screen are read as well.
            View row = list.getAdapter().getView(i, null, list);
            // The detached row is measured with unspecified size specs (0 is
            // MeasureSpec.UNSPECIFIED) before its texts are collected.
            row.measure(0, 0);
            texts.addAll(Host.texts(row));
        }
        return texts;
    }

    /**
     * The cast to A cannot be checked at run time, hence the suppressed warning; the class
     * assertion checks it instead. The wait treats every tab screen as a ListActivity and returns
     * once its list adapter is set.
     */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A openTab(AthleticsTabActivity team, Class<A> screen, String tag) throws Exception
    {
        final A opened = (A) Host.openTab(team, tag);
        assertEquals(screen, opened.getClass());
        Host.waitUntil(() -> ((android.app.ListActivity) opened).getListAdapter() != null);
        return opened;
    }

    @Test
    public void listsTheSportsWithIconsAndOpensATeamOfTheTappedSport() throws Exception
    {
        SportsActivity sports = openSports();
        List<String> texts = Host.texts(sports);
        assertTrue(texts.toString(), texts.containsAll(List.of("Football", "Basketball", "Soccer", "Track and Field")));
        ExpandableListView list = sports.getExpandableListView();
        // Child BASKETBALL is the basketball group row, and its image must be created from the
        // basketball drawable resource.
        ImageView icon = (ImageView) list.getChildAt(BASKETBALL).findViewById(R.id.list_item_image);
        assertEquals(R.drawable.basketball, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Tapping a sport that has several teams expands its group and starts no activity.
        tap(list, BASKETBALL);
        assertTrue(list.isGroupExpanded(BASKETBALL));
        assertNull(shadowOf(sports).getNextStartedActivity());
        assertTrue(Host.texts(sports).containsAll(List.of("Men's Basketball", "Women's Basketball")));
        // With basketball expanded, flat position 3 is its second team row, and tapping it must
        // start the team screen with team_id wbb.
        tap(list, BASKETBALL + 2);
        Intent team = shadowOf(sports).getNextStartedActivity();
        assertEquals(AthleticsTabActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("wbb", team.getStringExtra("team_id"));
    }

    @Test
    public void aSportWithOneTeamOpensItAtOnce() throws Exception
    {
        SportsActivity sports = openSports();
        tap(sports.getExpandableListView(), FOOTBALL);
        // A one-team sport is not expanded; the tap starts the team screen at once with team_id
        // football.
        assertFalse(sports.getExpandableListView().isGroupExpanded(FOOTBALL));
        Intent team = shadowOf(sports).getNextStartedActivity();
        assertEquals(AthleticsTabActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("football", team.getStringExtra("team_id"));
    }

    @Test
    public void theTeamHasNewsScheduleAndScoresTabsForIt() throws Exception
    {
        AthleticsTabActivity team = openFootball();
        // Each row holds a tab tag, the label shown for it and the activity class it must open;
        // every tab must forward the football team_id.
        String[][] tabs = {{"news", "News", AthleticsNewsActivity.class.getName()}, {"schedule", "Schedule", AthleticsScheduleActivity.class.getName()},
                {"scores", "Scores", ScoresActivity.class.getName()}};
        for (String[] tab : tabs)
        {
            assertTrue(Host.texts(team).contains(tab[1]));
            Intent intent = tabIntent(team, tab[0]);
            assertEquals(tab[2], intent.getComponent().getClassName());
            assertEquals("football", intent.getStringExtra("team_id"));
        }
    }

    @Test
    public void showsTheTeamsNewsAndAStoryWithItsFullStoryLink() throws Exception
    {
        AthleticsNewsActivity news = openTab(openFootball(), AthleticsNewsActivity.class, "news");
        List<String> texts = Host.texts(news);
        // Headline order in the list: the signing-day story must appear above the game story.
        assertTrue(texts.toString(), texts.indexOf("Football signs 24 on early signing day") < texts.indexOf("Tide rolls past Auburn in the Iron Bowl"));
        ListView list = news.getListView();
        // Clicks position 1 without a view, which is the second story, and that opens its detail
        // screen.
        list.performItemClick(null, 1, 1);

        AthleticsNewsDetailActivity story = (AthleticsNewsDetailActivity) Host.openStarted(news);
        texts = Host.texts(story);
        assertTrue(texts.toString(), texts.contains("Tide rolls past Auburn in the Iron Bowl"));
        assertTrue(texts.contains("Two fourth-quarter touchdowns sealed a 28-14 win over Auburn before a sold-out crowd at Bryant-Denny Stadium."));
        assertTrue(story.findViewById(R.id.date).getVisibility() == View.VISIBLE);
        // The full-story button must start ACTION_VIEW on the story's page under the content
        // server's base URL.
        story.findViewById(R.id.view_full_article).performClick();
        Intent browser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Host.startContentServer().getBaseUrl() + "files/athletics/iron_bowl.html", browser.getDataString());
    }

    /**
     * A fresh menu goes through both create and prepare, so the title reflects the activity's
     * current state; only the first item is read.
     */
    private static String menuTitle(Activity detail)
    {
        RoboMenu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        detail.onPrepareOptionsMenu(menu);
        return menu.getItem(0).getTitle().toString();
    }

    /**
     * Counts the calendar provider's all-day events with exactly this title; try-with-resources
     * closes the cursor.
     */
    private static int calendarEvents(Activity activity, String title)
    {
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, CalendarContract.Events.TITLE + "=? AND "
                + CalendarContract.Events.ALL_DAY + "=1", new String[] {title}, null))
        {
            return cursor.getCount();
        }
    }

    @Test
    public void showsTheScheduleAndPutsAGameInTheCalendarAndTakesItOut() throws Exception
    {
        // Installed before any screen opens, so the detail screen and calendarEvents have a
        // calendar to work against.
        DeviceCalendar.install();
        AthleticsScheduleActivity schedule = openTab(openFootball(), AthleticsScheduleActivity.class, "schedule");
        // rowTexts reads every adapter row, so games below the visible part of the list are
        // checked too.
        List<String> texts = rowTexts(schedule.getListView());
        assertTrue(texts.toString(), texts.containsAll(List.of("at LSU", "Nov 8 at 6:00 PM", "Sat, Dec 5 – time TBA", "All day")));
        // Position 4 is the all-day bowl game row, whose click records the detail intent.
        int bowl = 4;
        schedule.getListView().performItemClick(null, bowl, bowl);
        Intent game = shadowOf(schedule).getNextStartedActivity();

        // Built through a controller rather than Host.open so this screen can later be paused,
        // stopped and destroyed explicitly.
        ActivityController<AthleticsScheduleDetailActivity> first = Robolectric.buildActivity(AthleticsScheduleDetailActivity.class, game).setup();
        texts = Host.texts(first.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("New Year's Day bowl game", "All day", "Orlando, FL", "WVUA 90.7 FM", "ESPN")));
        // Lets the detail screen finish its pending work before its menu is read.
        Host.settle();
        assertEquals("Add to calendar", menuTitle(first.get()));
        // Clicking the single menu item must add exactly one all-day event with the game's title.
        shadowOf(first.get()).clickMenuItem(0);
        assertEquals(1, calendarEvents(first.get(), "New Year's Day bowl game"));
        first.pause().stop().destroy();

        // A new detail screen finds the all-day game in the calendar by itself.
        final AthleticsScheduleDetailActivity again = Host.open(AthleticsScheduleDetailActivity.class, game);
        // The title may change only after the new screen's calendar lookup completes, so the check
        // polls.
        Host.waitUntil(() -> menuTitle(again).equals("Remove from calendar"));
        shadowOf(again).clickMenuItem(0);
        // Removing deletes the event, and the same item flips back to its add title.
        assertEquals(0, calendarEvents(again, "New Year's Day bowl game"));
        assertEquals("Add to calendar", menuTitle(again));
    }

    @Test
    public void showsTheScoresWithTheirResultsAndAGamesSummary() throws Exception
    {
        ScoresActivity scores = openTab(openFootball(), ScoresActivity.class, "scores");
        List<String> texts = Host.texts(scores);
        assertTrue(texts.toString(), texts.containsAll(List.of("vs. Auburn", "28", "14", "Crimson-White scrimmage", "Canceled (weather)", "at LSU", "21", "10")));
        ListView list = scores.getListView();
        // Expected result icon per row, in order: win, none (0 marks a row without a result, such
        // as the canceled scrimmage), loss. A row without a result must hide its icon.
        int[] results = {R.drawable.win, 0, R.drawable.loss};
        for (int i = 0; i < results.length; i++)
        {
            ImageView result = (ImageView) list.getChildAt(i).findViewById(R.id.list_item_result);
            assertEquals(results[i] != 0, result.getVisibility() == View.VISIBLE);
            if (results[i] != 0)
            {
                assertEquals(results[i], shadowOf(result.getDrawable()).getCreatedFromResId());
            }
        }

        // Tapping the first score, a win, opens its summary, whose result view must use the win
        // drawable as its background.
        list.performItemClick(null, 0, 0);
        GameSummaryActivity summary = (GameSummaryActivity) Host.openStarted(scores);
        texts = Host.texts(summary);
        assertTrue(texts.toString(), texts.containsAll(List.of("vs. Auburn", "28", "14", "Bryant-Denny Stadium, Tuscaloosa, AL", "CBS")));
        assertEquals(R.drawable.win, shadowOf(summary.findViewById(R.id.result).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aReusedRowForAScoreWithoutAResultShowsNoResultIcon() throws Exception
    {
        SportsActivity sports = openSports();
        // Tapping soccer starts a team screen directly, which openStarted picks up before the
        // scores tab is opened.
        tap(sports.getExpandableListView(), SOCCER);
        ListView list = openTab((AthleticsTabActivity) Host.openStarted(sports), ScoresActivity.class, "scores").getListView();
        Host.settle();
        // Row 1 shows a tie icon. Passing that row as the convert view for row 0, which has no
        // result, checks that a reused row loses the earlier drawable.
        View tie = list.getChildAt(1);
        assertEquals(R.drawable.tie, shadowOf(((ImageView) tie.findViewById(R.id.list_item_result)).getDrawable()).getCreatedFromResId());
        View noResult = list.getAdapter().getView(0, tie, list);
        assertNull(((ImageView) noResult.findViewById(R.id.list_item_result)).getDrawable());
    }

    @Test
    public void aTeamWithoutDataShowsEmptyLists() throws Exception
    {
        SportsActivity sports = openSports();
        // Expands basketball, then taps its second team, whose lists the server leaves empty.
        tap(sports.getExpandableListView(), BASKETBALL);
        tap(sports.getExpandableListView(), BASKETBALL + 2);
        AthleticsTabActivity team = (AthleticsTabActivity) Host.openStarted(sports);
        // Each tab tag is paired with the empty message it must show; screens holds the matching
        // activity classes in the same order.
        String[][] tabs = {{"news", "No news for this team."}, {"schedule", "No games scheduled for this team."}, {"scores", "No scores for this team yet."}};
        Class<?>[] screens = {AthleticsNewsActivity.class, AthleticsScheduleActivity.class, ScoresActivity.class};
        for (int i = 0; i < tabs.length; i++)
        {
            final Activity screen = Host.openTab(team, tabs[i][0]);
            assertEquals(screens[i], screen.getClass());
            final String empty = tabs[i][1];
            // Polls until the empty message appears, since it shows only after the tab's load has
            // finished.
            Host.waitUntil(() -> Host.texts(screen).contains(empty));
        }
    }
}
