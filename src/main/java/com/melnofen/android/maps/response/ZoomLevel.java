/*
 * Response bean for zoom-level settings built directly from a SchoolMapConfig. Its nested
 * BeanFactory lets the generic DataBeanFactory code create one from a parsed document.
 */
package com.melnofen.android.maps.response;

import com.melnofen.shared.util.DataBeanFactory;
import com.melnofen.shared.xml.central.maps.GenericZoomLevel;
import com.melnofen.shared.xml.central.maps.SchoolMapConfig;

public class ZoomLevel extends GenericZoomLevel
{
    public ZoomLevel(SchoolMapConfig data)
    {
        super(data);
    }

    public static class BeanFactory implements DataBeanFactory
    {
        @Override
        public Object newBean(Object document)
        {
            // The document must be a SchoolMapConfig; any other type raises ClassCastException
            // here.
            return new ZoomLevel((SchoolMapConfig) document);
        }
    }
}
