/*
 * Loads the history list from the store on AsyncTask's worker thread, then calls back on the main
 * thread.
 */
package com.melnofen.android.core.task;

import android.os.AsyncTask;

import com.melnofen.android.core.database.BaseFavoritableDao;
import com.melnofen.android.core.util.LoadHistoryInterface;

import java.util.List;

/**
 * Reads the history from the store in the background and hands it to the screen.
 */
public class LoadHistoryTask<T> extends AsyncTask<Void, Void, List<T>>
{
    private final LoadHistoryInterface _listener;
    private final BaseFavoritableDao<T> _dao;

    public LoadHistoryTask(LoadHistoryInterface listener, BaseFavoritableDao<T> dao)
    {
        _listener = listener;
        _dao = dao;
    }

    @Override
    protected List<T> doInBackground(Void... params)
    {
        return _dao.loadMyHistory();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(List<T> history)
    {
        // Whatever loadMyHistory returned, null or empty included, goes to the listener unchanged.
        _listener.onHistoryLoaded(history);
    }
}
