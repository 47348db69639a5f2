package com.melnofen.shared.xml.central.maps.transit;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.AbstractXMLHandler2;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the beans of a transit answer in document order: an element named like a factory's
 * bean class (MPTransitStop, MPTransitRoute, ...) becomes a new bean from that factory.
 */
abstract class TransitBeansHandler extends AbstractXMLHandler2
{
    private final Map<String, BeanFactory> _factories = new HashMap<String, BeanFactory>();
    protected final List<Object> _beans = new ArrayList<Object>();

    TransitBeansHandler(BeanFactory... factories)
    {
        for (BeanFactory factory : factories)
        {
            // Keyed by the simple class name of one sample bean, which must equal the element
            // name. A later factory whose beans share that name replaces an earlier one.
            _factories.put(factory.newBean().getClass().getSimpleName(), factory);
        }
    }

    @Override
    public void doStartTag(String tag, String parentTag, Attributes attributes)
    {
        // Elements whose name matches no factory are skipped. Attributes and text are never read.
        BeanFactory factory = _factories.get(tag);
        if (factory != null)
        {
            _beans.add(factory.newBean());
        }
    }

    /**
     * Beans are only created here; no field is filled from the data.
     */
    @Override
    public void doEndTag(String tag, String parentTag, String text)
    {
    }
}
