/*
 * On create it fills the grid with the descriptor's beans, then starts the springboard call
 * through DataActivity's load helper. populateView stores each application's badge under its id
 * and redraws the grid, and the adapter matches badges to beans by internal handle. _beans and
 * _badges are the state the adapter reads, so a change to either needs notifyDataSetChanged.
 * Changing campus rebuilds the bean list but does not reload badges.
 */
package com.melnofen.android.central.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.central.R;
import com.melnofen.android.central.response.MobileApplication;
import com.melnofen.android.central.response.SpringboardResponse;
import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.central.util.CallBuilderUtil;
import com.melnofen.android.core.activity_helpers.DataActivity;
import com.melnofen.android.core.dialog.ReleaseNotesDialogActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.UpgradeUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * The home screen: an icon and a label for each module of the current campus, with the badge the
 * springboard feed gives it; a tap opens the module, after asking when its entry has dialog texts.
 * After an upgrade it shows the release notes once; its menu opens the About page and, for a
 * school with several campuses, changes campus.
 */
public class SpringboardActivity extends DataActivity
{
    /**
     * Menu ids start at Menu.FIRST and must stay distinct, since safeOnOptionsItemSelected tells
     * items apart only by these.
     */
    private static final int MENU_CHANGE_CAMPUS = Menu.FIRST;
    private static final int MENU_ABOUT = Menu.FIRST + 1;
    /**
     * Request code that ties the release-notes result back in safeOnActivityResult.
     */
    private static final int REQUEST_RELEASE_NOTES = 1;

    private AppDescriptor _descriptor;
    /**
     * Starts empty so the adapter can count before showCurrentCampus runs; the list is only ever
     * replaced, never edited in place.
     */
    private List<SpringboardActionBean> _beans = CollectionUtil.newArrayList();
    /**
     * Badge text by application id; entries are only added or overwritten, never removed.
     */
    private final Map<String, String> _badges = CollectionUtil.newHashMap();
    private BaseAdapter _adapter;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.springboard);
        // May be null; showCurrentCampus and the menu build both check for it.
        _descriptor = AppDescriptorSingleton.getOrCreateInstance(this);
        GridView grid = (GridView) findViewById(R.id.springboard_grid);
        // The adapter must exist before showCurrentCampus, which calls notifyDataSetChanged on it.
        _adapter = new SpringboardAdapter();
        grid.setAdapter(_adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes _beans directly, the same list the adapter draws.
                launch(_beans.get(position));
            }
        });
        showCurrentCampus();
        // Registers for SpringboardResponse, then calls startDataLoad, which enqueues the
        // springboard call; the result arrives later in populateView.
        _dataLoadHelper.initiateDataLoad(this, SpringboardResponse.class);
        if (UpgradeUtil.showReleaseNotes(this))
        {
            // Started for a result so that a don't-show-again answer can be recorded.
            startActivityForResult(new Intent(this, ReleaseNotesDialogActivity.class), REQUEST_RELEASE_NOTES);
        }
    }

    @Override
    public void startDataLoad()
    {
        _dataLoadHelper._manager.enqueueRequest(CallBuilderUtil.getSpringboardCall(this));
    }

    @Override
    protected void populateView(Object data)
    {
        for (MobileApplication application : ((SpringboardResponse) data).getApplications())
        {
            // getView looks badges up by each bean's internal handle, so the feed id and the
            // handle must agree for a badge to show.
            _badges.put(application.getId(), application.getBadge());
        }
        _adapter.notifyDataSetChanged();
    }

    /**
     * Without the feed the springboard shows its entries with no badges.
     */
    @Override
    public void handleTaskException(Throwable e, Class expectedResultClass, RequestCallSpec xmlCallSpec)
    {
        // Logs only and, unlike DataActivity's default, shows no failure sign, so the grid stays
        // usable.
        Logr.warn("No badges for the springboard", e);
    }

    @Override
    protected void safeOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the don't-show-again answer marks the upgraded version; any other result records
        // nothing.
        if (requestCode == REQUEST_RELEASE_NOTES && resultCode == ReleaseNotesDialogActivity.UPDATE_DONT_SHOW_AGAIN)
        {
            UpgradeUtil.setUpgradedVersion(this, true);
        }
    }

    private void showCurrentCampus()
    {
        // A null descriptor or a null bean list both fall back to an empty list, so getCount never
        // meets null.
        List<SpringboardActionBean> beans = _descriptor == null ? null : _descriptor.getCampusBeans();
        _beans = beans == null ? CollectionUtil.<SpringboardActionBean>newArrayList() : beans;
        _adapter.notifyDataSetChanged();
    }

    private void launch(final SpringboardActionBean bean)
    {
        // An entry with no dialog text opens at once, without confirmation.
        if (bean.getDialogText() == null)
        {
            startModule(bean);
            return;
        }
        // The decline button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(bean.getDialogText())
                .setPositiveButton(bean.getDialogAcceptLabel(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        startModule(bean);
                    }
                })
                .setNegativeButton(bean.getDialogDeclineLabel(), null).show();
    }

    private void startModule(SpringboardActionBean bean)
    {
        try
        {
            // If no activity matches the bean's intent, the tap is logged and otherwise ignored.
            startActivity(bean.getIntent());
        }
        catch (ActivityNotFoundException e)
        {
            Logr.error("Nothing opens <" + bean + ">", e);
        }
    }

    @Override
    protected void safeOnCreateOptionsMenu(Menu menu)
    {
        // About is always offered; Change campus appears only when a descriptor exists and reports
        // several campuses.
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.about_app);
        if (_descriptor != null && _descriptor.hasMultipleCampuses())
        {
            menu.add(Menu.NONE, MENU_CHANGE_CAMPUS, Menu.NONE, R.string.change_campus);
        }
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == MENU_ABOUT)
        {
            // Opens the release-notes screen by hand, carrying the About link and email from the
            // descriptor.
            startActivity(new Intent(this, ReleaseNotesDialogActivity.class).putExtra(ReleaseNotesDialogActivity.MANUAL_LAUNCH, true)
                    .putExtra(ReleaseNotesDialogActivity.ABOUT_LINK, _descriptor.getAboutLink())
                    .putExtra(ReleaseNotesDialogActivity.ABOUT_EMAIL, _descriptor.getAboutEmail())
                    .putExtra(ReleaseNotesDialogActivity.ABOUT_EMAIL_LABEL, _descriptor.getAboutEmailLabel()));
            return true;
        }
        // Any item other than these two ids is left to the framework by returning false.
        if (item.getItemId() != MENU_CHANGE_CAMPUS)
        {
            return false;
        }
        // Final so the click listener can map the tapped row index back to its campus id; the ids
        // themselves serve as the list labels.
        final String[] campuses = _descriptor.getCampusIdsArray();
        new AlertDialog.Builder(this).setTitle(R.string.choose_campus).setItems(campuses, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Sets the chosen campus, then rebuilds the grid from the descriptor's beans; the
                // badge map stays as it was.
                DataCallUtil.setCurrentCampus(campuses[which]);
                showCurrentCampus();
            }
        }).show();
        return true;
    }

    private class SpringboardAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return _beans.size();
        }

        @Override
        public SpringboardActionBean getItem(int position)
        {
            return _beans.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The recycled cell is reused, so every field below is set on each call, the badge's
            // visibility included.
            View cell = convertView != null ? convertView : LayoutInflater.from(SpringboardActivity.this).inflate(R.layout.springboard_item, parent, false);
            SpringboardActionBean bean = getItem(position);
            ((ImageView) cell.findViewById(R.id.springboard_icon)).setImageDrawable(bean.getDrawable());
            ((TextView) cell.findViewById(R.id.springboard_label)).setText(bean.getLabelStr(SpringboardActivity.this));
            String badge = _badges.get(bean.getInternalHandle());
            TextView badgeView = (TextView) cell.findViewById(R.id.springboard_badge);
            // A null, empty or "0" badge hides the view: "3" shows, while "0" and "" hide.
            badgeView.setVisibility(StringUtil.isEmpty(badge) || "0".equals(badge) ? View.GONE : View.VISIBLE);
            badgeView.setText(badge);
            return cell;
        }
    }
}
