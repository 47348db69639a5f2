/*
 * Checks the rules beneath the courses screens: bookmarks and merged visit history in the
 * COCourseDao store, the schedule screen's day flags and times, and searches that are too short,
 * find nothing or are disabled. Each test starts the local content server, clears the shared
 * request cache and drops the store singleton through CoursesTest.forgetDao. This makes the store
 * open against this test's application. Helpers build view objects directly instead of loading
 * them from the server.
 */
package com.melnofen.android.courses;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.courses.activity.NCoursesCategoryActivity;
import com.melnofen.android.courses.activity.NCoursesDetailScheduleActivity;
import com.melnofen.android.courses.activity.NCoursesSearchActivity;
import com.melnofen.android.courses.database.COCourseDao;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.android.courses.uiwrapper.CoursesTCAttributeViewObject;
import com.melnofen.stubs.AnalyticsRecorder;
import com.melnofen.stubs.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the courses jobs rest on: the store's bookmarks and merged history, the schedule rows'
 * days and times, and the searches that go nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesRulesTest
{
    @Before
    public void serve() throws Exception
    {
        Host.startContentServer();
        DataRequestManager.getManager().clearCache();
        CoursesTest.forgetDao();
    }

    /**
     * The department is always HY, so titles read HY plus the number, e.g. HY 203.
     */
    private static COCourseViewObject course(String id, String number, String name)
    {
        COCourseViewObject course = new COCourseViewObject(RuntimeEnvironment.getApplication());
        course.setAll(name, number, id, "HY", null, null);
        return course;
    }

    private static List<String> titles(List<COCourseViewObject> courses)
    {
        List<String> titles = new ArrayList<String>();
        for (COCourseViewObject course : courses)
        {
            titles.add(course.getTitle());
        }
        return titles;
    }

    @Test
    public void storeKeepsBookmarksByNameAndMergesRepeatedVisitsNewestFirst() throws Exception
    {
        COCourseDao dao = COCourseDao.getCourseDao(RuntimeEnvironment.getApplication());
        dao.insertFavorite(course("HY-203", "203", "American Civilization"));
        // An id containing a single quote: insert, lookup and delete must all still find it.
        dao.insertFavorite(course("HY-'s", "101", "A quoted id"));
        // The quoted course, HY 101 named A quoted id, comes first though it was inserted second.
        assertEquals(List.of("HY 101", "HY 203"), titles(dao.loadMyFavorites()));
        assertTrue(dao.isAlreadyAFavorite("HY-'s"));
        // deleteFavorite returns the number of rows removed, one here.
        assertEquals(1, dao.deleteFavorite("HY-'s"));
        assertFalse(dao.isAlreadyAFavorite("HY-'s"));

        for (String id : new String[] { "HY-101", "HY-203", "HY-101" })
        {
            // substring(3) drops the HY- prefix, giving numbers 101, 203, 101.
            dao.insertHistory(course(id, id.substring(3), "Course " + id));
            // The short sleep keeps visits from sharing a time, so the newest-first order is
            // fixed.
            Thread.sleep(5);
        }
        // The two HY-101 visits merge into one row with a count suffix, and as the latest visit it
        // comes first.
        assertEquals(List.of("HY 101 (2)", "HY 203"), titles(dao.loadMyHistory()));
        dao.clearHistory();
        assertTrue(dao.loadMyHistory().isEmpty());
    }

    /**
     * The label becomes the row's title; the row has no link.
     */
    private static CoursesTCAttributeViewObject row(String label, String value, int type)
    {
        CoursesTCAttributeViewObject row = new CoursesTCAttributeViewObject();
        row.setAll(value, label, null, type);
        return row;
    }

    @Test
    public void scheduleRowsShowTheirDayFlagsAndTheTimeAfterTheComma()
    {
        // The type-0 Note row is dropped, leaving two rows. Each value is seven Y/N day flags
        // running Sunday to Saturday, optionally followed by a comma and a time, so NYNYNYN flags
        // Monday and NNNNNNY flags Saturday.
        ArrayList<CoursesTCAttributeViewObject> rows = new ArrayList<CoursesTCAttributeViewObject>(List.of(row("Lecture", "NYNYNYN,9:00-9:50", 7),
                row("Note", "", 0), row("Lab", "NNNNNNY", 7)));
        Intent intent = new Intent().putParcelableArrayListExtra("schedule_list", rows).putExtra("course_name", "HY 101").putExtra("term", "Fall 2026");
        NCoursesDetailScheduleActivity schedule = Host.open(NCoursesDetailScheduleActivity.class, intent);
        ListView list = schedule.getListView();
        assertEquals(2, list.getAdapter().getCount());

        View lecture = list.getAdapter().getView(0, null, list);
        // A flagged day gets a GradientDrawable background; an unflagged day does not.
        assertTrue(lecture.findViewById(R.id.monday).getBackground() instanceof GradientDrawable);
        assertFalse(lecture.findViewById(R.id.sunday).getBackground() instanceof GradientDrawable);
        assertEquals("9:00-9:50", ((TextView) lecture.findViewById(R.id.schedule_time)).getText().toString());

        // Reuses the lecture row as convertView; the lab value has no comma, so its time view is
        // hidden.
        View lab = list.getAdapter().getView(1, lecture, list);
        assertTrue(lab.findViewById(R.id.saturday).getBackground() instanceof GradientDrawable);
        assertFalse("a recycled row drops its days", lab.findViewById(R.id.monday).getBackground() instanceof GradientDrawable);
        assertFalse(lab.findViewById(R.id.friday).getBackground() instanceof GradientDrawable);
        assertEquals(View.GONE, lab.findViewById(R.id.schedule_time).getVisibility());
    }

    @Test
    public void aTooShortSearchOnlyToastsAndOneFindingNothingSaysSo() throws Exception
    {
        NCoursesCategoryActivity top = (NCoursesCategoryActivity) CoursesTest.openTab(CoursesTest.openFromSpringboard(), "one");
        ((TextView) top.findViewById(R.id.search_field)).setText("  ab ");
        top.findViewById(R.id.search_button).performClick();
        assertEquals("Please type at least 3 characters to search.", ShadowToast.getTextOfLatestToast());
        // No activity is started for the rejected query.
        assertNull(shadowOf(top).getNextStartedActivity());

        NCoursesSearchActivity search = (NCoursesSearchActivity) CoursesTest.search(top, "astronomy");
        assertTrue(Host.texts(search).contains(search.getString(R.string.no_course_found)));
        // An empty result is also logged as an analytics event naming the query.
        assertTrue(AnalyticsRecorder.getInstance().getEvents().contains("courses:gotEmptyResultForSearch:astronomy"));
    }

    @Test
    public void aDisabledSearchHidesTheSearchBar() throws Exception
    {
        // ModuleConfigInformation is process-wide, so the flag is set back in finally to keep
        // later tests' search bar shown.
        ModuleConfigInformation.addVal("courses", "search_disabled", "true");
        try
        {
            NCoursesCategoryActivity top = (NCoursesCategoryActivity) CoursesTest.openTab(CoursesTest.openFromSpringboard(), "one");
            assertEquals(View.GONE, top.findViewById(R.id.search_bar).getVisibility());
            // The category list still loads while the search bar is hidden.
            assertTrue(Host.texts(top).contains("College of Engineering"));
        }
        finally
        {
            ModuleConfigInformation.addVal("courses", "search_disabled", "false");
        }
    }
}
