/*
 * Fills in schedule rows of the course detail list. For an attribute of type 7, it colours seven
 * day-of-week cells from a Y/N day string and shows a time taken from the attribute's
 * comma-separated value. The method never inflates a view, so convertView must already hold the
 * row layout for this position. Rows of any other type are returned untouched.
 */
package com.melnofen.android.courses.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.MultipleViewsListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.uiwrapper.CoursesTCAttributeViewObject;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

/**
 * Customized list adapter for the course detail schedule.
 */
public class CoursesDetailScheduleListAdapter extends MultipleViewsListAdapter<CoursesTCAttributeViewObject> {

    /**
     * Both lists go unchanged to the base adapter. The data list is read back below as _dataList.
     */
    public CoursesDetailScheduleListAdapter(Context context,
                                            List<CoursesTCAttributeViewObject> dataList,
                                            List<CollectionUtil.Pair<CoursesTCAttributeViewObject, Integer>> dataViewIdList) {
        super(context, dataList, dataViewIdList);
    }

    @Override
    public View safeGetView(int position, View convertView, ViewGroup parent) {
        // The position indexes _dataList directly, so it must lie within the data list's range.
        CoursesTCAttributeViewObject comp = _dataList.get(position);
        //得到课程表的数据
        if (comp.getType() == 7) {

            // The day cells are looked up inside days_of_week_container, so the row layout must
            // contain that container with all seven day views.
            LinearLayout daysOfWeekContainer = (LinearLayout) convertView.findViewById(R.id.days_of_week_container);
            TextView sunday = (TextView)daysOfWeekContainer.findViewById(R.id.sunday);
            TextView monday = (TextView)daysOfWeekContainer.findViewById(R.id.monday);
            TextView tuesday = (TextView)daysOfWeekContainer.findViewById(R.id.tuesday);
            TextView wednesday = (TextView)daysOfWeekContainer.findViewById(R.id.wednesday);
            TextView thursday = (TextView)daysOfWeekContainer.findViewById(R.id.thursday);
            TextView friday = (TextView)daysOfWeekContainer.findViewById(R.id.friday);
            TextView saturday = (TextView)daysOfWeekContainer.findViewById(R.id.saturday);

            String daySchedule = comp.getDaySchedule();

            // An empty or missing day string hides the whole day strip instead of showing seven
            // unselected days.
            if (StringUtil.isEmpty(daySchedule)) {
                daysOfWeekContainer.setVisibility(View.GONE);
            } else {
                //拿到日期的对象,并改变样式
                daysOfWeekContainer.setVisibility(View.VISIBLE);

                // daySchedule is read as one flag per day starting on Sunday, for example
                // "NYNYNYN" marks Monday, Wednesday and Friday. A non-empty string shorter than
                // seven characters throws StringIndexOutOfBoundsException. Days that are not 'Y'
                // get the unselected background again, since a recycled row may have had them set.
                sunday.setBackgroundResource('Y' == daySchedule.charAt(0) ? R.drawable.day_background_selected : R.color.courses_day_off);
                monday.setBackgroundResource('Y' == daySchedule.charAt(1) ? R.drawable.day_background_selected : R.color.courses_day_off);
                tuesday.setBackgroundResource('Y' == daySchedule.charAt(2) ? R.drawable.day_background_selected : R.color.courses_day_off);
                wednesday.setBackgroundResource('Y' == daySchedule.charAt(3) ? R.drawable.day_background_selected : R.color.courses_day_off);
                thursday.setBackgroundResource('Y' == daySchedule.charAt(4) ? R.drawable.day_background_selected : R.color.courses_day_off);
                friday.setBackgroundResource('Y' == daySchedule.charAt(5) ? R.drawable.day_background_selected : R.color.courses_day_off);
                saturday.setBackgroundResource('Y' == daySchedule.charAt(6) ? R.drawable.day_background_selected : R.color.courses_day_off);

            }

            //得到value的值
            String[] str = comp.getValue().split(",");
            // For example, a value of "MWF, 9:00-10:00" splits into two parts, and the second part
            // trimmed gives "9:00-10:00". Anything after a second comma is ignored. A value with
            // no comma leaves scheduleTime null, so the time view is hidden.
            String scheduleTime = null;
            //一定要判断是不是大于1
            if (str.length > 1) {
                scheduleTime = str[1].trim();
            }
            TextView scheduleTimeText = (TextView) convertView.findViewById(R.id.schedule_time);
            if (StringUtil.isNotEmpty(scheduleTime)) {
                scheduleTimeText.setVisibility(View.VISIBLE);
                scheduleTimeText.setText(scheduleTime);
            } else {
                // Hiding the view explicitly stops a recycled row from showing the previous item's
                // time.
                scheduleTimeText.setVisibility(View.GONE);
            }

        }

        // Rows whose type is not 7 come back exactly as passed in.
        return convertView;
    }
}
