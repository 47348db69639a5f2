/*
 * Shows one level of the course category tree for the category id passed in the intent.
 * safeOnCreate reads the extras, sets the header, and starts the data load through the helper,
 * with startDataLoad queuing the categories request. populateView fills the list from the
 * TCCategoryResponse. Tapping a category opens another instance of this activity for its children,
 * or NCoursesItemActivity when it has none. An optional "search_query" extra fills the search
 * field and starts a search right away.
 */
package com.melnofen.android.courses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.courses.R;
import com.melnofen.android.courses.uiwrapper.TCCategoryViewObject;
import com.melnofen.android.courses.util.CallBuilderUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.CoursesAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCCategory;
import com.melnofen.shared.xml.central.TCCategoryResponse;

import java.util.List;

public class NCoursesCategoryActivity extends NCoursesGeneralActivity
{
  public static final String CATEGORY_ID = "category_id";
  public static final String CATEGORY_DISPLAY_NAME = "category_display_name";
  private String _categoryId;

  @Override
  public void safeOnCreate(Bundle savedInstanceState)
  {
    super.safeOnCreate(savedInstanceState);
    // This screen browses categories, so the search-activity flag inherited from the base class is
    // cleared.
    _isSearchActivity = false;
    _categoryId = this.getIntent().getStringExtra(CATEGORY_ID);
    String categoryDisplayName = this.getIntent().getStringExtra(CATEGORY_DISPLAY_NAME);

    TextView header = (TextView) this.findViewById(R.id.search_view_header);
    // Without a display name the header keeps the text from its layout.
    if (StringUtil.isNotEmpty(categoryDisplayName))
    {
      header.setText(categoryDisplayName);
    }

    _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
    _dataLoadHelper.initiateDataLoad(this, TCCategoryResponse.class);
    applySearchQuery();
  }

  private void applySearchQuery()
  {
    // getExtras can return null when the intent carries no extras, hence the check.
    Bundle extra = this.getIntent().getExtras();

    if (extra != null)
    {
      String searchQuery = extra.getString("search_query");

      if (searchQuery != null)
      {
        _searchField.setText(searchQuery);
        kickOffSearch();
      }
    }
  }

  @Override
  public void startDataLoad()
  {
    // Uses the category id read in safeOnCreate, so it must run after that method.
    RequestCallSpec spec = CallBuilderUtil.getCategoriesCall(getApplicationContext(), _categoryId);
    _dataLoadHelper._manager.enqueueRequest(spec);
  }

  @Override
  protected void populateView(Object response)
  {
    Logr.debug("Got categories <"+response+">");
    getListView().setDivider(null);

    List<TCCategoryViewObject> categories = ((TCCategoryResponse)response).getCategories();
    // With no categories, the loading area shows the no-results text instead of an adapter.
    if(categories.isEmpty())
      _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_results);
    else {
      ViewObjectListAdapter<TCCategoryViewObject> listAdapter = new ViewObjectListAdapter<TCCategoryViewObject>(this, categories, R.layout.generic_list_item);
      setListAdapter(listAdapter);
    }
  }

  @Override
  public void safeOnListItemClick(ListView list, View v, int position, long id)
  {
    // The analytics event is recorded before either activity starts.
    TCCategory tcCategory = (TCCategory) list.getItemAtPosition(position);
    CoursesAnalytics.chosecategory(AndroidAnalyticsUtil.get(this), tcCategory.getCategoryId());

    if (hasChildCategories(tcCategory))
    {
      Intent tcCategoryIntent = new Intent(this, NCoursesCategoryActivity.class);
      tcCategoryIntent.putExtra(CATEGORY_ID, tcCategory.getCategoryId());
      tcCategoryIntent.putExtra(CATEGORY_DISPLAY_NAME, tcCategory.getDisplayName());
      startActivity(tcCategoryIntent);
    }
    else {
      // A leaf category goes to the course item list. Its "parent_id" extra carries the category
      // display name, not an id.
      Intent tcCategoryIntent = new Intent(this, NCoursesItemActivity.class);
      tcCategoryIntent.putExtra(CATEGORY_ID, tcCategory.getCategoryId());
      tcCategoryIntent.putExtra("parent_id", tcCategory.getDisplayName());
      startActivity(tcCategoryIntent);
    }
  }

  private boolean hasChildCategories(TCCategory category)
  {
    // True unless the category reports an empty children tag.
    return (category.hasEmptyChildrenTag() != true);
  }
}
