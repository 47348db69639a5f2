/*
 * Builds map points from building search XML, one per MPBuilding element, and leaves other tags to
 * the attribute handler it extends. Each MPBuilding start tag creates a point tagged with the
 * selected campus name. Child end tags fill in id, name, lat and long, and the closing tag
 * attaches the collected attribute groups and appends the point. getResult wraps every point
 * gathered so far.
 */
package com.melnofen.android.maps.data;

import com.melnofen.android.core.response.MapResponse;
import com.melnofen.android.maps.activity.CampusMapSelectorActivity;
import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;
import com.melnofen.shared.xml.central.maps.MapPoint;

import java.util.Vector;

import org.xml.sax.Attributes;

public class MapSearchResponseHandler extends TCAttributeResponseHandler
{

	private MapPoint _currentBuilding = null;
	private Vector<MapPoint> _response = new Vector<MapPoint>();

	public MapSearchResponseHandler(BeanFactory attributeFactory, BeanFactory attributeGroupFactory)
	{
		super(attributeFactory, attributeGroupFactory);
	}

	@Override
	public void doStartTag(String tag, String parentTag, Attributes attributes)
	{
		if(tag.equals("MPBuilding"))
		{
			_currentBuilding = new MapPoint();
			// Requires a selected campus at parse time, since getName is called on it directly.
			_currentBuilding.setCampusName(CampusMapSelectorActivity.getSelectedCampus().getName());
		}
		else
			super.doStartTag(tag, parentTag, attributes);
	}

	@Override
	public void doEndTag(String tag, String parentTag, String content)
	{
		//====== Building information
		if(parentTag.equals("MPBuilding"))
		{
			if(tag.equals("id"))
				_currentBuilding.setID(content);

			else if(tag.equals("name"))
				_currentBuilding.setName(content);

			else if(tag.equals("lat"))
				_currentBuilding.setLat(content);

			else if(tag.equals("long"))
				_currentBuilding.setLon(content);

		}
		else if(tag.equals("MPBuilding"))
		{
			_currentBuilding.setTCAttributeData(_attributeGroups);
			_response.addElement(_currentBuilding);
			
			// A fresh group vector keeps the next building from sharing this one's groups.
			_attributeGroups = new HappyVector();
		}
		else
			super.doEndTag(tag, parentTag, content);
	}

	public Object getResult()
	{
		return new MapResponse(_response);
	}

}
