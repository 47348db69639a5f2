/*
 * Shows the details of the single map point placed in the static _building field by setBuilding
 * before launch. safeOnCreate adds a header with the name. When the point asks for it, it also
 * adds a footer with bookmark and map buttons and checks the DAO for an existing bookmark.
 * startDataLoad either enqueues the point's request spec or falls back to the point's built-in
 * attribute data, and populateView turns the attribute groups into a sectioned list. onClick
 * either hands the point to the active map renderer and returns a view-on-map result, or toggles
 * the bookmark. The toggle writes or deletes the building, its groups and its attributes and sets
 * a result code that BuildingBookmarksActivity reacts to.
 */
package com.melnofen.android.maps.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.TCAttributeActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.uiwrapper.MapPointAttributeViewObject;
import com.melnofen.android.core.uiwrapper.TCAttributeViewObject;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.data.BuildingBookmarkDao;
import com.melnofen.android.maps.data.MapPointAttributeCall;
import com.melnofen.android.maps.renderer.BubbleManager;
import com.melnofen.android.maps.renderer.GMapPinOverlay;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.MapsAnalytics;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttributeResponse;
import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BuildingDetailActivity extends TCAttributeActivity<TCAttributeViewObject> implements View.OnClickListener {

   private static final int LIST_CELL = R.layout.building_detail_list_item;
   /**
    * Static so a caller can hand over the point before this activity exists; it is shared by every
    * instance and keeps the last value set.
    */
   private static MapPoint _building = null;

   private Button _faveButton = null;
   private Button _mapButton = null;
   private ListView _listView;
   private BuildingBookmarkDao _dao = null;
   /**
    * Set from the database lookup in safeOnCreate and flipped by the bookmark button; it decides
    * whether the next press inserts or deletes.
    */
   private boolean _isBookmarked = false;
   
   public void safeOnCreate(Bundle icicle) {
      _backgroundResource = R.color.very_dark_gray;     
      
      _listView = this.getListView();
      
      // Horizontal list padding of 10 dp, converted to device pixels by PixelUtil.
      int providedPixels = 10;
     int requestedPixels = PixelUtil.getPixelsFromDIP(this, providedPixels);
     _listView.setPadding(requestedPixels, 0, requestedPixels, 0);
     _listView.setBackgroundResource(_backgroundResource);
     // Declared outside the try so the finally block can close it whatever happens.
     Cursor resultsSet = null;
     
     try {
        MapsAnalytics.detailForBuilding(AndroidAnalyticsUtil.get(this), _building.getName());
        _inListStyle = true;

        View view = this.getLayoutInflater().inflate(R.layout.building_detail_header, null);

        TextView tv = (TextView) view.findViewById(R.id.building_detail_name);
        tv.setText(_building.getName());
        _listView.addHeaderView(view);
        
        // Only points that request the footer get the buttons; otherwise _dao, _faveButton and
        // _mapButton stay null, and no click listener is registered.
        if (_building.getDisplayDetailFooter())
        {
           View footer = this.getLayoutInflater().inflate(R.layout.building_detail_footer, null);

           // Lets the buttons inside the footer row take focus and clicks within the list.
           _listView.setItemsCanFocus(true);
           _listView.addFooterView(footer, null, true);        
           
            _dao = BuildingBookmarkDao.getBuildingDBAdapter(this);
             _faveButton = (Button) findViewById(R.id.favorites_button);
             _faveButton.setOnClickListener(this);
             resultsSet = _dao.getBuilding(_building.getID());
             // Any row found for this building ID counts as an existing bookmark.
             if (resultsSet != null && resultsSet.getCount() > 0) // Then we have a bookmark
             {
                _isBookmarked = true;
                _faveButton.setText(R.string.remove_from_bookmarks);
                _faveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite, 0, 0, 0);
             }
             else 
             {
                _isBookmarked = false;
                _faveButton.setText(R.string.add_to_bookmarks);
                _faveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_off, 0, 0, 0);
             }
             
             this._mapButton = (Button) findViewById(R.id.map_button);
             this._mapButton.setOnClickListener(this);
         
        }
     }
     catch (Exception ex) {
        // Any failure while building the header or footer is only logged, and the screen still
        // opens.
        Logr.error("Unable to instantiate building detail for some reason", ex);
     } finally {
        if (resultsSet != null)
           resultsSet.close();
        // Runs even after a failure, so the base setup always happens, and it happens after the
        // header and footer are added.
        super.safeOnCreate(icicle);
     }
  }
   
  public static void setBuilding(MapPoint building)
  {
     _building = building;
  }
  
  @Override
  public void safeOnDestroy()
  {
     // Clears the clicked flag on whichever map renderer is in use, the same choice onClick makes.
     if (CampusMapSelectorActivity.useGoogleMaps())
     {
        GMapPinOverlay.setPinClicked(false);
     }
     else
     {
        BubbleManager.setMapPointClicked(false);
     }
  }
  

  @Override
  public void startDataLoad()
  {
     RequestCallSpec spec = null;
     // Only points that are MapPointAttributeCall instances can supply a remote request; all
     // others use built-in data.
     if (_building instanceof MapPointAttributeCall)
     {
        spec = ((MapPointAttributeCall)_building).getRequestCallSpec();
     }
   
     if (spec != null)
     {
        _dataLoadHelper._manager.enqueueRequest(spec);
     }
     else // Populate with built in data
     {
        // A null response tells populateView to read the groups from _building itself.
        this.doPopulateView(null);
     }
   }

   @Override
   public void populateView(Object response)
   {
      _listView.setDivider(null);
      _listView.setFocusable(true);
      _listView.setFocusableInTouchMode(true);
      _listView.setFooterDividersEnabled(true);
      
      List<TCAttributeGroup> attribs = null;
      if (response == null)
      {
         attribs = _building.getTCAttributeData();
      }
      else
      {
         TCAttributeResponse attResponse = (TCAttributeResponse)response;
         attribs = attResponse.getAttributeGroups();
      }
      
      
      // A null or empty group list shows a "no details" message instead of a list.
      if (attribs == null || attribs.size() == 0)
      {
         this._dataLoadHelper.displayLoadingSign(this, R.color.white, R.string.no_details_available, true);
          
      }
      else 
      {
         // Every attribute of every group is flattened in order and given to the adapter
         // constructor, then each group is added again as its own section titled with the group
         // name.
         List<MapPointAttributeViewObject> dummyList = CollectionUtil.newArrayList();
         for (TCAttributeGroup group : attribs)
         {
            List<MapPointAttributeViewObject> resultList = group.getAttributes();
            dummyList.addAll(resultList);
         }      
         SeparatedListAdapter<MapPointAttributeViewObject> dummy = new SeparatedListAdapter<MapPointAttributeViewObject>(this, LIST_CELL, dummyList, _headerLayout);
         for (TCAttributeGroup group : attribs)
         {
            Logr.debug("Adding <" + group.getAttributes() + "> for group <" + group.getName() + ">");
            ArrayAdapter<MapPointAttributeViewObject> adapter = new ArrayAdapter<MapPointAttributeViewObject>(this, LIST_CELL, group.getAttributes());
            dummy.addSection(group.getName(), adapter);
         }
         this.setListAdapter(dummy);
      }
   }

   public void onClick(View v)
   {
      if (v instanceof Button)
      {
         if (v.getId() == this._mapButton.getId())
         {
            // The chosen map shows only this one building, both as its pins and as the selected
            // point.
            Vector<MapPoint> mapPoints = new Vector<MapPoint>();
            mapPoints.add(_building);
            
            if (CampusMapSelectorActivity.useGoogleMaps())
            {
               GMapsActivity.setPins(mapPoints);
               GMapsActivity.setSelectedMapPoint(_building);
            }
            else
            {
               MapActivity.setTourView(0);
               Map.setMapPoints(mapPoints);
               Map.setSelectedMapPoint(_building);
            }
            
            MapsAnalytics.viewinMap(AndroidAnalyticsUtil.get(this), _building.getName());           
            // BuildingBookmarksActivity finishes on this code, so the user lands on the map.
            this.setResult(BuildingBookmarksActivity.BOOKMARK_RESPONSE_VIEW_MAP);
            finish(); // Finish this activity because we're going back to the map!
         }
         else if (v.getId() == this._faveButton.getId())
         {
            try
            {
               // Adding writes the building row first, then each group under a running number,
               // then each group's attributes keyed by building ID and that group number.
               if (_isBookmarked == false)
               {
                  // Insert the building into the database
                  _dao.insertBuilding(_building.getID(), _building.getName(), _building.getLat(), _building.getLon(), _building.getCampusName());
                  
                  // Now insert any attributes
                  Vector<TCAttributeGroup> attributes = _building.getTCAttributeData();
                  if (attributes != null && attributes.size() > 0)
                  {
                     Iterator<?> groups = attributes.iterator();
                     TCAttributeGroup group = null;
                     // The counter starts at 1 and increases even for null groups, so numbers
                     // follow the position in the vector; for example, groups A, null, B are
                     // stored as 1 and 3.
                     int groupCount = 1;
                     while (groups.hasNext()) {
                        group = (TCAttributeGroup) groups.next();
                        if (group != null) {
                           _dao.insertGroup(group.getName(), _building.getID(), groupCount);
                           
                           Vector<MapPointAttributeViewObject> details = group.getAttributes();
                           if (details != null && details.size() > 0) 
                           {
                              Iterator<?> objects = details.iterator();
                              MapPointAttributeViewObject object = null;

                              while (objects.hasNext()) {
                                 object = (MapPointAttributeViewObject) objects.next();
                                 if (object != null) {
                                    _dao.insertAttribute(_building.getID(), groupCount, object.getLabel(), object.getValue(), object.getUrl(), object.getType());
                                 }
                              }
                           }
                        }
                        groupCount++;
                     }
                  }   
                  // Set only after every insert has returned without an exception.
                  _isBookmarked = true;
               }
               else
               {
                  // remove the building
                  _dao.deleteBuilding(_building.getID());
                  _isBookmarked = false;
               }
            }
            catch (Exception ex) {
               Logr.error("Error saving building detail data", ex);
               // Any error during add or remove deletes the building by ID and marks it not
               // bookmarked, so a failed save ends up as no bookmark.
               _dao.deleteBuilding(_building.getID());
               _isBookmarked = false;
            }
            finally {
               // The result code and button appearance follow the final _isBookmarked, whether it
               // came from an add, a remove or a failure.
               if (_isBookmarked) {
                  MapsAnalytics.addBoomark(AndroidAnalyticsUtil.get(this), _building.getName());
                  // RESULT_CANCELED matches neither bookmark response code, so the bookmarks list
                  // does nothing with it.
                  this.setResult(RESULT_CANCELED);
                  this._faveButton.setText(R.string.remove_from_bookmarks);
                  _faveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite, 0, 0, 0);
               }
               else
               {
                  // This result makes the bookmarks list reload when this screen closes; it is
                  // also set after a failed add.
                  this.setResult(BuildingBookmarksActivity.BOOKMARK_RESPONSE_REMOVE);
                  this._faveButton.setText(R.string.add_to_bookmarks);
                  _faveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_off, 0, 0, 0);
               }
            }
         }         
      }
   }
}
