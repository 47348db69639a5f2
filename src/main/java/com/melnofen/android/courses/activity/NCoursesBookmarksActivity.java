/*
 * Lists the user's bookmarked courses from the local course database, with no network request.
 * Each start shows the loading sign and runs a LoadFavoritesTask with the course DAO. The task
 * reports back through onFavoritesLoaded, which hands the list to doPopulateView. populateView
 * then builds the list or shows a no-bookmarks message, and tapping a row opens that course
 * through NCoursesItemActivity.
 */
package com.melnofen.android.courses.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.LoadFavoritesTask;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.database.COCourseDao;
import com.melnofen.android.courses.uiwrapper.COCourseViewObject;
import com.melnofen.shared.xml.central.courses.COCourse;

import java.util.List;

public class NCoursesBookmarksActivity extends DataListActivity implements LoadFavoritesInterface<COCourse>
{
  private static final int LIST_ITEM = R.layout.generic_list_item;

  @Override
  public void safeOnCreate(Bundle savedInstanceState)
  {
    getListView().setBackgroundResource(R.color.std_list_background);
  }

  @Override
  public void safeOnStart()
  {
    // Reloads every time the activity starts, so bookmarks added or removed on the detail screen
    // appear on return.
    loadBookmarks();
  }

  public void loadBookmarks()
  {
    _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
    COCourseDao cdao = COCourseDao.getCourseDao(this);

    LoadFavoritesTask<COCourseViewObject> loadFavoritesTask = new LoadFavoritesTask<COCourseViewObject>(this,cdao);
    loadFavoritesTask.execute();
  }

  @Override
  public void startDataLoad() {
    //we don't currently load from the network for bookmarks
  }

  @Override
  public void safeOnListItemClick (ListView l, View v, int position, long id){
    // Relies on each row item being a COCourse. The adapter holds COCourseViewObject entries.
    COCourse viewObject = (COCourse) l.getItemAtPosition(position);

    NCoursesItemActivity.callCourseDetailActivity(this, viewObject.getCourseId(), viewObject.getParentId(), viewObject.getNumber(), viewObject.getName(), viewObject.getDisplayName());
  }

  @Override
  public void onFavoritesLoaded(List<COCourse> result)
  {
    doPopulateView(result);
  }

  @Override
  protected void populateView(Object response)
  {
    getListView().setDivider(null);
    List<COCourseViewObject> courseEntries = (List<COCourseViewObject>)response;
    // An empty list reuses the loading-sign area to show the no-bookmarks text instead of an
    // adapter.
    if(courseEntries.isEmpty())
      _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_bookmarks);
    else
    {
      ViewObjectListAdapter<COCourseViewObject> listAdapter = new ViewObjectListAdapter<COCourseViewObject>(this, courseEntries, LIST_ITEM);
      setListAdapter(listAdapter);
    }
  }
}
