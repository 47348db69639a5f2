package com.melnofen.android.core.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.shared.Logr;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A sectioned list whose sections come from the items themselves: the grouping method, called on
 * each item, gives the header it goes under.
 */
public class AutoSeparatedListAdapter<E extends ViewObjectInterface> extends SeparatedListAdapter<E>
{
    /**
     * @param groupBy      a no-argument method of the items returning the section header; with
     *                     null every item goes under one blank header
     * @param sortSections whether the sections are sorted by header; otherwise they keep the order
     *                     in which their first items come
     */
    public AutoSeparatedListAdapter(Context context, int itemLayout, List<E> list, int headerLayout, Method groupBy, boolean sortSections)
    {
        // Grouping runs before the super constructor, because the flat list it receives must
        // already be in section order.
        this(context, itemLayout, headerLayout, group(list, groupBy, sortSections));
    }

    private AutoSeparatedListAdapter(Context context, int itemLayout, int headerLayout, Map<String, List<E>> sections)
    {
        // The flat list is the sections joined in map order, so its positions line up with the
        // sections added below.
        super(context, itemLayout, concatenate(sections), headerLayout);
        for (Map.Entry<String, List<E>> section : sections.entrySet())
        {
            addSection(section.getKey(), new ArrayAdapter<E>(context, itemLayout, section.getValue()));
        }
    }

    private static <E> Map<String, List<E>> group(List<E> list, Method groupBy, boolean sortSections)
    {
        Map<String, List<E>> sections = new LinkedHashMap<String, List<E>>();
        for (E item : list)
        {
            // An item whose grouping call throws goes under " ", like every item when the method
            // is null. A null return becomes the header "null".
            String header = " ";
            try
            {
                if (groupBy != null)
                {
                    header = String.valueOf(groupBy.invoke(item));
                }
            }
            catch (Exception e)
            {
                Logr.error("Unable to group <" + item + ">", e);
            }
            if (!sections.containsKey(header))
            {
                sections.put(header, new ArrayList<E>());
            }
            sections.get(header).add(item);
        }
        if (!sortSections)
        {
            return sections;
        }
        List<String> headers = new ArrayList<String>(sections.keySet());
        // Headers sort by plain String order, which is case-sensitive: " " comes before "Zoo", and
        // "Zoo" comes before "apple".
        Collections.sort(headers);
        Map<String, List<E>> sorted = new LinkedHashMap<String, List<E>>();
        for (String header : headers)
        {
            sorted.put(header, sections.get(header));
        }
        return sorted;
    }

    private static <E> List<E> concatenate(Map<String, List<E>> sections)
    {
        List<E> all = new ArrayList<E>();
        for (List<E> section : sections.values())
        {
            all.addAll(section);
        }
        return all;
    }
}
