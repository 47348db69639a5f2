/*
 * Shows a course's schedule attributes, passed in as a parcelable list, in a list whose rows use
 * one of two layouts, and hands taps on directory or map links to other modules. All the work
 * happens in safeOnCreate: it reads the header text and the list from the intent, drops entries
 * with empty values, pairs each remaining entry with a row layout, and builds the adapter from
 * both lists. No network load runs, so startDataLoad does nothing. Tapped items that carry neither
 * link type fall through to the base class handler.
 */
package com.melnofen.android.courses.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.TCAttributeActivity;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.uiwrapper.CoursesTCAttributeViewObject;
import com.melnofen.android.courses.util.CoursesDetailScheduleListAdapter;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCAttribute;

import java.util.Iterator;
import java.util.List;

public class NCoursesDetailScheduleActivity extends TCAttributeActivity<CoursesTCAttributeViewObject> {

	/**
	 * Intent extra keys a caller fills before starting this activity; SCHEDULE_LIST holds the
	 * parcelable attribute list.
	 */
	public static final String SCHEDULE_LIST = "schedule_list";
	public static final String TERM = "term";
	public static final String COURSE_NAME = "course_name";
	
	private static final int LIST_CELL = R.layout.n_course_detail_list_item;
	private static final int LIST_CELL_TIME = R.layout.course_detail_time_list_item;
	private static final int DIVIDER = R.drawable.list_separator_single_gray_line;
	
	@Override
	public void safeOnCreate(Bundle savedInstanceState) {
		ListView l = getListView();
		l.setBackgroundResource(R.color.white);
		
		String courseName = this.getIntent().getStringExtra(COURSE_NAME);
		String term = this.getIntent().getStringExtra(TERM);
		
		// The header shows the course name and the term; either is null if the caller left that
		// extra out.
		this._dataLoadHelper.setHeader(this, courseName, term);
		

		List<CoursesTCAttributeViewObject> entries = getIntent().getExtras().getParcelableArrayList(SCHEDULE_LIST);
		
		try {
			Logr.debug("NCoursesDetailScheduleActivity- List- " + entries);
			
			// An explicit iterator is used so entries can be removed while walking the list;
			// calling remove on the list inside a for-each loop would throw
			// ConcurrentModificationException.
			Iterator<CoursesTCAttributeViewObject> iter = entries.iterator();
			
			while(iter.hasNext()) {
				CoursesTCAttributeViewObject obj = iter.next();
				// Entries with an empty value are removed before the layout pairing, so the
				// adapter's entry list and the pair list are built from the same entries in the
				// same order.
				if(StringUtil.isEmpty(obj.getValue())) {
					iter.remove();
				}
			}
			
			this.getListView().setDivider(this.getResources().getDrawable(DIVIDER));
			
			// Prepare for an adaptable list (different row cells)
			List<CollectionUtil.Pair<CoursesTCAttributeViewObject, Integer>> dataViewIdList = CollectionUtil.newArrayList();
			// Every other type gets LIST_CELL; for example, entries of types 3, 7 and 3 get
			// LIST_CELL, LIST_CELL_TIME and LIST_CELL.
			for (CoursesTCAttributeViewObject entry : entries) {
				// Type 7 entries are time rows
				if (entry.getType() == 7)
					dataViewIdList.add(CollectionUtil.pair(entry, LIST_CELL_TIME));
				else
					dataViewIdList.add(CollectionUtil.pair(entry, LIST_CELL));
			}

			// Now make the adapter and set the appropriate cell via the Pair.second Integer value
			CoursesDetailScheduleListAdapter listAdapter = new CoursesDetailScheduleListAdapter(this, entries, dataViewIdList);


			setListAdapter(listAdapter);
		} catch (Exception e) {
			// Any failure while building the list is only logged at debug level, and the list is
			// left without an adapter.
			Logr.debug("Cannot populate list adapter", e);
		}
	}
	
	@Override
	public void startDataLoad() {
		// Do nothing
	}
	
	@Override
	public void safeOnListItemClick(ListView l, View v, int position, long id) {
		// The cast assumes the adapter's getItem returns the attribute objects it was built from.
		TCAttribute myTCAttr = (TCAttribute) l.getAdapter().getItem(position);
		Logr.debug("Got linktype <" + myTCAttr.getLinkType() + ">");
		switch (myTCAttr.getLinkType()) {
			// Directory link
			case TCAttribute.DIRECTORY:	{
				InterModuleConstants.kickToDirectorySearch(this, myTCAttr.getUrl(), "action_launched_from_other_module");
				break;
			// Maps link
			} case TCAttribute.MAPS: {
				InterModuleConstants.kickToMapsSearch(this, myTCAttr.getUrl());
				break;
			} default: {
				Logr.debug("Not processed: going to super");
				super.safeOnListItemClick(l, v, position, id);
			}
		}		
	}	   
	
}
