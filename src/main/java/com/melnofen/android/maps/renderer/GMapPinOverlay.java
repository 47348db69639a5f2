/*
 * Pin overlay whose bubble click opens the building detail screen for the tapped pin. It hands the
 * building to that activity through a static setter and then starts the activity from the stored
 * Context.
 */
package com.melnofen.android.maps.renderer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.melnofen.android.maps.activity.BuildingDetailActivity;
import com.melnofen.android.maps.data.GMapOverlayItem;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

public class GMapPinOverlay extends GMapBalloonItemizedOverlay<OverlayItem>
{
    private Context _context = null;

    public GMapPinOverlay(Drawable defaultMarker, MapView mapView, Context context)
    {
        super(defaultMarker, mapView);
        _context = context;
    }

    @Override
    protected boolean onBalloonTap(int index)
    {
        boolean          result;
        GMapOverlayItem  gMapItem;
        Intent           intent;

        result  = true;
        // The cast needs every item in the list to be a GMapOverlayItem; any other OverlayItem
        // throws here.
        gMapItem = (GMapOverlayItem)  mOverlays.get(index);

        // The building is handed over statically before the activity starts, so
        // BuildingDetailActivity can read it when it opens.
        BuildingDetailActivity.setBuilding(gMapItem.getBuildingData());

        intent = new Intent(_context, BuildingDetailActivity.class);
        _context.startActivity(intent);

        return result;
    }
}
