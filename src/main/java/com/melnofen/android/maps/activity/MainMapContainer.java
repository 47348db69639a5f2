/*
 * Hosts a map screen as one RelativeLayout: a map surface, a name bubble drawn over it, a tours
 * list that can replace the map, and button overlays at the top and bottom. Only the constructor
 * runs without setCampus having been called first, since every other method uses the views it
 * creates. The mode (1 map, 2 list, other hidden) is stored in MapState, so it is restored
 * whenever setCampus rebuilds the screen. Map code places the bubble through setBubbleLocation,
 * which triggers a new layout pass, and onLayout then moves the bubble's view into place.
 */
package com.melnofen.android.maps.activity;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.core.util.PixelUtil;
import com.melnofen.android.core.util.ViewObjectListAdapter;
import com.melnofen.android.maps.R;
import com.melnofen.android.maps.activity.tours.TRPointAttributeViewObject;
import com.melnofen.android.maps.renderer.BubbleManager;
import com.melnofen.android.maps.renderer.Map;
import com.melnofen.android.maps.renderer.MapSurfaceView;
import com.melnofen.android.maps.util.MapState;
import com.melnofen.shared.xml.central.maps.MapConfiguration;

import java.util.Vector;

public class MainMapContainer extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private MapSurfaceView _mapSurfaceView = null;
    private TextView _toursCount = null;
    private ImageButton _findMe = null;
    private ImageButton _viewMap = null;
    private ImageButton _viewList = null;
    private ImageButton _forwardArrow = null;
    private ImageButton _backwardArrow = null;
    private ImageButton _listenAudio = null;
    private ImageButton _watchVideo = null;
    /**
     * Holds the bubble's view, which is laid out by hand in onLayout rather than by layout rules.
     */
    private BubbleManager _bubble = null;
    /**
     * The requested bubble visibility, kept apart from the view's own state so getBubbleVisibility
     * can report it.
     */
    private boolean _bubbleVisibility = false;
    private MapActivity _context = null;
    private ListView _toursListView = null;
    /**
     * Shared by the map surface and the tours list, so both fill the same band between the
     * navigation overlay and the bottom overlay.
     */
    private RelativeLayout.LayoutParams _viewParams = null;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps
     * pointing at the same Vector.
     */
    private Vector<TRPointAttributeViewObject> _toursData = new Vector<TRPointAttributeViewObject>();
    private ViewObjectListAdapter<TRPointAttributeViewObject> listAdapter = null;
    private RelativeLayout _infoOverlay = null;
    private RelativeLayout _navOverlay = null;
    /**
     * True only in modes 1 and 2; setTourListData reloads nothing while it is false.
     */
    private boolean _toursActive = false;

    public MainMapContainer(MapActivity context) {
        super(context);

        // The container fills its parent in both directions; its children are only added later, by
        // setCampus.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        setLayoutParams(params);

        _context = context;
    }

    /**
     * Builds all child views and wires their listeners; each call creates a new map surface and
     * bubble and rebuilds the list adapter.
     */
    public void setCampus(MapConfiguration config) {
        _mapSurfaceView = new MapSurfaceView(_context, config, this);

        _bubble = new BubbleManager(_context);
        _bubble.setVisibility(View.GONE);

        _toursListView = (ListView) inflate(_context, R.layout.tours_list, null);
        _toursListView.setVisibility(View.GONE);

        _toursData.clear();
        listAdapter = new ViewObjectListAdapter<TRPointAttributeViewObject>(_context, _toursData, R.layout.tours_list_item);
        _toursListView.setAdapter(listAdapter);
        _toursListView.setOnItemClickListener(this);

        RelativeLayout button_overlay_bottom = (RelativeLayout) inflate(_context, R.layout.button_overlay_bottom, null);
        _infoOverlay = (RelativeLayout) inflate(_context, R.layout.button_overlay_info, null);
        _navOverlay = (RelativeLayout) inflate(_context, R.layout.button_overlay_navigation, null);

        _viewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        _viewParams.addRule(RelativeLayout.ABOVE, R.id.button_overlay_bottom);
        _viewParams.addRule(RelativeLayout.BELOW, R.id.button_overlay_navigation);

        RelativeLayout.LayoutParams overlayBottomParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        overlayBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams overlayNavParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        overlayNavParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams overlayInfoParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        overlayInfoParams.addRule(RelativeLayout.BELOW, R.id.button_overlay_navigation);
        int margins = PixelUtil.getPixelsFromDIP(_context, 4);
        overlayInfoParams.setMargins(margins, 0, margins, 0);

        View searchOverlayView = inflate(_context, R.layout.search_overlay_view, null);

        // Children are drawn in the order they are added, so the bubble sits above the map, the
        // list covers both, and the search overlay is on top.
        addView(_mapSurfaceView, _viewParams);
        addView(_bubble.getBubbleView());
        addView(_toursListView, _viewParams);
        addView(button_overlay_bottom, overlayBottomParams);
        addView(_navOverlay, overlayNavParams);
        addView(_infoOverlay, overlayInfoParams);
        addView(searchOverlayView);

        // These buttons live inside the inflated overlays, so they can only be found after those
        // overlays have been added as children.
        _findMe = (ImageButton) findViewById(R.id.find_me_button);
        _viewMap = (ImageButton) findViewById(R.id.map_button);
        _viewList = (ImageButton) findViewById(R.id.list_button);
        _forwardArrow = (ImageButton) findViewById(R.id.arrow_next);
        _backwardArrow = (ImageButton) findViewById(R.id.arrow_previous);
        _listenAudio = (ImageButton) findViewById(R.id.audio_button);
        _watchVideo = (ImageButton) findViewById(R.id.video_button);
        _toursCount = (TextView) findViewById(R.id.building_count);
        // setOnClickListener makes a view clickable even when given null, so touches on the info
        // overlay stop there instead of reaching the map below.
        _infoOverlay.setOnClickListener(null);
        _infoOverlay.setOnTouchListener(null);

        _findMe.setOnClickListener(this);
        _viewMap.setOnClickListener(this);
        _viewList.setOnClickListener(this);
        _forwardArrow.setOnClickListener(this);
        _backwardArrow.setOnClickListener(this);
        _listenAudio.setOnClickListener(this);
        _watchVideo.setOnClickListener(this);

        boolean disableGPS = ModuleConfigInformation.getBooleanVal("maps", "disable_gps");
        // With GPS turned off in the module configuration, the find-me button is removed from the
        // layout.
        _findMe.setVisibility(disableGPS ? View.GONE : View.VISIBLE);

        mapButtonEnabled(true);
        // Only the flag is set here; the bubble view itself stays GONE until setBubbleVisibility
        // is called.
        _bubbleVisibility = Map.mapPopulated();
        setTourView(MapState.getCurrentView());
    }

    /**
     * Stores the mode in MapState, then shows or hides the overlays and the list and sets which
     * half of the segmented button appears pressed.
     */
    public void setTourView(int view) {
        MapState.setCurrentView(view);
        // 1 = map view, 2 = list view, anything else hides the tour controls
        if (1 == view) {
            mapButtonEnabled(true);
            _toursActive = true;
            _infoOverlay.setVisibility(View.VISIBLE);
            _navOverlay.setVisibility(View.VISIBLE);
            _viewMap.setVisibility(View.VISIBLE);
            _viewList.setVisibility(View.VISIBLE);
            _toursListView.setVisibility(View.GONE);
        } else if (2 == view) {
            // This runs with the _toursActive value left by the previous mode, because this branch
            // only sets the flag afterwards.
            setTourListData();

            mapButtonEnabled(false);
            _toursActive = true;
            _infoOverlay.setVisibility(View.GONE);
            _navOverlay.setVisibility(View.VISIBLE);
            _viewMap.setVisibility(View.VISIBLE);
            _viewList.setVisibility(View.VISIBLE);
            _toursListView.setVisibility(View.VISIBLE);
        } else {
            _toursActive = false;
            _infoOverlay.setVisibility(View.GONE);
            _navOverlay.setVisibility(View.GONE);
            _viewMap.setVisibility(View.GONE);
            _viewList.setVisibility(View.GONE);
            _toursListView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the list once for each tour request: the request flag is cleared here, so later
     * calls do nothing until a new tour is requested.
     */
    private void setTourListData() {        
        if (_toursActive && MapState.getTourRequested()) {
            MapState.setTourRequested(false);
            _toursData.clear();
            
            // An unchecked conversion: if any map point is not a TRPointAttributeViewObject, the
            // error only appears later, when an element is used.
            _toursData.addAll(Map.getMapPoints());            
            
            // The adapter is told of the change and the list scrolls back to its first row.
            listAdapter.notifyDataSetChanged();
            _toursListView.setSelection(0);
        }
    }

    public void onPause() {
        _mapSurfaceView.onPause();
    }

    public void onResume() {
        // The list is refreshed before the surface resumes, so a tour requested while paused shows
        // up as soon as the screen returns.
        setTourListData();
        _mapSurfaceView.onResume();
    }

    public MapSurfaceView getSurfaceView() {
        return _mapSurfaceView;
    }

    public void setBubbleName(String name) {
        _bubble.setName(name);
    }

    public void setBubbleLocation(Point point) {
        _bubble.setBubbleLocation(point);
        // The new position only takes effect in onLayout, so a layout pass is requested here.
        requestLayout();
    }

    public Point getBubbleLocation() {
        return _bubble.getBubbleLocation();
    }

    public void setBubbleVisibility(boolean visible) {
        _bubbleVisibility = visible;
        if (visible) {
            _bubble.setVisibility(View.VISIBLE);
        } else {
            _bubble.setVisibility(View.GONE);
        }
    }

    public boolean getBubbleVisibility() {
        return _bubbleVisibility;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Point loc = getBubbleLocation();
        // Centres the bubble on the point. Since getWidth() / 2 is integer division, a width of
        // 101 gives 50, so with x = 200 the left edge is 150.
        int newLeft = (int) (loc.x - Math.floor(_bubble.getWidth() / 2));
        // The bottom edge sits at the point's y, moved down by the navigation overlay's height,
        // because the map surface is laid out below that overlay. Example: y 300, height 60,
        // overlay 50 gives a top of 290.
        int newTop = loc.y - _bubble.getHeight() + _navOverlay.getHeight();

        _bubble.getBubbleView().layout(newLeft, newTop, newLeft + _bubble.getWidth(), newTop + _bubble.getHeight());
    }

    /**
     * True shows the map half of the segmented button as pressed and the list half as not pressed;
     * false does the reverse.
     */
    private void mapButtonEnabled(boolean enable) {
        if (enable) {
            _viewMap.setBackgroundResource(R.drawable.segmentedbutton_left_pressed);
            _viewMap.setImageResource(R.drawable.icon_mapview_pressed);
            
            _viewList.setBackgroundResource(R.drawable.segmentedbutton_right_default);
            _viewList.setImageResource(R.drawable.icon_listview_default);            
        } else {
            _viewMap.setBackgroundResource(R.drawable.segmentedbutton_left_default);
            _viewMap.setImageResource(R.drawable.icon_mapview_default);            
            
            _viewList.setBackgroundResource(R.drawable.segmentedbutton_right_pressed);
            _viewList.setImageResource(R.drawable.icon_listview_pressed);                        
        }              
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are ignored until the surface has a renderer and that renderer has a map.
        if (_mapSurfaceView != null && _mapSurfaceView.getRenderer() != null && _mapSurfaceView.getRenderer().getMap() != null) {
            if (v.getId() == _findMe.getId()) {
                _mapSurfaceView.getRenderer().getMap().OnFindMeClick();
            } else if (v.getId() == _viewMap.getId()) {
                setTourView(1);
            } else if (v.getId() == _viewList.getId()) {
                setTourView(2);
            } else if (v.getId() == _forwardArrow.getId()) {
            } else if (v.getId() == _backwardArrow.getId()) {
            } else if (v.getId() == _listenAudio.getId()) {
            } else if (v.getId() == _watchVideo.getId()) {
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen row is handed to BuildingDetailActivity through a static setter before the
        // activity is started; position indexes _toursData through the adapter.
        BuildingDetailActivity.setBuilding(listAdapter.getItem(position));
        Intent intent = new Intent(_context, BuildingDetailActivity.class);
        _context.startActivity(intent);        
    }
}
