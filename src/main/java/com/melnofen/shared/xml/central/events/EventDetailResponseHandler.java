package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.central.TCAttributeResponseHandler;

/**
 * Reads an event's detail, a TCAttribute answer (TCAttributeGroup and TCAttribute elements), into
 * an EventDetailResponse.
 */
public class EventDetailResponseHandler extends TCAttributeResponseHandler
{
    public EventDetailResponseHandler(BeanFactory attributeFactory, BeanFactory attributeGroupFactory)
    {
        super(attributeFactory, attributeGroupFactory);
    }

    @Override
    public Object getResult()
    {
        // Wraps the parent's _attributeGroups, so the detail holds their attributes flattened
        // across groups.
        return new EventDetailResponse(_attributeGroups);
    }
}
