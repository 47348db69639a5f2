package com.melnofen.android.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows each have a layout of their own: the pair list gives, row by row, the item and
 * its layout. Each row is inflated from its layout, filled by a ListViewHolder, and handed to
 * safeGetView for what the layout adds.
 */
public class MultipleViewsListAdapter<T> extends BaseAdapter
{
    protected List<T> _dataList;
    protected Context _context;
    /**
     * Must line up with the data list row by row: entry n gives row n's layout.
     */
    private final List<CollectionUtil.Pair<T, Integer>> _dataViewIdList;
    /**
     * The distinct layouts, whose indexes are the view types.
     */
    private final List<Integer> _layouts = new ArrayList<Integer>();

    public MultipleViewsListAdapter(Context context, List<T> dataList, List<CollectionUtil.Pair<T, Integer>> dataViewIdList)
    {
        _context = context;
        _dataList = dataList;
        _dataViewIdList = dataViewIdList;
        // Counted once, from the pairs given now.
        for (CollectionUtil.Pair<T, Integer> pair : dataViewIdList)
        {
            if (!_layouts.contains(pair.getValue()))
            {
                _layouts.add(pair.getValue());
            }
        }
    }

    @Override
    public int getCount()
    {
        return _dataList.size();
    }

    @Override
    public T getItem(int position)
    {
        return _dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // The list requires at least one view type, even when there are no rows.
        return Math.max(1, _layouts.size());
    }

    @Override
    public int getItemViewType(int position)
    {
        // A layout not counted at construction gives -1, which is IGNORE_ITEM_VIEW_TYPE, so such
        // rows are never reused.
        return _layouts.indexOf(_dataViewIdList.get(position).getValue());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ListViewHolder<T> holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(_context).inflate(_dataViewIdList.get(position).getValue(), parent, false);
            holder = new ListViewHolder<T>(_context);
            holder.storeReferences(convertView);
            convertView.setTag(holder);
        }
        else
        {
            // Same type means same layout, so a reused row always has this layout and a holder in
            // its tag.
            holder = (ListViewHolder<T>) convertView.getTag();
        }
        holder.populateViewValues(convertView, _dataList, position);
        return safeGetView(position, convertView, parent);
    }

    /**
     * @param convertView the row, inflated from the row's layout and already filled
     */
    public View safeGetView(int position, View convertView, ViewGroup parent)
    {
        return convertView;
    }
}
