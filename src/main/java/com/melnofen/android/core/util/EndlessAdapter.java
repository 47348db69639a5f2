package com.melnofen.android.core.util;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter and adds a pending row after its last item. When the list shows that row,
 * the next batch is fetched in the background (cacheInBackground, which tells whether more
 * follow), handed to the wrapped adapter on the main thread (appendCachedData), and the pending
 * row is bound to the first new item. Once no more follow, the pending row is no longer shown.
 */
public abstract class EndlessAdapter extends BaseAdapter
{
    private final ListAdapter _wrapped;
    /**
     * Cleared once a batch reports no more; from then on getCount and isPendingRow drop the extra
     * row.
     */
    private volatile boolean _keepOnAppending = true;
    /**
     * Non-null while a load is running; getView starts a new load only when it is null.
     */
    private View _pendingView;
    /**
     * Where the pending row stood when its load began, so the first new item lands there.
     */
    private int _pendingPosition = -1;

    public EndlessAdapter(ListAdapter wrapped)
    {
        _wrapped = wrapped;
    }

    /**
     * @return the row shown while the next batch loads
     */
    protected abstract View getPendingView(ViewGroup parent);

    /**
     * Turns the pending row, once the batch is in, into the row of the item now at its position.
     */
    protected abstract void rebindPendingView(int position, View row);

    /**
     * Fetches the next batch; runs in the background.
     *
     * @return whether more batches follow
     */
    protected abstract boolean cacheInBackground();

    /**
     * Adds the fetched batch to the wrapped adapter; runs on the main thread.
     */
    protected abstract void appendCachedData();

    protected ListAdapter getWrappedAdapter()
    {
        return _wrapped;
    }

    private boolean isPendingRow(int position)
    {
        // The pending row is the one just past the wrapped items, and exists only while more
        // follow.
        return _keepOnAppending && position == _wrapped.getCount();
    }

    @Override
    public int getCount()
    {
        return _wrapped.getCount() + (_keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position)
    {
        return isPendingRow(position) ? null : _wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they do not stay with an item across appends.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return _wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The pending row is never handed back for reuse as an item's row.
        return isPendingRow(position) ? IGNORE_ITEM_VIEW_TYPE : _wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (!isPendingRow(position))
        {
            return _wrapped.getView(position, convertView, parent);
        }
        // One load at a time: the list asks for the pending row again on every layout.
        if (_pendingView == null)
        {
            _pendingView = getPendingView(parent);
            _pendingPosition = position;
            new AppendTask().execute();
        }
        return _pendingView;
    }

    private class AppendTask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... params)
        {
            return cacheInBackground();
        }

        @Override
        protected void onPostExecute(Boolean moreToCome)
        {
            // Order matters: the flag and the new items must both be in place before
            // notifyDataSetChanged, so the list reads the final count. The pending row is rebound
            // only after that, when its position holds the first new item.
            _keepOnAppending = moreToCome;
            appendCachedData();
            notifyDataSetChanged();
            rebindPendingView(_pendingPosition, _pendingView);
            _pendingView = null;
            _pendingPosition = -1;
        }
    }
}
