/*
 * Shows the saved building bookmarks as a list. The rows are read from the bookmark DAO by a
 * LoadFavoritesTask, which reports back through onFavoritesLoaded. Tapping a row puts its MapPoint
 * in BuildingDetailActivity's static building field and opens that screen for a result. The result
 * code then either closes this screen or reloads the list. A long-press context menu deletes a
 * bookmark directly and reloads.
 */
package com.melnofen.android.maps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.LoadFavoritesTask;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.LoadFavoritesInterface;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.data.BuildingBookmarkDao;
import com.melnofen.shared.analytics.manager.MapsAnalytics;
import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.List;

public class BuildingBookmarksActivity extends DataListActivity implements LoadFavoritesInterface<MapPoint> {

   private static final int LIST_ITEM = R.layout.building_bookmark_item;
   /**
    * Request code used to recognise results coming back from BuildingDetailActivity, which sets
    * one of the two response codes below with setResult.
    */
   public static final int   BOOKMARK_REQUEST_CODE = 71;
   public static final int   BOOKMARK_RESPONSE_REMOVE = 66;
   public static final int   BOOKMARK_RESPONSE_VIEW_MAP = 68;
   
   private BuildingBookmarkDao _dao = null;
   /**
    * Menu item id added in safeOnCreateContextMenu and matched in safeOnContextItemSelected.
    */
   private final int DELETE_BOOKMARK_ID = 64;
   
   @Override
   public void safeOnCreate(Bundle savedInstanceState)
   {
      setContentView(R.layout.bookmark_layout);
      // Without this registration a long-press on a row would not open the delete menu.
      registerForContextMenu(getListView());
      this.getListView().setBackgroundDrawable(null);
      
      // The DAO must exist before kickOffBookmarksLoad, because the load task reads from it.
      _dao = BuildingBookmarkDao.getBuildingDBAdapter(this);
      kickOffBookmarksLoad();
   }
   
   @Override
   protected void safeOnCreateContextMenu(ContextMenu menu, View v,
         ContextMenu.ContextMenuInfo menuInfo)
   {
      menu.add(0, DELETE_BOOKMARK_ID, 0, R.string.delete_bookmark);
   }
   
   @Override
   protected boolean safeOnContextItemSelected(MenuItem item)
   {
      boolean handled = false;
      
      if (item.getItemId() == DELETE_BOOKMARK_ID)
      {
         // The menu info position indexes the current adapter, which holds the MapPoints set in
         // populateView.
         AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
         MapPoint mp = (MapPoint) getListAdapter().getItem(info.position);
         MapsAnalytics.removeBoomark(AndroidAnalyticsUtil.get(this), mp.getName());
         // Deleting and then reloading keeps the list in step with the database.
         _dao.deleteBuilding(mp.getID());
         kickOffBookmarksLoad();
         handled = true;
      }
      return handled;
   }

   @Override
   public void safeOnListItemClick(ListView lv, View v, int position, long id)
   {
      // Create an intent for the building activity
      MapPoint mp = (MapPoint) lv.getAdapter().getItem(position);     
      // The detail screen reads this static building in its own safeOnCreate, so it must be set
      // before the activity starts.
      BuildingDetailActivity.setBuilding(mp);
      Intent intent = new Intent(this, BuildingDetailActivity.class);
      startActivityForResult(intent, BOOKMARK_REQUEST_CODE);
   }

   @Override
   protected void safeOnActivityResult(int requestCode, int resultCode, Intent data)
   {
      if (requestCode == BOOKMARK_REQUEST_CODE)
      {
         if (resultCode == BOOKMARK_RESPONSE_VIEW_MAP)
         {
            // The detail screen has already configured the map with this building, so closing here
            // returns the user to it.
            this.finish();
         }
         else if (resultCode == BOOKMARK_RESPONSE_REMOVE)
         {
            kickOffBookmarksLoad();
         }
      }
   }
   
   private void kickOffBookmarksLoad()
   {
      // The loading sign stays up until populateView or a load failure replaces it.
      this._dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.loading);
      LoadFavoritesTask<MapPoint> lfa = new LoadFavoritesTask<MapPoint>(this, _dao);
      lfa.execute();
   }

   @SuppressWarnings("unchecked")
   @Override
   public void populateView(Object response)
   {
      List<MapPoint> list = (List<MapPoint>)response;
      // An empty result shows a "no bookmarks" message in place of a list.
      if (CollectionUtil.isEmpty(list))
      {
         this._dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_bookmarks);
      }
      else
      {
         // ArrayAdapter fills list_item_title in each row with the MapPoint's toString().
         ArrayAdapter<MapPoint> adapter = new ArrayAdapter<MapPoint>(this, LIST_ITEM, R.id.list_item_title, list);
         this.setListAdapter(adapter);
      }
   }

   /**
    * Left empty; loading is started by kickOffBookmarksLoad instead.
    */
   @Override
   public void startDataLoad()
   {
   }

   /**
    * Callback from LoadFavoritesTask with the rows read from the DAO.
    */
   @Override
   public void onFavoritesLoaded(List<MapPoint> favorites)
   {
      // A null list means the bookmarks could not be read.
      if (favorites == null)
      {
         _dataLoadHelper.displayLoadFailure(this);
      }
      else
      {
         doPopulateView(favorites);
      }
   }
}
