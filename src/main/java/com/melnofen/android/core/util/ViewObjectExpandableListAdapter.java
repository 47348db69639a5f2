package com.melnofen.android.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Groups and their child lists, each row filled by a ListViewHolder. A group's row takes one
 * selector while closed and another while open; a child's row takes the bottom selector when it is
 * its group's last, else the middle one. The selectors go on the view with the given id in each
 * row layout.
 *
 * @param <C> a group's list of children
 * @param <G> a group
 */
public class ViewObjectExpandableListAdapter<C extends List<?>, G> extends BaseExpandableListAdapter
{
    private final Context _context;
    private final List<G> _groups;
    private final int _groupLayout, _groupSelectorId, _groupNotExpandedSelector, _groupExpandedSelector;
    private final List<C> _children;
    private final int _childLayout, _childSelectorId, _childMiddleSelector, _childBottomSelector;

    /**
     * The children list runs parallel to the groups: entry i holds the children of group i, so
     * both lists need the same size and order.
     */
    public ViewObjectExpandableListAdapter(Context context, List<G> groups, int groupLayout, int groupSelectorId, int groupNotExpandedSelector,
            int groupExpandedSelector, List<C> children, int childLayout, int childSelectorId, int childMiddleSelector, int childBottomSelector)
    {
        _context = context;
        _groups = groups;
        _groupLayout = groupLayout;
        _groupSelectorId = groupSelectorId;
        _groupNotExpandedSelector = groupNotExpandedSelector;
        _groupExpandedSelector = groupExpandedSelector;
        _children = children;
        _childLayout = childLayout;
        _childSelectorId = childSelectorId;
        _childMiddleSelector = childMiddleSelector;
        _childBottomSelector = childBottomSelector;
    }

    @Override
    public int getGroupCount()
    {
        return _groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Throws when the children list is shorter than the groups list.
        return _children.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition)
    {
        return _groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return _children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids repeat across groups: every group's first child has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View row = fill(convertView, parent, _groupLayout, _groups, groupPosition);
        // The background is set on every bind, because a recycled row still carries the selector
        // from whatever it showed before.
        row.findViewById(_groupSelectorId).setBackgroundResource(isExpanded ? _groupExpandedSelector : _groupNotExpandedSelector);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View row = fill(convertView, parent, _childLayout, _children.get(groupPosition), childPosition);
        // Only the last child takes the bottom selector. With three children, positions 0 and 1
        // take the middle one and position 2 the bottom one.
        row.findViewById(_childSelectorId).setBackgroundResource(isLastChild ? _childBottomSelector : _childMiddleSelector);
        return row;
    }

    /**
     * Groups and children come back as recycled rows of their own kind, so a row's holder fits it.
     */
    @SuppressWarnings("unchecked")
    private View fill(View convertView, ViewGroup parent, int layout, List<?> items, int position)
    {
        // A null convertView means a new row. It is inflated without attaching, given a holder,
        // and the holder goes into the tag for later reuse.
        View row = convertView;
        ListViewHolder<Object> holder;
        if (row == null)
        {
            row = LayoutInflater.from(_context).inflate(layout, parent, false);
            holder = new ListViewHolder<Object>(_context);
            holder.storeReferences(row);
            row.setTag(holder);
        }
        else
        {
            // Reuses the holder stored in the tag when this row was first inflated.
            holder = (ListViewHolder<Object>) row.getTag();
        }
        // The holder is given the whole list and reads its item by position; the cast is
        // unchecked.
        holder.populateViewValues(row, (List<Object>) items, position);
        return row;
    }
}
