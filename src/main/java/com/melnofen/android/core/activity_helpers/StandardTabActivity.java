/*
 * Base of the tab screens. Its final lifecycle callbacks forward to safeOnCreate, safeOnStart and
 * safeOnDestroy, and tabs are added through addTab. There is no resume or pause hook; those
 * callbacks only report to analytics.
 */
package com.melnofen.android.core.activity_helpers;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.melnofen.android.core.util.ActivityUtil;

/**
 * Base of the tab screens: each tab hosts another screen, started from its intent.
 */
public abstract class StandardTabActivity extends TabActivity implements StandardActivityInterface
{
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // An exception from super.onCreate also reaches the handler, and safeOnCreate is
            // skipped.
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
        // Not wrapped in a try, so an exception from safeOnStart propagates.
        safeOnStart();
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
        ActivityUtil.doResumeAnalyticsEvent(this);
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
        safeOnDestroy();
        super.onDestroy();
    }

    /**
     * Not final, so a subclass may override it and bypass the catch around safeOnActivityResult.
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
            ActivityUtil.handleActivityResultException(ex, this, requestCode, resultCode);
        }
    }

    /**
     * Adds a tab showing the screen the intent starts, under the icon and label given.
     */
    protected void addTab(TabHost tabHost, Intent intent, String tag, int iconDrawableRes, int labelStringRes)
    {
        // The tag names the tab in the TabHost. Both resource ids are resolved here, so each must
        // exist or getString and getDrawable throw Resources.NotFoundException.
        TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(getString(labelStringRes), getResources().getDrawable(iconDrawableRes)).setContent(intent);
        tabHost.addTab(spec);
    }

    public void safeOnCreate(Bundle savedInstanceState)
    {
    }

    public void safeOnStart()
    {
    }

    public void safeOnDestroy()
    {
    }

    protected void safeOnActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
