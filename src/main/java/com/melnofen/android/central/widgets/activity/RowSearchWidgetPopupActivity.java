/*
 * Shows a chooser of up to five search modules and reports the one tapped to the starting activity
 * as a RowSearchWidgetActivity RESULT_* code. Each tile is wrapped in a ModuleHolder, which hides
 * it when the current campus's AppDescriptor lacks that module and counts the tiles that stay.
 * Once all five holders exist, refactorUIIfNeeded may move the news tile into the first hidden
 * slot. Tapping a tile or pressing back sets the result and finishes.
 */
package com.melnofen.android.central.widgets.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.central.R;
import com.melnofen.android.central.task.AppDescriptor;
import com.melnofen.android.central.task.AppDescriptorSingleton;
import com.melnofen.android.core.activity_helpers.StandardActivity;

import java.util.HashMap;

/**
 * Popup Activity Task for our Search app
 */
public class RowSearchWidgetPopupActivity extends StandardActivity
{
    /**
     * Keyed by module name; the click listener finds the holder through the tapped icon's tag.
     */
    private HashMap<String, ModuleHolder> _moduleMap = new HashMap<String, ModuleHolder>();

    /**
     * The order matches tile slots 1 to 5 in the layout and result codes 0 to 4, and each name is
     * also the handle that hasModule checks.
     */
    private String[] _moduleKeys = { "maps", "library", "directory", "courses", "news" };
    // Number of modules available in the current campus
    private int _enabledModulesCount = 0;

    /** Called when the activity is first created. */
    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.widget_search_row_popup_activity);

        // If no descriptor exists yet this parses the school XML; hasModule then resolves against
        // the current campus.
        AppDescriptor descriptor = AppDescriptorSingleton.getOrCreateInstance(RowSearchWidgetPopupActivity.this);

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tag is a module name; a tile moved by refactorUIIfNeeded is tagged news, so
                // a tap on it returns the news holder's result.
                setResult(_moduleMap.get(v.getTag()).result);
                finish();
            }
        };

        _moduleMap.put(_moduleKeys[0], new ModuleHolder(_moduleKeys[0], (ImageView) findViewById(R.id.widget_search_popup_module_icon1),
                (TextView) findViewById(R.id.widget_search_popup_module_label1), (LinearLayout) findViewById(R.id.widget_popup_icon1),
                descriptor, listener, RowSearchWidgetActivity.RESULT_MAPS_SELECTED ) );

        _moduleMap.put(_moduleKeys[1], new ModuleHolder(_moduleKeys[1], (ImageView) findViewById(R.id.widget_search_popup_module_icon2),
                (TextView) findViewById(R.id.widget_search_popup_module_label2), (LinearLayout) findViewById(R.id.widget_popup_icon2),
                descriptor, listener, RowSearchWidgetActivity.RESULT_LIBRARY_SELECTED) );

        _moduleMap.put(_moduleKeys[2], new ModuleHolder(_moduleKeys[2], (ImageView) findViewById(R.id.widget_search_popup_module_icon3),
                (TextView) findViewById(R.id.widget_search_popup_module_label3), (LinearLayout) findViewById(R.id.widget_popup_icon3),
                descriptor, listener, RowSearchWidgetActivity.RESULT_DIRECTORY_SELECTED) );

        _moduleMap.put(_moduleKeys[3], new ModuleHolder(_moduleKeys[3], (ImageView) findViewById(R.id.widget_search_popup_module_icon4),
                (TextView) findViewById(R.id.widget_search_popup_module_label4), (LinearLayout) findViewById(R.id.widget_popup_icon4),
                descriptor, listener, RowSearchWidgetActivity.RESULT_COURSES_SELECTED) );

        _moduleMap.put(_moduleKeys[4], new ModuleHolder(_moduleKeys[4], (ImageView) findViewById(R.id.widget_search_popup_module_icon5),
                (TextView) findViewById(R.id.widget_search_popup_module_label5), (LinearLayout) findViewById(R.id.widget_popup_icon5),
                descriptor, listener, RowSearchWidgetActivity.RESULT_NEWS_SELECTED) );

        // Must run after all five holders are built, because their constructors raise
        // _enabledModulesCount.
        refactorUIIfNeeded();
    }

    // Moves the news tile into the first hidden slot when some modules are unavailable.
    private void refactorUIIfNeeded()
    {
        // When there is only one module or no modules at all, this won't get executed.
        if (_enabledModulesCount > 1 && _enabledModulesCount < 5 && _moduleMap.get("news").isEnabled)
        {
            // The guard allows two to four shown tiles with news among them, so at least one
            // earlier slot is hidden by the time the scan reaches news.
            ModuleHolder firstDisabledModuleHolder = null;
            // Scans in slot order and remembers the first hidden slot: with maps and library
            // shown, directory and courses hidden and news shown, the count is 3 and news moves
            // into slot 3.
            for (int i=0; i<_moduleKeys.length; i++)
            {
                String key = _moduleKeys[i];
                ModuleHolder thisModule = _moduleMap.get(key);
                if (thisModule.isEnabled)
                {
                    if (key.equalsIgnoreCase("news"))
                    {
                        if (firstDisabledModuleHolder != null)
                        {
                            // Take over the news module's icon and label
                            firstDisabledModuleHolder.label.setText(thisModule.label.getText());
                            firstDisabledModuleHolder.label.setVisibility(View.VISIBLE);
                            firstDisabledModuleHolder.icon.setBackgroundDrawable(thisModule.icon.getBackground());
                            firstDisabledModuleHolder.icon.setTag("news");
                            firstDisabledModuleHolder.icon.setVisibility(View.VISIBLE);
                            firstDisabledModuleHolder.viewHolderLayout.setVisibility(View.VISIBLE);
                            firstDisabledModuleHolder.result = RowSearchWidgetActivity.RESULT_NEWS_SELECTED;
                            // The flags swap, so isEnabled again marks the tiles that are visible.
                            firstDisabledModuleHolder.isEnabled = true;
                            // Hide old news' module tile
                            thisModule.icon.setVisibility(View.GONE);
                            thisModule.label.setVisibility(View.GONE);
                            thisModule.viewHolderLayout.setVisibility(View.GONE);
                            thisModule.isEnabled = false;
                        }
                        // This block is just to reflow the layout. Don't need to do anything else
                        break;
                    }
                }
                else if (firstDisabledModuleHolder == null)
                {
                    // Only the first hidden slot is kept; later hidden ones are passed over.
                    firstDisabledModuleHolder = thisModule;
                }
            }
        }
    }

    /**
     * Holds UI elements for each tile in the popup
     */
    private class ModuleHolder
    {
        ImageView icon;
        TextView label;
        LinearLayout viewHolderLayout;
        int result;
        boolean isEnabled;

        /**
         * As an inner-class constructor, it increments the outer activity's _enabledModulesCount
         * for each module the descriptor has.
         */
        public ModuleHolder(String moduleName, ImageView moduleIcon, TextView moduleLabel, LinearLayout layout, AppDescriptor descriptor,
                View.OnClickListener onClickListener, int activityResult)
        {
            icon = moduleIcon;
            // Every icon gets the shared listener and its module name as tag, hidden ones
            // included.
            icon.setOnClickListener(onClickListener);
            icon.setTag(moduleName);
            label = moduleLabel;
            viewHolderLayout = layout;

            if (!descriptor.hasModule(moduleName))
            {
                icon.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
                viewHolderLayout.setVisibility(View.GONE);
                // Hidden tiles carry RESULT_NOTHING_SELECTED.
                result = RowSearchWidgetActivity.RESULT_NOTHING_SELECTED;
                isEnabled = false;
            }
            else
            {
                result = activityResult;
                isEnabled = true;
                _enabledModulesCount++;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back reports RESULT_NOTHING_SELECTED, which leaves the caller's stored module
                // unchanged.
                setResult(RowSearchWidgetActivity.RESULT_NOTHING_SELECTED);
                finish();
                return false;
            default:
                // Other keys go to super, but the method still returns false for every key.
                super.onKeyDown(keyCode, event);
                break;
        }

        return false;
    }

}
