/*
 * Presents a course as a list row. The title comes from CoursesUtil's course display name and
 * gains a count once the entry's count exceeds 1; the subtitle is the course name, and the
 * remaining view fields are fixed or empty.
 */
package com.melnofen.android.courses.uiwrapper;

import android.content.Context;

import com.melnofen.android.core.uiwrapper.AggregatedHistoryEntry;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.util.CoursesUtil;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.courses.COCourse;
import com.melnofen.shared.xml.central.utils.DateObject;

public class COCourseViewObject extends COCourse implements ViewObjectInterface,
		AggregatedHistoryEntry {
	private Context _context;
	/**
	 * Starts at 1 and rises only through incrementCount, which the AggregatedHistoryEntry
	 * interface exposes.
	 */
	private int _count;

	public COCourseViewObject(Context context) {
		_context = context;
		_count = 1;
	}

	public static BeanFactory getFactory(final Context context) {
		return new BeanFactory() {
			@Override
			public Object newBean() {
				return new COCourseViewObject(context);
			}
		};
	}

	@Override
	public String getTitle() {
		String courseTitle = CoursesUtil.getCourseDisplayName(_context, super
				.getParentId(), super.getNumber(), super.getDisplayName());

		// For a count of 3, the course_title_count pattern is formatted with the title and 3; at a
		// count of 1 the plain title is returned.
		return (_count > 1) ? String.format(_context.getString(R.string.course_title_count),
				courseTitle, Integer.valueOf(_count)) : courseTitle;
	}

	@Override
	public String getSubtitle() {
		return super.getName();
	}

	@Override
	public int getTextColor() {
		return R.color.black;
	}

	@Override
	public int getBackgroundResourceID() {
		return R.drawable.selector_list_cell;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public DateObject getDate() {
		return null;
	}

	@Override
	public int getImageResource() {
		return 0;
	}

	@Override
	public int getImageResourceTwo() {
		return 0;
	}

	@Override
	public String getWebViewBaseURL() {
		return null;
	}

	@Override
	public String getWebViewContent() {
		return null;
	}

	@Override
	public void incrementCount() {
		_count++;

	}
}
