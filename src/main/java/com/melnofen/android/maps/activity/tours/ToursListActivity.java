/*
 * Lists the available tours and, once one is chosen, loads its points onto the map and closes. A
 * first request fetches the tour list, and populateView either shows it or, when there is exactly
 * one tour, requests that tour's points at once. requestTourPoints swaps _call for a points
 * request, and the points response is passed to Map.setMapPoints before the activity finishes. The
 * single _call field carries whichever request is current, so it must be set before each load
 * starts.
 */
package com.melnofen.android.maps.activity.tours;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.activity.MapActivity;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.android.maps.util.CallBuilderUtil;
import com.melnofen.android.maps.util.MapState;
import com.melnofen.shared.xml.central.maps.tours.TRTour;
import com.melnofen.shared.xml.central.maps.tours.ToursListResponse;
import com.melnofen.shared.xml.central.maps.tours.ToursPointsResponse;

import java.util.List;

public class ToursListActivity extends DataListActivity
{
	private static final int LIST_CELL = R.layout.listview_map_item;
	private ViewObjectListAdapter<TRTourViewObject> _listAdapter = null;
	private RequestCallSpec _call = null;

	@Override
	public void safeOnCreate(Bundle savedInstanceState)
	{
		getListView().setBackgroundResource(R.color.std_list_background);
		_call = CallBuilderUtil.getToursListCall(this);
		_dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
        _dataLoadHelper.initiateDataLoad(this, ToursListResponse.class);
	}

	@Override
	public void startDataLoad()
	{
		_hasBeenPopulated = false;
		_dataLoadHelper._manager.enqueueRequest(_call);
	}

	@SuppressWarnings("unchecked")
	protected void populateView(Object obj)
	{
		// The list styling is set on every response, including the points response that ends the
		// activity.
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(Color.TRANSPARENT);

		if(obj instanceof ToursListResponse)
		{
			List<TRTourViewObject> vTours = ((ToursListResponse) obj).getResponse();
			// The adapter is built even when there is only one tour because requestTourPoints
			// reads the tour from it; an empty tour list is shown as an empty list.
			if(vTours.size() != 1)
			{
				_listAdapter = new ViewObjectListAdapter<TRTourViewObject>(this, vTours, LIST_CELL);
		        setListAdapter(_listAdapter);
			}
			else
			{
				// a single tour is opened directly without showing the list
				_listAdapter = new ViewObjectListAdapter<TRTourViewObject>(this, vTours, LIST_CELL);
				requestTourPoints(0);
			}
		}
		else if(obj instanceof ToursPointsResponse)
		{
			// Only the first tour in the points response is used; its points replace the map's
			// points and the activity closes.
			List<TRTour> vTours = ((ToursPointsResponse) obj).getResponse();
			TRTour oTour = vTours.get(0);
			Map.setMapPoints(oTour.getPoints());
			finish();
		}
	}

	public void safeOnListItemClick(ListView l, View v, int position, long id)
	{
		// The clicked position indexes the adapter built in populateView.
		requestTourPoints(position);
	}

	private void requestTourPoints(int pos)
	{
		MapState.setTourRequested(true);

		// keep the current view if it is one of the two map views, else fall back to view 1
		if(MapState.getCurrentView() == 1 || MapState.getCurrentView() == 2)
			MapActivity.setTourView(MapState.getCurrentView());
		else
			MapActivity.setTourView(1);

		_dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading);
		// pos is a list position, or 0 when the single tour is opened directly.
		TRTourViewObject oTour = _listAdapter.getItem(pos);
		// _call is replaced before initiateDataLoad because startDataLoad sends whatever _call
		// holds at that moment.
		_call = CallBuilderUtil.getToursPointsCall(this, oTour.getID());
        _dataLoadHelper.initiateDataLoad(this, ToursPointsResponse.class);
	}


}
