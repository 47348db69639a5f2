/*
 * Ties each subclass to DataLoadHelper: the helper's startDataLoad calls back the subclass's, and
 * results arrive in doPopulateView, which clears the loading sign before populateView runs.
 */
package com.melnofen.android.core.activity_helpers;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.shared.Logr;

/**
 * Base of the screens with their own layout that show loaded data.
 */
public abstract class DataActivity extends StandardActivity implements DataResponseListener
{
    protected boolean _hasBeenPopulated = false;

    public DataActivity()
    {
        // Set in the constructor, so the helper exists before any lifecycle hook of the subclass.
        _dataLoadHelper = new DataLoadHelper(this)
        {
            @Override
            protected void startDataLoad()
            {
                DataActivity.this.startDataLoad();
            }
        };
    }

    public abstract void startDataLoad();

    protected abstract void populateView(Object data);

    @Override
    public void doPopulateView(Object data)
    {
        // Marked populated before populateView, so hasBeenPopulated already answers true inside
        // it.
        _hasBeenPopulated = true;
        _dataLoadHelper.removeLoadingView();
        populateView(data);
        // A screen may offer menu items only once its data has come
        invalidateOptionsMenu();
    }

    @Override
    public boolean hasBeenPopulated()
    {
        return _hasBeenPopulated;
    }

    @Override
    public void handleTaskException(Throwable e, Class expectedResultClass, RequestCallSpec xmlCallSpec)
    {
        Logr.error("Unable to load <" + expectedResultClass + "> for <" + xmlCallSpec + ">", e);
        // On failure the content is replaced by the error sign in the last sign colour; subclasses
        // may override this, as SpringboardActivity does.
        _dataLoadHelper.displayLoadFailure(this);
    }
}
