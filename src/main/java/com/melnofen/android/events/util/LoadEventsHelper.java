package com.melnofen.android.events.util;

import android.app.Activity;

import com.melnofen.android.core.activity_helpers.DataLoadHelper;
import com.melnofen.android.core.task.LoadFavoritesTask;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.core.util.TimestampManager;
import com.melnofen.android.events.R;
import com.melnofen.android.events.database.EventDao;
import com.melnofen.android.events.uiwrapper.EVEventViewObject;

import java.util.Calendar;

/**
 * Loads events for the days a screen moves to: only the days outside those already loaded
 * (DateUtil) are asked for, one events call per new range, each range kept in
 * CallBuilderUtil._eventsCallInfoSet so that screens can ask for all loaded days again (answered
 * from the cache).
 */
public class LoadEventsHelper
{
    /**
     * The value a screen passes for the previous day. Any other value loads the next one.
     */
    private static final int PREVIOUS_DAY = 11;

    /**
     * Reads the bookmarked events in the background and hands them to the screen.
     */
    public static <A extends Activity & LoadFavoritesInterface<EVEventViewObject>> void loadFavorites(A activity)
    {
        new LoadFavoritesTask<EVEventViewObject>(activity, EventDao.getEventDao(activity)).execute();
    }

    /**
     * Asks for the events from start to end (exclusive) and, when told to, keeps the range as
     * loaded.
     */
    public static void makeDataCallAndStoreInfo(Activity activity, DataLoadHelper helper, Calendar start, Calendar end, String calendarName,
            boolean storeInfo)
    {
        String startDate = TimestampManager.formatDate(activity, start, CallBuilderUtil.GET_EVENTS_CALL_DATE_FORMAT);
        String endDate = TimestampManager.formatDate(activity, end, CallBuilderUtil.GET_EVENTS_CALL_DATE_FORMAT);
        // Kept before the call goes out: a cached answer comes back at once.
        if (storeInfo)
        {
            CallBuilderUtil._eventsCallInfoSet.add(new EventsCallDateInfoUtil(startDate, endDate));
        }
        helper._manager.enqueueRequest(CallBuilderUtil.getEventsCall(activity, startDate, endDate, calendarName));
    }

    /**
     * Loads the days from first to end (exclusive) that are not loaded yet. The earliest start
     * moves in place while the latest end is replaced, so a screen holding either one holds the
     * day just loaded: the earliest start becomes it, and the old latest end was it.
     *
     * @return the number of calls made, -1 for none
     */
    private static int loadDays(DataLoadHelper helper, Activity activity, Calendar first, Calendar end, String calendarName)
    {
        int calls = 0;
        // Called before the earliest start moves, so the call covers only the new days: from first
        // up to the old start.
        if (first.before(DateUtil._startDateEarliest))
        {
            makeDataCallAndStoreInfo(activity, helper, first, DateUtil._startDateEarliest, calendarName, true);
            DateUtil._startDateEarliest.setTimeInMillis(first.getTimeInMillis());
            calls++;
        }
        if (end.after(DateUtil._endDateLatest))
        {
            makeDataCallAndStoreInfo(activity, helper, DateUtil._endDateLatest, end, calendarName, true);
            // end is kept itself, not copied, so later changes to the caller's calendar move the
            // latest end too.
            DateUtil._endDateLatest = end;
            calls++;
        }
        // Two calls when the range reaches past both ends. A range inside the loaded days makes
        // none.
        return calls == 0 ? -1 : calls;
    }

    /**
     * @return the number of calls made for the day, -1 when it was loaded already
     */
    public static int loadEventsForDay(DataLoadHelper helper, Activity activity, Calendar day, String calendarName)
    {
        Calendar first = DateUtil.startOfDay(day);
        // Example: with days 10 to 17 loaded and day 17 asked, end is 18. One call covers 17 to
        // 18, and the latest end becomes 18.
        return loadDays(helper, activity, first, TimestampManager.addSubtractDay(first, 1), calendarName);
    }

    /**
     * Loads the whole month of a date not loaded yet, so that moving between its days needs no
     * more calls; the screen takes the date's events from the calls made, so none is made for a
     * date already loaded.
     *
     * @return the number of calls made, -1 when the date was loaded already
     */
    public static int loadEventsForMonth(DataLoadHelper helper, Activity activity, Calendar date, String calendarName)
    {
        Calendar first = DateUtil.startOfDay(date);
        // A date inside the loaded days loads nothing, even when other days of its month are
        // missing.
        if (!first.before(DateUtil._startDateEarliest) && first.before(DateUtil._endDateLatest))
        {
            return -1;
        }
        // Widened to the month. A date on the 20th asks for the 1st up to the earliest start, and
        // for the latest end up to next month's 1st.
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) first.clone();
        // Calendar.add rolls the year over: the month after December is January of the next year.
        end.add(Calendar.MONTH, 1);
        return loadDays(helper, activity, first, end, calendarName);
    }

    /**
     * Loads the day before the loaded days (11) or the one after them (12).
     *
     * @return that day in the list's date format, as its header shows it
     */
    public static String loadEventsForList(DataLoadHelper helper, Activity activity, String calendarName, int nextOrPreviousDay)
    {
        // With days 10 to 17 loaded, previous gives day 9. Next gives day 17: the exclusive end,
        // the first day not loaded.
        Calendar day = nextOrPreviousDay == PREVIOUS_DAY ? TimestampManager.addSubtractDay(DateUtil._startDateEarliest, -1)
                : (Calendar) DateUtil._endDateLatest.clone();
        loadEventsForDay(helper, activity, day, calendarName);
        return TimestampManager.formatDate(activity, day, R.string.events_list_date_format);
    }
}
