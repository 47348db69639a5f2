package com.melnofen.android.core.activity_helpers;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.app.ListActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.shared.util.StringUtil;

import java.util.List;

/**
 * A screen's link to the data calls: registers it for the result classes it waits for, starts its
 * load, and shows the loading or empty sign in place of its content until the data comes.
 */
public class DataLoadHelper
{
    /**
     * Shared by every screen, so each helper must undo its own registrations.
     */
    public DataRequestManager _manager = DataRequestManager.getManager();

    private final Activity _activity;
    /**
     * Empty until setResponseTypes is called; until then registerListeners registers nothing.
     */
    private Class<?>[] _responseTypes = new Class<?>[0];
    /**
     * Every registration is recorded, duplicates included, so unregisterListeners undoes exactly
     * what was done.
     */
    private final List<CollectionUtil.Pair<DataResponseListener, Class<?>>> _registered = CollectionUtil.newArrayList();
    private View _loadingView;
    /**
     * The colour of the last sign, which displayLoadFailure reuses.
     */
    private int _signColor = R.color.dark_gray;
    private View _hiddenTarget;

    public DataLoadHelper(Activity activity)
    {
        _activity = activity;
    }

    /**
     * Starts the screen's load; screens that load data override it.
     */
    protected void startDataLoad()
    {
    }

    /**
     * Registers the listener for the result class, then starts the load.
     */
    public void initiateDataLoad(DataResponseListener listener, Class<?> responseClass)
    {
        // Registers before starting, so a result that comes back at once still finds the listener.
        register(listener, responseClass);
        startDataLoad();
    }

    public void setResponseTypes(Class<?>... responseTypes)
    {
        // The array is kept as given.
        _responseTypes = responseTypes;
    }

    /**
     * Registers the listener for every type given to setResponseTypes; the screen starts its own
     * load.
     */
    public void registerListeners(DataResponseListener listener)
    {
        for (Class<?> responseType : _responseTypes)
        {
            register(listener, responseType);
        }
    }

    private void register(DataResponseListener listener, Class<?> responseClass)
    {
        _manager.registerListener(listener, responseClass);
        _registered.add(CollectionUtil.<DataResponseListener, Class<?>>pair(listener, responseClass));
    }

    public void unregisterListeners()
    {
        for (CollectionUtil.Pair<DataResponseListener, Class<?>> registration : _registered)
        {
            _manager.unregisterListener(registration.getKey(), registration.getValue());
        }
        // Cleared so that a second call does nothing.
        _registered.clear();
    }

    /**
     * Shows the screen's title and, when given, its subtitle.
     */
    public void setHeader(Activity activity, String title, String subtitle)
    {
        activity.setTitle(title);
        // The action bar may be absent, and then only the title is set.
        if (StringUtil.isNotEmpty(subtitle) && activity.getActionBar() != null)
        {
            activity.getActionBar().setSubtitle(subtitle);
        }
    }

    public void displayLoadingSign(Activity activity, int colorRes, int stringRes)
    {
        displayLoadingSign(activity, colorRes, stringRes, false);
    }

    public void displayLoadingSign(Activity activity, int colorRes, int stringRes, boolean inListStyle, Object... formatArgs)
    {
        displayLoadingSign(activity, defaultTarget(activity), colorRes, stringRes, inListStyle, formatArgs);
    }

    /**
     * Shows the message in place of the target view (the screen's list when none is given); the
     * spinner turns while the message is the loading one.
     */
    public void displayLoadingSign(Activity activity, View target, int colorRes, int stringRes, boolean inListStyle, Object... formatArgs)
    {
        _signColor = colorRes;
        // Inflated without a parent; showInPlaceOf supplies the layout params.
        View sign = LayoutInflater.from(activity).inflate(R.layout.loading_sign, null);
        TextView text = (TextView) sign.findViewById(R.id.loading_sign_text);
        // With no formatArgs this is the plain string.
        text.setText(activity.getString(stringRes, formatArgs));
        text.setTextColor(activity.getResources().getColor(colorRes));
        // The spinner shows only for R.string.loading, so the failure and empty messages stand
        // still.
        sign.findViewById(R.id.loading_sign_progress).setVisibility(stringRes == R.string.loading ? View.VISIBLE : View.GONE);
        showInPlaceOf(activity, sign, target, inListStyle);
    }

    /**
     * Shows the failure message in the colour of the screen's last sign.
     */
    public void displayLoadFailure(Activity activity)
    {
        displayLoadingSign(activity, _signColor, R.string.data_load_error, false);
    }

    /**
     * Puts the given view in place of the list, or with null takes the sign away and shows the
     * list again.
     */
    public void setLoadingView(View loadingView, ListView listView)
    {
        // Any earlier sign is taken away first, so at most one sign is shown at a time.
        removeLoadingView();
        if (loadingView != null)
        {
            showInPlaceOf(_activity, loadingView, listView, false);
        }
    }

    public void removeLoadingView()
    {
        // A sign that was never attached is skipped.
        if (_loadingView != null && _loadingView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) _loadingView.getParent()).removeView(_loadingView);
        }
        if (_hiddenTarget != null)
        {
            _hiddenTarget.setVisibility(View.VISIBLE);
        }
        // Both are cleared, so repeated calls are harmless.
        _loadingView = null;
        _hiddenTarget = null;
    }

    private void showInPlaceOf(Activity activity, View sign, View target, boolean inListStyle)
    {
        // Brings back the target hidden by any earlier sign before this one goes in.
        removeLoadingView();
        // Without a target inside a ViewGroup, the sign goes into the content root.
        ViewGroup parent = (target != null && target.getParent() instanceof ViewGroup) ? (ViewGroup) target.getParent()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // A list-style sign takes only its own height; any other fills its parent.
        int height = inListStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        if (target != null && target.getParent() == parent)
        {
            // Inserted at the target's index, which moves the target one place on. The target is
            // then hidden, so the sign takes its place.
            parent.addView(sign, parent.indexOfChild(target), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            target.setVisibility(View.GONE);
            _hiddenTarget = target;
        }
        else
        {
            // A sign added at the end leaves any target showing.
            parent.addView(sign, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        _loadingView = sign;
    }

    /**
     * Null for any other screen, so its sign is added at the end of the content root.
     */
    private static View defaultTarget(Activity activity)
    {
        if (activity instanceof ListActivity)
        {
            return ((ListActivity) activity).getListView();
        }
        if (activity instanceof ExpandableListActivity)
        {
            return ((ExpandableListActivity) activity).getExpandableListView();
        }
        return null;
    }
}
