package com.melnofen.android.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list of items shown in one row layout, each row filled by a ListViewHolder; subclasses add
 * to a filled row in safeGetView.
 */
public class ViewObjectListAdapter<E> extends BaseAdapter
{
    protected List<E> _dataList;
    protected Context _context;
    private final int _layout;
    private final boolean _htmlText;

    public ViewObjectListAdapter(Context context, List<E> dataList, int layout)
    {
        this(context, dataList, layout, false);
    }

    /**
     * @param htmlText whether the items' texts are HTML to render
     */
    public ViewObjectListAdapter(Context context, List<E> dataList, int layout, boolean htmlText)
    {
        _context = context;
        _dataList = dataList;
        _layout = layout;
        _htmlText = htmlText;
    }

    /**
     * Appends to the list given at construction, which must therefore be modifiable; the caller's
     * own list grows as well.
     */
    public void addItems(List<E> items)
    {
        _dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return _dataList.size();
    }

    @Override
    public E getItem(int position)
    {
        return _dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A row given from outside (an endless list's pending row) has no holder yet.
        ListViewHolder<E> holder = convertView == null ? null : (ListViewHolder<E>) convertView.getTag();
        if (holder == null)
        {
            // Inflates only when no row was given. A row passed in without a holder gets one
            // attached here.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(_context).inflate(_layout, parent, false);
            }
            // Whether texts are HTML is fixed once, when the holder is made.
            holder = new ListViewHolder<E>(_context, _htmlText);
            holder.storeReferences(convertView);
            convertView.setTag(holder);
        }
        // A position past the data (a pending row after the last item) is left to safeGetView.
        if (position < _dataList.size())
        {
            holder.populateViewValues(convertView, _dataList, position);
        }
        return safeGetView(position, convertView, parent);
    }

    /**
     * @param convertView the row, already filled
     */
    public View safeGetView(int position, View convertView, ViewGroup parent)
    {
        // Adds nothing by default. The position may lie past the data, so an override must check
        // it before calling getItem.
        return convertView;
    }
}
