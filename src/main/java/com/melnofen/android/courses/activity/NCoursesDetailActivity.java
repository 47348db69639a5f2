/*
 * Shows the details of one course: a row of term radio buttons and a sectioned list of the
 * sessions in the selected term. Intent extras give the course id and naming fields, and
 * startDataLoad requests the detail. populateView stores the course, builds one radio button per
 * term, fills the list for term 0 and records the course in history. The options menu toggles a
 * bookmark in the local DAO, but its item appears only once the course has loaded. The DAO is
 * released in safeOnStop.
 */
package com.melnofen.android.courses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.TCAttributeActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.database.COCourseDao;
import com.melnofen.android.courses.uiwrapper.CoursesTCAttributeViewObject;
import com.melnofen.android.courses.util.CallBuilderUtil;
import com.melnofen.android.courses.util.CoursesUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.CoursesAnalytics;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.courses.COCourse;
import com.melnofen.shared.xml.central.courses.COCourseResponse;

import java.util.ArrayList;
import java.util.List;

public class NCoursesDetailActivity extends TCAttributeActivity<CoursesTCAttributeViewObject> {

  /**
   * Intent extra keys. Callers must supply ID, because getExtras is dereferenced directly in
   * safeOnCreate.
   */
  public static final String ID = "id";
  public static final String PARENT_ID = "parent_id";
  public static final String COURSE_NUMBER = "course_number";
  public static final String COURSE_NAME = "course_name";
  public static final String DISPLAY_NAME = "display_name";

  private static final int LAYOUT_LIST_SEPARATOR = R.layout.list_separator_course_detail;
  private static final int LAYOUT_LIST_CELL = R.layout.n_course_detail_list_item;
  private static final int LAYOUT_HEADER = R.layout.header_layout;
  private static final int LAYOUT_TYPE = R.layout.course_detail_view;

  private String _id;
  private String _parentId;
  private String _courseNumber;
  private String _courseName;
  private String _displayName;
  /**
   * Index into _terms. It equals the id of the selected radio button.
   */
  private int _termIndex = 0;

  /**
   * Null until populateView receives a non-empty response.
   */
  private List<CoursesTCAttributeViewObject> _terms;
  private LayoutInflater _inflater;
  private COCourse _course;
  private MenuItem _favoritesField;
  private COCourseDao _dao = null;

  @Override
  public void safeOnCreate(Bundle savedInstanceState) {
    this.setContentView(LAYOUT_TYPE);
    _inflater = LayoutInflater.from(this);
    _id = getIntent().getExtras().getString(ID);
    _parentId = getIntent().getStringExtra(PARENT_ID);
    _courseNumber = getIntent().getStringExtra(COURSE_NUMBER);
    _courseName = getIntent().getStringExtra(COURSE_NAME);
    _displayName = getIntent().getStringExtra(DISPLAY_NAME);

    TextView courseIdView = (TextView) this.findViewById(R.id.course_id);
    TextView courseNameView = (TextView) this.findViewById(R.id.course_name);
    // The header text is built from the intent values, before any network data arrives.
    courseIdView.setText(CoursesUtil.getCourseDisplayName(this, _parentId, _courseNumber, _displayName));
    courseNameView.setText(_courseName);

    _dao = COCourseDao.getCourseDao(this);

    _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
    _dataLoadHelper.initiateDataLoad(this, COCourseResponse.class);
  }

  @Override
  public void startDataLoad() {
    RequestCallSpec spec = CallBuilderUtil.getCourseDetailCall(this, _id);
    _dataLoadHelper._manager.enqueueRequest(spec);
  }

  @Override
  public void safeOnListItemClick(ListView list, View v, int position, long id) {
    // Only TCAttribute items with a directory, maps or schedule link are handled here. Every other
    // item falls through to the base class.
    Object item = list.getAdapter().getItem(position);
    if(item instanceof TCAttribute)
    {
      TCAttribute attr = (TCAttribute)item;
      switch(attr.getLinkType())
      {
        case TCAttribute.DIRECTORY: // directory search link
          CoursesAnalytics.openedDirectory(AndroidAnalyticsUtil.get(this), attr.getUrl());
          InterModuleConstants.kickToDirectorySearch(this, attr.getUrl(), "action_launched_from_other_module");
          return;
        case TCAttribute.MAPS: // maps location link
          CoursesAnalytics.openedMaps(AndroidAnalyticsUtil.get(this), attr.getUrl());
          InterModuleConstants.kickToMapsSearch(this, attr.getUrl());
          return;
        case TCAttribute.SCHEDULE: // schedule link
          // For a schedule link, the sessions are the children of the attribute's first child.
          // They are copied into an ArrayList because putParcelableArrayListExtra takes an
          // ArrayList.
          List<CoursesTCAttributeViewObject> sessionList = ((CoursesTCAttributeViewObject) attr.getChildren().firstElement()).getChildren();
          ArrayList<CoursesTCAttributeViewObject> sessions = new ArrayList<CoursesTCAttributeViewObject>(sessionList);
          // Label of the term currently selected in the radio group.
          String term = _terms.get(_termIndex).getLabel();
          CoursesAnalytics.viewExtraInfo(AndroidAnalyticsUtil.get(this), term);
          Logr.debug("NCDA- ArrayList- " + sessions);
          Intent intent = new Intent(this, NCoursesDetailScheduleActivity.class);
          intent.putParcelableArrayListExtra("schedule_list",sessions);
          // The schedule screen's title is the parent id and course number joined by a space.
          intent.putExtra(COURSE_NAME, _parentId+" "+_courseNumber);
          intent.putExtra("term", term);
          startActivity(intent);
          return;
      }
    }
    Logr.debug("Not processed: going to super");
    super.safeOnListItemClick(list, v, position, id);
  }


  /**
   * Flattens every session's children into one list for the adapter, then adds one section per
   * session titled by its toString. For example, two sessions with 3 and 2 rows give a 5-item list
   * in 2 sections.
   */
  public void populateList() {
    List<CoursesTCAttributeViewObject> sessionList = _terms.get(_termIndex).getChildren();
    List<CoursesTCAttributeViewObject> sessionInfoList = CollectionUtil.newArrayList();
    for(CoursesTCAttributeViewObject session : sessionList) {
      sessionInfoList.addAll(session.getChildren());
    }
    SeparatedListAdapter<CoursesTCAttributeViewObject> listAdapter = new SeparatedListAdapter<CoursesTCAttributeViewObject>(this, LAYOUT_LIST_CELL, sessionInfoList, LAYOUT_HEADER, LAYOUT_LIST_SEPARATOR);
    for(CoursesTCAttributeViewObject session : sessionList){
      ArrayAdapter<CoursesTCAttributeViewObject> sectionAdapter = new ArrayAdapter<CoursesTCAttributeViewObject>(this, LAYOUT_LIST_CELL, session.getChildren());
      listAdapter.addSection(session.toString(), sectionAdapter);
    }
    setListAdapter(listAdapter);
  }

  private RadioButton.OnClickListener radio_listener = new RadioButton.OnClickListener() {
    public void onClick(View v) {
      // The button id is the index of the selected term
      RadioButton rb = ( RadioButton )v;
      // The ids come from the counter in populateView, so the ids run 0 to n-1 in term order.
      _termIndex = rb.getId();
      populateList();
    }
  };


  @Override
  protected void safeOnCreateOptionsMenu(Menu menu) {
    // Until the course loads there is no menu item, and _favoritesField stays null.
    if(_course  != null){
      // The title and icon follow the bookmark state stored in the database at the time the menu
      // is built.
      boolean isBookmarked = _dao.isAlreadyAFavorite(_course.getCourseId());
      if(isBookmarked)
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.remove_from_bookmarks).setIcon(R.drawable.menu_remove_from_bookmarks);
      else
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.add_to_bookmarks).setIcon(R.drawable.menu_add_to_bookmarks);
      // Kept so toggleMenuItem can change the title and icon without rebuilding the menu.
      _favoritesField = menu.findItem(1);
    }
  }

  public void safeOnStop()
  {
    _dao.releaseDb();
  }

  public void addToHistory(){
    //insert this course into the history
    _dao.insertHistory(_course);
  }

  @Override
  protected boolean safeOnOptionsItemSelected(MenuItem item)
  {
    // Item id 1 is the bookmark toggle added in safeOnCreateOptionsMenu. Any other id is reported
    // as not handled.
    boolean handled = true;
    switch(item.getItemId()) {
      case 1:
        doBookmarksAction();
        break;
      default:
        handled = false;
    }
    return handled;
  }

  public void doBookmarksAction(){
    // The current state is read from the database, not from the menu title, before deciding to add
    // or remove.
    boolean isAFavorite = _dao.isAlreadyAFavorite(_course.getCourseId());

    int successMessage;

    if(isAFavorite){
      CoursesAnalytics.deleteBookmark(AndroidAnalyticsUtil.get(this), _course.getCourseId());
      removeBookmark(_dao);
      successMessage = R.string.bookmark_removed;
    }
    else {
      CoursesAnalytics.addBookmark(AndroidAnalyticsUtil.get(this), _course.getCourseId());
      bookmarkCourse(_dao);
      successMessage = R.string.course_bookmarked;
    }

    Toast.makeText(this, successMessage,Toast.LENGTH_LONG).show();

  }

  public void removeBookmark(COCourseDao cdao){
    cdao.deleteFavorite(_course.getCourseId());
    toggleMenuItem(false);
  }

  public void bookmarkCourse(COCourseDao cdao){
    cdao.insertFavorite(_course);
    toggleMenuItem(true);
  }

  /**
   * Updates the menu item to match the state just written, so the next tap takes the opposite
   * action.
   */
  private void toggleMenuItem(boolean isAFavorite)
  {
    if(isAFavorite){
      _favoritesField.setTitle(R.string.remove_from_bookmarks);
      _favoritesField.setIcon(R.drawable.menu_remove_from_bookmarks);
    }
    else{
      _favoritesField.setTitle(R.string.add_to_bookmarks);
      _favoritesField.setIcon(R.drawable.menu_add_to_bookmarks);
    }
  }

  @Override
  protected void populateView(Object response)
  {
    // Only the first course in the response is shown.
    getListView().setDivider(getResources().getDrawable(R.drawable.list_separator_single_gray_line));
    List<COCourse> response_courses = ((COCourseResponse)response).getCourses();
    if(response_courses.size() == 0)
      _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_detail_available);
    else
    {
      _course = response_courses.get(0);
      // The course is given the intent's naming values while keeping its downloaded detail, so
      // history and bookmarks store those names.
      _course.setAll(_courseName, _courseNumber, _id, _parentId, _displayName, _course.getCourseDetail());
      _terms = response_courses.get(0).getCourseDetail().getTerms();

      HorizontalScrollView hsv = (HorizontalScrollView)findViewById(R.id.term_horizontal_view);
      hsv.setSmoothScrollingEnabled(true);
      hsv.setHorizontalScrollBarEnabled(false);
      // The horizontal scrolling view for the term buttons is given smooth scrolling, no scroll
      // bar and a faded edge.
      hsv.setFadingEdgeLength(60);
      hsv.setVerticalFadingEdgeEnabled(true);

      RadioGroup term_radiogroup = (RadioGroup) findViewById(R.id.term_radiogroup);
      // The counter is both the button id and its position in the group. For example, the third
      // term gets id 2, and tapping it reads _terms.get(2).
      int c = 0;
      for(CoursesTCAttributeViewObject attr : _terms)
      {
        RadioButton rb = (RadioButton) _inflater.inflate(R.layout.course_detail_radio_button, null);
        rb.setText(" " + attr.getLabel());
        rb.setId(c);
        rb.setOnClickListener(radio_listener);
        term_radiogroup.addView(rb, c++);
      }
      // Selects the first button and resets the index so the list matches the selection.
      term_radiogroup.check(0);
      _termIndex = 0;

      populateList();
      // History is recorded only after a successful, non-empty load.
      addToHistory();
    }

    // Runs whether or not the response contained a course.
    MenuUtil.indicateAvailableMenuOptions(this, R.string.available_menu_option_courses_detail);
  }

}
