/*
 * Walks the courses module from the springboard against the local content server: category
 * browsing, searches, a course detail and its link rows, bookmarks, recent history, and two
 * details loading at once. Static helpers, also used by CoursesRulesTest, open the module, open a
 * tab by tag and wait for a list screen to finish loading. Others tap a row by title and read back
 * row titles with section headers in place. openDetail chains them from the springboard to the
 * detail of a search's first hit. Each test first clears the shared request cache and drops the
 * course store singleton, since both outlive a test.
 */
package com.melnofen.android.courses;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melnofen.android.central.activity.SpringboardActivity;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.courses.activity.NCoursesBookmarksActivity;
import com.melnofen.android.courses.activity.NCoursesCategoryActivity;
import com.melnofen.android.courses.activity.NCoursesDetailActivity;
import com.melnofen.android.courses.activity.NCoursesDetailScheduleActivity;
import com.melnofen.android.courses.activity.NCoursesItemActivity;
import com.melnofen.android.courses.activity.NCoursesMostRecentActivity;
import com.melnofen.android.courses.activity.NCoursesSearchActivity;
import com.melnofen.android.courses.activity.NCoursesTabActivity;
import com.melnofen.android.courses.database.COCourseDao;
import com.melnofen.stubs.AnalyticsRecorder;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courses jobs from the springboard's Courses icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest
{
    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        forgetDao();
    }

    /**
     * The store is a singleton holding the first context; each test has an application of its own.
     */
    static void forgetDao() throws Exception
    {
        // Reads the private static _instance by reflection; an existing store has its database
        // released before the field is nulled, so the next getCourseDao builds one on the current
        // application.
        Field instance = COCourseDao.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        if (instance.get(null) != null)
        {
            ((COCourseDao) instance.get(null)).releaseDb();
        }
        instance.set(null, null);
    }

    static NCoursesTabActivity openFromSpringboard() throws Exception
    {
        SpringboardActivity springboard = Host.open(SpringboardActivity.class, null);
        // Taps the springboard entry tagged courses and takes the activity it started as the tab
        // host.
        Host.tapEntry(springboard, "courses");
        return (NCoursesTabActivity) Host.openStarted(springboard);
    }

    static Activity openTab(NCoursesTabActivity tabs, String tag) throws Exception
    {
        // Opens the tab's own activity, then waits for its list.
        return waitForList(Host.openTab(tabs, tag));
    }

    static <A extends Activity> A waitForList(final A screen)
    {
        // The screen must be a ListActivity. The wait ends when the list has an adapter or the
        // loading text is gone, which also covers screens that show an empty message and never set
        // an adapter.
        Host.waitUntil(() -> ((ListActivity) screen).getListView().getAdapter() != null || !Host.texts(screen).contains(screen.getString(R.string.loading)));
        return screen;
    }

    /**
     * Taps the row whose title is the text.
     */
    static void tap(ListActivity screen, String title)
    {
        ListView list = screen.getListView();
        ListAdapter adapter = list.getAdapter();
        // Only view-object items are matched, so section headers are skipped. The first matching
        // title wins, which matters where titles repeat, such as Instructor on a detail.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            Object item = adapter.getItem(i);
            if (item instanceof ViewObjectInterface && title.equals(((ViewObjectInterface) item).getTitle()))
            {
                // Position and id are both the index; no row view is passed.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("No row <" + title + ">");
    }

    /**
     * @return the rows' titles, and the section headers' texts in their places
     */
    static List<String> titles(ListActivity screen)
    {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = screen.getListView().getAdapter();
        // A null adapter yields an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            Object item = adapter.getItem(i);
            // Any item that is not a view object is read as a header, which requires the adapter
            // to be a SeparatedListAdapter.
            titles.add(item instanceof ViewObjectInterface ? ((ViewObjectInterface) item).getTitle() : ((SeparatedListAdapter<?>) adapter).getHeaderOfPosition(i));
        }
        return titles;
    }

    static Activity search(Activity from, String query) throws Exception
    {
        ((EditText) from.findViewById(R.id.search_field)).setText(query);
        from.findViewById(R.id.search_button).performClick();
        // The result screen is whichever activity the search button started.
        return waitForList(Host.openStarted(from));
    }

    /**
     * The detail of the course a search finds first, as its row opens it.
     */
    static NCoursesDetailActivity openDetail(String query) throws Exception
    {
        NCoursesSearchActivity found = (NCoursesSearchActivity) search(openTab(openFromSpringboard(), "one"), query);
        // Index 1 is used because index 0 is a department header, as in CS, CS 101 Honors of the
        // 101 search.
        tap(found, titles(found).get(1));
        return waitForList((NCoursesDetailActivity) Host.openStarted(found));
    }

    @Test
    public void browsesCategoriesDownToACoursesDetail() throws Exception
    {
        NCoursesCategoryActivity top = (NCoursesCategoryActivity) openTab(openFromSpringboard(), "one");
        assertTrue(Host.texts(top).contains("College of Engineering"));
        tap(top, "College of Arts and Sciences");
        // Each tap starts a new activity; openStarted picks it up and waitForList waits for its
        // data.
        NCoursesCategoryActivity college = waitForList((NCoursesCategoryActivity) Host.openStarted(top));
        assertTrue(Host.texts(college).toString(), Host.texts(college).contains("College of Arts and Sciences"));
        assertEquals(List.of("Mathematics", "History"), titles(college));

        tap(college, "Mathematics");
        NCoursesItemActivity items = waitForList((NCoursesItemActivity) Host.openStarted(college));
        // Titles join department and number, e.g. MATH 125, while the row text also shows the
        // course name.
        assertEquals(List.of("MATH 125", "MATH 126", "MATH 237"), titles(items));
        assertTrue(Host.texts(items).contains("Linear Algebra"));
        tap(items, "MATH 237");
        // The detail is not opened here; only its intent is checked, with the hyphenated id and
        // the course name.
        Intent detail = shadowOf(items).getNextStartedActivity();
        assertEquals(NCoursesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MATH-237", detail.getStringExtra("id"));
        assertEquals("Linear Algebra", detail.getStringExtra("course_name"));
    }

    @Test
    public void searchesByDepartmentInPlaceAndFromTheWidget() throws Exception
    {
        // The padded query ' 101 ' still matches, and results are grouped under department headers
        // CS and HY.
        NCoursesSearchActivity search = (NCoursesSearchActivity) search(openTab(openFromSpringboard(), "one"), " 101 ");
        assertEquals(List.of("CS", "CS 101 Honors", "HY", "HY 101"), titles(search));

        final ListAdapter first = search.getListView().getAdapter();
        ((EditText) search.findViewById(R.id.search_field)).setText("calculus");
        search.findViewById(R.id.search_button).performClick();
        // The search reruns in the same activity, so the wait is for a new adapter instance and
        // not merely for any adapter.
        Host.waitUntil(() -> search.getListView().getAdapter() != first && search.getListView().getAdapter() != null);
        assertEquals(List.of("MATH", "MATH 125", "MATH 126"), titles(search));

        // The cross-module entry point starts the tab host again; its first tab then starts the
        // search screen for the query.
        InterModuleConstants.kickToCoursesSearch(search, "linear");
        NCoursesTabActivity tabs = (NCoursesTabActivity) Host.openStarted(search);
        NCoursesSearchActivity fromWidget = (NCoursesSearchActivity) waitForList(Host.openStarted(openTab(tabs, "one")));
        assertEquals(List.of("MATH", "MATH 237"), titles(fromWidget));
    }

    @Test
    public void showsADetailByTermAndActsOnItsRowsByLinkType() throws Exception
    {
        NCoursesDetailActivity detail = openDetail("math 125");
        // Term labels are rendered with a leading space.
        assertTrue(Host.texts(detail).containsAll(List.of("MATH 125", "Calculus I", " Fall 2026", " Spring 2027")));
        // Each section's heading row is followed by its rows; only the first section has syllabus,
        // email and office rows.
        assertEquals(List.of("001 Lecture", "Instructor", "Credit hours", "Syllabus", "Email", "Department office", "Schedule", "002 Lecture", "Instructor",
                "Schedule"), titles(detail));

        // Tapping Instructor opens the directory tab activity with the instructor's name as the
        // search query.
        tap(detail, "Instructor");
        Intent directory = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.melnofen.android.directory.activity.DTabActivity", directory.getComponent().getClassName());
        assertEquals("Dana Whitfield", directory.getStringExtra("search_query"));
        tap(detail, "Syllabus");
        // The expected address is built from the running server's base URL plus the file path.
        assertEquals(Host.startContentServer().getBaseUrl() + "files/courses/math-125.html", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail, "Email");
        assertEquals("mailto:dwhitfield@campus.example", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail, "Department office");
        // The phone link opens as a tel: URI holding just the digits.
        assertEquals("tel:2053485070", shadowOf(detail).getNextStartedActivity().getDataString());

        tap(detail, "Schedule");
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The schedule intent carries the course title and the term without its leading space.
        assertEquals("MATH 125", started.getStringExtra("course_name"));
        assertEquals("Fall 2026", started.getStringExtra("term"));
        NCoursesDetailScheduleActivity schedule = Host.open(NCoursesDetailScheduleActivity.class, started);
        assertTrue(Host.texts(schedule).containsAll(List.of("Lecture", "9:00-9:50", "Room", "Science Hall 201", "Recitation", "14:00-14:50")));
        // Tapping Room sends Science Hall, the room value without its trailing number, as the
        // search query.
        tap(schedule, "Room");
        assertEquals("Science Hall", shadowOf(schedule).getNextStartedActivity().getStringExtra("search_query"));

        ((RadioButton) detail.findViewById(1)).performClick();
        assertEquals(List.of("001 Lecture", "Instructor", "Schedule"), titles(detail));
        // Settles so the new term's instructor text has been rendered before it is checked.
        Host.settle();
        assertTrue(Host.texts(detail).contains("Omar Reyes"));
    }

    @Test
    public void bookmarksACourseFromItsMenuAndOpensItFromBookmarks() throws Exception
    {
        NCoursesDetailActivity detail = openDetail("linear");
        // Menu item 1 toggles the bookmark: this click adds it, and the same click below removes
        // it.
        shadowOf(detail).clickMenuItem(1);
        assertEquals(detail.getString(R.string.course_bookmarked), ShadowToast.getTextOfLatestToast());

        // The module is reopened from the springboard, so the bookmarks tab reads the store fresh.
        NCoursesBookmarksActivity bookmarks = (NCoursesBookmarksActivity) openTab(openFromSpringboard(), "two");
        assertEquals(List.of("MATH 237"), titles(bookmarks));
        tap(bookmarks, "MATH 237");
        assertEquals("MATH-237", shadowOf(bookmarks).getNextStartedActivity().getStringExtra("id"));

        shadowOf(detail).clickMenuItem(1);
        assertEquals(detail.getString(R.string.bookmark_removed), ShadowToast.getTextOfLatestToast());
        // With the only bookmark gone, the tab shows its empty message.
        assertTrue(Host.texts(openTab(openFromSpringboard(), "two")).contains(detail.getString(R.string.no_bookmarks)));
    }

    @Test
    public void twoDetailsOpenedAtOnceEachKeepTheirOwnCourseAndAreLogged() throws Exception
    {
        NCoursesSearchActivity found = (NCoursesSearchActivity) search(openTab(openFromSpringboard(), "one"), "math");
        tap(found, "MATH 125");
        tap(found, "MATH 237");
        // Async tasks started while the two details open are held instead of run, so both
        // activities exist before either loads; the executor is then restored and the held tasks
        // run.
        List<Runnable> held = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        NCoursesDetailActivity calculus = (NCoursesDetailActivity) Host.openStarted(found);
        NCoursesDetailActivity algebra = (NCoursesDetailActivity) Host.openStarted(found);
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        Host.waitUntil(() -> calculus.hasBeenPopulated() && algebra.hasBeenPopulated());

        List<String> history = new ArrayList<String>();
        COCourseDao.getCourseDao(calculus).loadMyHistory().forEach(course -> history.add(course.getCourseId()));
        // Sorted, since only the set matters: each detail must have written its own course to
        // history.
        assertEquals(List.of("MATH-125", "MATH-237"), history.stream().sorted().toList());
        // The analytics event names the id, number, name and department, joined by commas.
        assertTrue(AnalyticsRecorder.getInstance().getEvents().contains("courses:getDetailForCourse:MATH-237,237,Linear Algebra,MATH"));
    }

    @Test
    public void listsTheMostRecentCoursesAndClearsThem() throws Exception
    {
        // Three visits with one repeat; history merges the repeats into MATH 237 (2) and lists it
        // first as the latest.
        openDetail("linear");
        openDetail("calculus ii");
        openDetail("linear");
        final NCoursesMostRecentActivity recent = (NCoursesMostRecentActivity) openTab(openFromSpringboard(), "three");
        assertEquals(List.of("MATH 237 (2)", "MATH 126"), titles(recent));
        tap(recent, "MATH 126");
        assertEquals("MATH-126", shadowOf(recent).getNextStartedActivity().getStringExtra("id"));

        // Menu.FIRST clears the history; the test waits for the empty message instead of checking
        // at once.
        shadowOf(recent).clickMenuItem(android.view.Menu.FIRST);
        Host.waitUntil(() -> Host.texts(recent).contains(recent.getString(R.string.no_recent_courses)));
        assertFalse(Host.texts(recent).contains("MATH 126"));
    }
}
