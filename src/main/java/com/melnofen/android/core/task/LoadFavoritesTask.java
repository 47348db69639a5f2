/*
 * Reads the store's favourites on AsyncTask's worker thread and passes the list to the listener on
 * the main thread.
 */
package com.melnofen.android.core.task;

import android.os.AsyncTask;

import com.melnofen.android.core.database.BaseFavoritableDao;
import com.melnofen.android.core.util.LoadFavoritesInterface;

import java.util.List;

/**
 * Reads the favourites from the store in the background and hands them to the screen.
 */
public class LoadFavoritesTask<T> extends AsyncTask<Void, Void, List<T>>
{
    private final LoadFavoritesInterface _listener;
    private final BaseFavoritableDao<T> _dao;

    public LoadFavoritesTask(LoadFavoritesInterface listener, BaseFavoritableDao<T> dao)
    {
        _listener = listener;
        _dao = dao;
    }

    @Override
    protected List<T> doInBackground(Void... params)
    {
        return _dao.loadMyFavorites();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(List<T> favorites)
    {
        // The list is passed on unchanged, including a null from the store, and the listener is
        // called even when the list is empty.
        _listener.onFavoritesLoaded(favorites);
    }
}
