/*
 * Base of the expandable-list screens whose data comes through a DataLoadHelper: the helper's
 * startDataLoad is routed to the subclass's startDataLoad, a result arrives in doPopulateView and
 * a failure in handleTaskException. The lifecycle and menu callbacks are final and forward to
 * safeOn* hooks. Only onCreate and item selection catch exceptions.
 */
package com.melnofen.android.core.activity_helpers;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockExpandableListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.ActivityUtil;
import com.melnofen.shared.Logr;

/**
 * Base of the expandable list screens that show loaded data, with the same safeOn* hooks as
 * StandardActivity. It has ActionBarSherlock's action bar (getSupportActionBar()), so its menu
 * hooks take ActionBarSherlock's Menu and MenuItem.
 */
public abstract class ExpandableDataListActivity extends SherlockExpandableListActivity implements StandardActivityInterface, DataResponseListener
{
    protected boolean _hasBeenPopulated = false;

    /**
     * Built as a field initializer, so it exists before onCreate. The anonymous subclass sends the
     * helper's load request back to this screen's startDataLoad.
     */
    protected DataLoadHelper _dataLoadHelper = new DataLoadHelper(this)
    {
        @Override
        protected void startDataLoad()
        {
            ExpandableDataListActivity.this.startDataLoad();
        }
    };

    public abstract void startDataLoad();

    protected abstract void populateView(Object data);

    @Override
    public void doPopulateView(Object data)
    {
        // Set before populateView runs, so hasBeenPopulated is already true inside it and stays
        // true even if populateView throws.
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
        // Concatenation prints a null class or spec as null; with String.class the text reads
        // "Unable to load <class java.lang.String> for <...>".
        Logr.error("Unable to load <" + expectedResultClass + "> for <" + xmlCallSpec + ">", e);
        _dataLoadHelper.displayLoadFailure(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        try
        {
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
        super.onStart();
        // Unlike onCreate, exceptions from safeOnStart are not caught here.
        safeOnStart();
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
        ActivityUtil.doResumeAnalyticsEvent(this);
        safeOnResume();
    }

    @Override
    protected final void onPause()
    {
        ActivityUtil.doPauseAnalyticsEvent(this);
        super.onPause();
    }

    @Override
    protected final void onDestroy()
    {
        // The listeners are unregistered before the subclass's teardown and before the framework's
        // onDestroy.
        _dataLoadHelper.unregisterListeners();
        safeOnDestroy();
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        safeOnCreateOptionsMenu(menu);
        // The menu is shown only when the hook added at least one visible item, so a menu left
        // empty before the data arrives stays hidden.
        return menu.hasVisibleItems();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            return safeOnOptionsItemSelected(item);
        }
        catch (Exception ex)
        {
            ActivityUtil.handleMenuItemClickException(item, ex, this);
            return false;
        }
    }

    public void safeOnCreate(Bundle savedInstanceState)
    {
    }

    public void safeOnStart()
    {
    }

    protected void safeOnResume()
    {
    }

    public void safeOnDestroy()
    {
    }

    protected void safeOnCreateOptionsMenu(Menu menu)
    {
    }

    protected boolean safeOnOptionsItemSelected(MenuItem item)
    {
        return false;
    }
}
