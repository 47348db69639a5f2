package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.TCAttributeGroup;

import java.util.List;

/**
 * An event's detail (events/attributedetail): its attributes, all groups in order, and its
 * description, the HTML value of the attribute labelled "Description".
 */
public class EventDetailResponse
{
    private static final String DESCRIPTION_LABEL = "Description";

    private final HappyVector _attributes = new HappyVector();

    public EventDetailResponse(HappyVector attributeGroups)
    {
        // Groups are flattened in order, so attributes keep the answer's group order and their
        // order within each group.
        for (Object group : attributeGroups)
        {
            _attributes.addAll(((TCAttributeGroup) group).getAttributes());
        }
    }

    public List getAttributes()
    {
        // The flattened list itself, not a copy.
        return _attributes;
    }

    /**
     * @return the description as HTML; null when the event has none
     */
    public String getDescription()
    {
        // The first attribute whose label is exactly "Description" wins; the match is
        // case-sensitive.
        for (Object attribute : _attributes)
        {
            if (DESCRIPTION_LABEL.equals(((TCAttribute) attribute).getLabel()))
            {
                return ((TCAttribute) attribute).getValue();
            }
        }
        return null;
    }
}
