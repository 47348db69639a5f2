/*
 * Makes the ListActivity callbacks final, all but onActivityResult, and forwards each to an
 * overridable safeOn* hook; onCreate, onStart, onStop, the options menu and the activity result
 * run their hooks in try blocks that pass exceptions to ActivityUtil. Data flows as in
 * DataActivity: the helper's startDataLoad calls the subclass, and results come to doPopulateView,
 * which enables the list and takes the sign away. onDestroy unregisters the helper's listeners
 * before the subclass hook runs.
 */
package com.melnofen.android.core.activity_helpers;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.ActivityUtil;
import com.melnofen.shared.Logr;

/**
 * Base of the list screens that show loaded data, with the same safeOn* hooks as
 * StandardActivity.
 */
public abstract class DataListActivity extends ListActivity implements StandardActivityInterface, DataResponseListener
{
    protected boolean _hasBeenPopulated = false;

    /**
     * Created with the object, before onCreate, so safeOnCreate can already use it.
     */
    protected DataLoadHelper _dataLoadHelper = new DataLoadHelper(this)
    {
        @Override
        protected void startDataLoad()
        {
            DataListActivity.this.startDataLoad();
        }
    };

    public abstract void startDataLoad();

    protected abstract void populateView(Object data);

    @Override
    public void doPopulateView(Object data)
    {
        // The list is enabled before the data is shown.
        getListView().setEnabled(true);
        _hasBeenPopulated = true;
        // Null removes the sign and makes the hidden list visible again.
        _dataLoadHelper.setLoadingView(null, getListView());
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
        _dataLoadHelper.displayLoadFailure(this);
    }

    @Override
    protected final void onListItemClick(ListView listView, View view, int position, long id)
    {
        // No try here, so an exception in the click hook reaches the framework.
        safeOnListItemClick(listView, view, position, id);
    }

    public void safeOnListItemClick(ListView listView, View view, int position, long id)
    {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // super.onCreate sits inside the try, so its failure also goes to
            // handleOnCreateException.
            super.onCreate(savedInstanceState);
            safeOnCreate(savedInstanceState);
        }
        catch (Exception ex)
        {
            ActivityUtil.handleOnCreateException(ex, this);
        }
    }

    @Override
    protected final void onStart()
    {
        // super.onStart runs outside the try; only the hook's exceptions are handled.
        super.onStart();
        try
        {
            safeOnStart();
        }
        catch (Exception ex)
        {
            ActivityUtil.handleOnStartException(ex, this);
        }
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
        // onResume and onPause have no try, so exceptions in these hooks reach the framework.
        ActivityUtil.doResumeAnalyticsEvent(this);
        safeOnResume();
    }

    @Override
    protected final void onPause()
    {
        // The mirror of onResume: analytics and the hook both run before super.onPause.
        ActivityUtil.doPauseAnalyticsEvent(this);
        safeOnPause();
        super.onPause();
    }

    @Override
    protected final void onStop()
    {
        try
        {
            safeOnStop();
        }
        catch (Exception ex)
        {
            ActivityUtil.handleOnStopException(ex, this);
        }
        // super.onStop runs after the hook, even when the hook threw.
        super.onStop();
    }

    @Override
    protected final void onDestroy()
    {
        // Unregistering first means no result is delivered once the subclass begins tearing down.
        _dataLoadHelper.unregisterListeners();
        safeOnDestroy();
        super.onDestroy();
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        safeOnSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            safeOnCreateOptionsMenu(menu);
            // Returning true lets the menu show even when the hook added nothing, and
            // onPrepareOptionsMenu fills an empty menu again.
            return true;
        }
        catch (Exception ex)
        {
            ActivityUtil.handleMenuCreationException(ex, this);
            return false;
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // A screen may add its items only once its data has come, or only on prepare: an empty
        // menu is built again each time it is to be shown.
        if (menu.size() == 0)
        {
            // Unlike in onCreateOptionsMenu, an exception from the hook here is not caught.
            safeOnCreateOptionsMenu(menu);
        }
        safeOnPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            // The hook's answer decides whether the selection is consumed; the default false
            // leaves it unhandled.
            return safeOnOptionsItemSelected(item);
        }
        catch (Exception ex)
        {
            ActivityUtil.handleMenuItemClickException(item, ex, this);
            return false;
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        safeOnCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item)
    {
        return safeOnContextItemSelected(item);
    }

    /**
     * Not final, unlike the other callbacks, so a subclass may override it and skip the exception
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            safeOnActivityResult(requestCode, resultCode, data);
        }
        catch (Exception ex)
        {
            // The exception goes to the handler together with both codes; the result is not
            // retried.
            ActivityUtil.handleActivityResultException(ex, this, requestCode, resultCode);
        }
    }

    /**
     * Empty defaults, so subclasses override only the hooks they need.
     */
    public void safeOnCreate(Bundle savedInstanceState)
    {
    }

    public void safeOnStart()
    {
    }

    protected void safeOnResume()
    {
    }

    protected void safeOnPause()
    {
    }

    protected void safeOnStop()
    {
    }

    public void safeOnDestroy()
    {
    }

    public void safeOnSaveInstanceState(Bundle outState)
    {
    }

    protected void safeOnCreateOptionsMenu(Menu menu)
    {
    }

    protected void safeOnPrepareOptionsMenu(Menu menu)
    {
    }

    protected boolean safeOnOptionsItemSelected(MenuItem item)
    {
        return false;
    }

    protected void safeOnCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
    }

    protected boolean safeOnContextItemSelected(MenuItem item)
    {
        return false;
    }

    protected void safeOnActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
