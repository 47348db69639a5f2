package com.melnofen.shared.xml.central.events;

import com.melnofen.shared.util.BeanFactory;

/**
 * An event's detail; the screens get it from events/attributedetail (EventDetailResponse), so the
 * event lists carry none.
 */
public class EVEventDetail
{
    /**
     * Each call makes a new, empty detail.
     */
    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new EVEventDetail();
            }
        };
    }
}
