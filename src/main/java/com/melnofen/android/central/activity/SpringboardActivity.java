package com.melnofen.android.central.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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
import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.shared.Logr;

import java.util.List;

/**
 * The home screen: an icon and a label for each module of the current campus; a tap opens the
 * module, after asking when its entry has dialog texts. A school with several campuses can change
 * campus from the menu.
 */
public class SpringboardActivity extends StandardActivity
{
    private static final int MENU_CHANGE_CAMPUS = Menu.FIRST;

    private AppDescriptor _descriptor;
    private List<SpringboardActionBean> _beans = CollectionUtil.newArrayList();
    private BaseAdapter _adapter;

    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.springboard);
        _descriptor = AppDescriptorSingleton.getOrCreateInstance(this);
        GridView grid = (GridView) findViewById(R.id.springboard_grid);
        _adapter = new SpringboardAdapter();
        grid.setAdapter(_adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                launch(_beans.get(position));
            }
        });
        showCurrentCampus();
    }

    private void showCurrentCampus()
    {
        List<SpringboardActionBean> beans = _descriptor == null ? null : _descriptor.getCampusBeans();
        _beans = beans == null ? CollectionUtil.<SpringboardActionBean>newArrayList() : beans;
        _adapter.notifyDataSetChanged();
    }

    private void launch(final SpringboardActionBean bean)
    {
        if (bean.getDialogText() == null)
        {
            startModule(bean);
            return;
        }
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
        if (_descriptor != null && _descriptor.hasMultipleCampuses())
        {
            menu.add(Menu.NONE, MENU_CHANGE_CAMPUS, Menu.NONE, R.string.change_campus);
        }
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != MENU_CHANGE_CAMPUS)
        {
            return false;
        }
        final String[] campuses = _descriptor.getCampusIdsArray();
        new AlertDialog.Builder(this).setTitle(R.string.choose_campus).setItems(campuses, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View cell = convertView != null ? convertView : LayoutInflater.from(SpringboardActivity.this).inflate(R.layout.springboard_item, parent, false);
            SpringboardActionBean bean = getItem(position);
            ((ImageView) cell.findViewById(R.id.springboard_icon)).setImageDrawable(bean.getDrawable());
            ((TextView) cell.findViewById(R.id.springboard_label)).setText(bean.getLabelStr(SpringboardActivity.this));
            return cell;
        }
    }
}
