package com.melnofen.android.maps.data;

import com.melnofen.shared.xml.central.maps.MapPoint;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * An extension of the standard OverlayItem that
 * allows for additional data storage for mapping
 */
public class GMapOverlayItem extends OverlayItem
{
	/**
	 * The building whose marker this item draws, so a tap can reach the full map point.
	 */
	private MapPoint _building = null;

	public GMapOverlayItem(GeoPoint point,
			String title, String snippet)
	{
		super(point, title, snippet);
	}

	public void setBuildingData(MapPoint b)
	{
		_building = b;
	}

	public MapPoint getBuildingData()
	{
		return _building;
	}
}
