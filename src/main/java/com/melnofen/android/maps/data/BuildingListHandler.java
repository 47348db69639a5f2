/*
 * Builds a tree of campuses, buildings and building types from building-list XML as the parser
 * reports each tag, then wraps the campuses in a BuildingListResponse. Start tags create objects
 * and attach them to the most recently opened parent. End tags copy element text onto the object
 * most recently created.
 */
package com.melnofen.android.maps.data;

import com.melnofen.android.maps.response.BuildingListResponse;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.Vector;

/**
 * Reads the building list: MPCampus elements with their campusName and MPB buildings, each with
 * its name and MPA types.
 */
public class BuildingListHandler extends AbstractXMLHandler2
{
    private final Vector<MPCampus> _campuses = new Vector<MPCampus>();
    private MPCampus _campus;
    private MPB _building;
    private MPA _type;

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        if ("MPCampus".equals(tag))
        {
            _campus = new MPCampus();
            _campuses.add(_campus);
        }
        else if ("MPB".equals(tag) && _campus != null)
        {
            _building = new MPB();
            _campus.getBuildings().add(_building);
        }
        else if ("MPA".equals(tag) && _building != null)
        {
            _type = new MPA();
            _building.getTypes().add(_type);
        }
    }

    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
        // The parent check keeps a campusName, name or type element outside its expected parent
        // from overwriting a field.
        if ("campusName".equals(tag) && "MPCampus".equals(parentTag))
        {
            _campus.setCampusName(text);
        }
        else if ("name".equals(tag) && "MPB".equals(parentTag))
        {
            _building.setName(text);
        }
        else if ("type".equals(tag) && "MPA".equals(parentTag))
        {
            _type.setType(text);
        }
    }

    @Override
    public Object getResult()
    {
        // Holds every campus read, in document order.
        return new BuildingListResponse(_campuses);
    }
}
