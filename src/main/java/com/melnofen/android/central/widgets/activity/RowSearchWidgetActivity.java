/*
 * Runs the search row widget's screen, where the user picks a module (maps, library, directory,
 * courses or news) and types a query that is handed to that module's search. The chosen module is
 * kept in AndroidPrefsUtil as one of the RESULT_* codes: initUI reads it to set the icon and hint,
 * and doSearch and notEnoughText read it to route and check the query. safeOnCreate reads the
 * widget_module_selector extra and then populateView wires the views; if the extra was true,
 * onWindowFocusChanged starts RowSearchWidgetPopupActivity once. Its result code comes back
 * through safeOnActivityResult into initUI, and a successful search launches the module and
 * finishes this activity.
 */
package com.melnofen.android.central.widgets.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnofen.android.central.R;
import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.util.AndroidBroadcaster;
import com.melnofen.android.core.util.AndroidPrefsUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.KeyboardUtil;
import com.melnofen.android.core.util.ResourceUtil;
import com.melnofen.shared.Logr;

@SuppressWarnings("ConstantConditions")
public class RowSearchWidgetActivity extends StandardActivity
{
    // Don't change these values
    protected static final int RESULT_NOTHING_SELECTED = -1;
    /**
     * Codes 0 to 4 pick a module; they are the chooser's result codes, the value saved in
     * preferences and the switch cases in initUI, doSearch and notEnoughText, so all of these must
     * agree.
     */
    protected static final int RESULT_MAPS_SELECTED = 0;
    protected static final int RESULT_LIBRARY_SELECTED = 1;
    protected static final int RESULT_DIRECTORY_SELECTED = 2;
    protected static final int RESULT_COURSES_SELECTED = 3;
    protected static final int RESULT_NEWS_SELECTED = 4;
    /**
     * Request code for the chooser; safeOnActivityResult ignores results for any other request.
     */
    protected static final int REQ_CHOOSE_MODULE = 1;


    private Button _moduleIcon;
    private ImageButton _searchButton;
    /**
     * Set from the launching intent's extras and cleared after the chooser has opened once.
     */
    private boolean _shouldOpenPopup;
    private AndroidPrefsUtil _prefs;


    @Override
    public void safeOnCreate(Bundle savedInstanceState)
    {
        // _prefs must exist before populateView, which reads the stored module.
        _prefs = new AndroidPrefsUtil(this);

        try
        {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                _shouldOpenPopup = extras.getBoolean("widget_module_selector", false);
            }
        }
        catch (Exception e)
        {
            // A failure while reading extras is only logged: the chooser stays closed and the
            // screen still loads.
            Logr.debug("Error in getting extras", e);
        }

        populateView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Open the module chooser once the window has focus
        if (_shouldOpenPopup && hasFocus)
        {
            openPopupActivity();
            // Cleared so that later focus gains, such as returning from the chooser, don't open it
            // again.
            _shouldOpenPopup = false;
        }
    }

    @Override
    protected void safeOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQ_CHOOSE_MODULE)
        {
            // The result code is the chosen RESULT_* value; RESULT_NOTHING_SELECTED from the
            // chooser's back key matches no case in initUI, so the earlier choice stays.
            initUI(resultCode);
        }
    }

    protected void populateView()
    {
        setContentView(R.layout.widget_search_row_activity);

        _prefs = new AndroidPrefsUtil(this);

        // Restores the module chosen last time; initUI must run after setContentView and before
        // the listeners below, because it finds the views and assigns _moduleIcon and
        // _searchButton.
        int currentModuleId = _prefs.getCurrentModuleInSearchWidget();
        initUI(currentModuleId);

        _moduleIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openPopupActivity();
            }
        });

        final EditText inputEditText = (EditText)findViewById(R.id.widget_search_edittext);

        InputMethodManager im = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        // Requests the soft keyboard for the query field; SHOW_IMPLICIT makes it a request, not a
        // forced show.
        im.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);

        _searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doSearch(inputEditText);
            }
        });

        // This is to handle when "go" keyboard button is clicked
        inputEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                boolean handled = false;

                // Only the key-up of Enter or Search triggers a search, so one press doesn't
                // search on both down and up; returning true consumes the event.
                if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) && event.getAction() == KeyEvent.ACTION_UP)
                {
                    doSearch(inputEditText);
                    handled = true;
                }

                return handled;
            }
        });
    }

    private void doSearch(EditText inputEditText)
    {
        String searched = inputEditText.getEditableText().toString();

        // A non-null message means the query is too short: it is shown as a toast and the screen
        // stays open for more typing.
        String notEnoughTextMsg = notEnoughText(searched);
        if (notEnoughTextMsg != null)
        {
            Toast.makeText(RowSearchWidgetActivity.this, notEnoughTextMsg, Toast.LENGTH_LONG).show();
        }
        else
        {
            KeyboardUtil.hideKeyboard(RowSearchWidgetActivity.this, inputEditText);

            // Routes by the stored module and writes the same value back after launching.
            switch (_prefs.getCurrentModuleInSearchWidget())
            {
                case RESULT_MAPS_SELECTED:
                    InterModuleConstants.kickToMapsSearch(RowSearchWidgetActivity.this, searched);
                    _prefs.setCurrentModuleInSearchWidget(RESULT_MAPS_SELECTED);
                    break;

                case RESULT_LIBRARY_SELECTED:
                    InterModuleConstants.kickToLibrarySearch(this, searched);
                    _prefs.setCurrentModuleInSearchWidget(RESULT_LIBRARY_SELECTED);
                    break;

                case RESULT_DIRECTORY_SELECTED:
                    InterModuleConstants.kickToDirectorySearch(this, searched, "action_launched_from_widget");
                    _prefs.setCurrentModuleInSearchWidget(RESULT_DIRECTORY_SELECTED);
                    break;

                case RESULT_COURSES_SELECTED:
                    InterModuleConstants.kickToCoursesSearch(this, searched);
                    _prefs.setCurrentModuleInSearchWidget(RESULT_COURSES_SELECTED);
                    break;

                case RESULT_NEWS_SELECTED:
                    InterModuleConstants.kickToNewsSearch(this, searched);
                    _prefs.setCurrentModuleInSearchWidget(RESULT_NEWS_SELECTED);
                    break;
            }

            // Finishes even when the stored value matches no case, and then no search is launched.
            finish();
        }
    }

    /**
     * Check if the user has entered enough characters to initiate a search based on which module is selected
     * @param searched the text the user entered
     * @return Message, if not enough text, null if valid
     */
    private String notEnoughText(String searched)
    {
        String error = null;
        int minSearchLen = -1;
        // resId stays -1 when the stored module matches no case.
        int resId = -1;
        Resources res = getResources();

        switch (_prefs.getCurrentModuleInSearchWidget())
        {
            case RESULT_MAPS_SELECTED:
                // Maps has no length resource; 0 selects the one-character minimum below.
                resId = 0;
                break;

            case RESULT_LIBRARY_SELECTED:
                // The other modules' minimum lengths come from string resources looked up by name
                // and parsed as integers.
                resId = ResourceUtil.loadResId(RowSearchWidgetActivity.this, "min_library_search_string_len", "string");
                break;

            case RESULT_DIRECTORY_SELECTED:
                resId = ResourceUtil.loadResId(RowSearchWidgetActivity.this, "min_directory_search_string_len", "string");
                break;

            case RESULT_COURSES_SELECTED:
                resId = ResourceUtil.loadResId(RowSearchWidgetActivity.this, "min_courses_search_string_len", "string");
                break;

            case RESULT_NEWS_SELECTED:
                resId = ResourceUtil.loadResId(RowSearchWidgetActivity.this, "min_news_search_string_len",  "string");
                break;
        }

        try
        {
            // Without a length resource, require at least one character
            if (resId == 0)
            {
                minSearchLen = 1;
            }
            else
            {
                // A missing resource (including resId -1) or a non-numeric value throws; the catch
                // below logs it and the query is accepted with no message.
                minSearchLen = Integer.parseInt(getString(resId));
            }

            Logr.debug("Got min search length <" + minSearchLen + "> and searched <" + searched + ">");

            // Example: a minimum of 3 and the text "ab" give 2 < 3, so widget_search_too_short is
            // formatted with 3.
            boolean notEnough = searched == null || searched.length() < minSearchLen;
            if (notEnough)
            {
                error = String.format(res.getString(R.string.widget_search_too_short), minSearchLen);
            }
        }
        catch (Exception e)
        {
            Logr.warn("Unable to get minSearchLen for resId <" + resId + ">", e);
        }

        return error;
    }


    /**
     * Finds the views again on each call, since it runs from populateView and again after the
     * chooser returns; each matching case sets the icon, the hint and the stored module, and an
     * unknown code changes none of them.
     */
    private void initUI(int currentModuleId)
    {
        _moduleIcon = (Button)findViewById(R.id.widget_row_icon_imageview);
        EditText inputEditText = (EditText)findViewById(R.id.widget_search_edittext);
        _searchButton = (ImageButton)findViewById(R.id.widget_search_button);

        switch (currentModuleId)
        {
            case RESULT_MAPS_SELECTED:
                _moduleIcon.setBackgroundResource(R.drawable.widget_maps_row_icon_selector);
                inputEditText.setHint(getString(R.string.search_modulename, getString(R.string.maps_app_label)));
                _prefs.setCurrentModuleInSearchWidget(RESULT_MAPS_SELECTED);
                break;

            case RESULT_LIBRARY_SELECTED:
                _moduleIcon.setBackgroundResource(R.drawable.widget_library_row_icon_selector);
                inputEditText.setHint(getString(R.string.search_modulename, getString(R.string.library_app_label)));
                _prefs.setCurrentModuleInSearchWidget(RESULT_LIBRARY_SELECTED);
                break;

            case RESULT_DIRECTORY_SELECTED:
                _moduleIcon.setBackgroundResource(R.drawable.widget_directory_row_icon_selector);
                inputEditText.setHint(getString(R.string.search_modulename, getString(R.string.directory_app_label)));
                _prefs.setCurrentModuleInSearchWidget(RESULT_DIRECTORY_SELECTED);
                break;

            case RESULT_COURSES_SELECTED:
                _moduleIcon.setBackgroundResource(R.drawable.widget_courses_row_icon_selector);
                inputEditText.setHint(getString(R.string.search_modulename, getString(R.string.courses_app_label)));
                _prefs.setCurrentModuleInSearchWidget(RESULT_COURSES_SELECTED);
                break;

            case RESULT_NEWS_SELECTED:
                _moduleIcon.setBackgroundResource(R.drawable.widget_news_row_icon_selector);
                inputEditText.setHint(getString(R.string.search_modulename, getString(R.string.news_app_label)));
                _prefs.setCurrentModuleInSearchWidget(RESULT_NEWS_SELECTED);
                break;
        }

        // The widget is told to refresh even when the code matched no case.
        AndroidBroadcaster.sendUpdateSearchWidgetBroadcast(this);
    }

    private void openPopupActivity()
    {
        Intent popupIntent = new Intent();
        popupIntent.setClass(this, RowSearchWidgetPopupActivity.class);
        // SINGLE_TOP keeps a second chooser from launching when one is already on top.
        popupIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The chooser's setResult value returns to safeOnActivityResult under REQ_CHOOSE_MODULE.
        startActivityForResult(popupIntent, REQ_CHOOSE_MODULE);
    }
}
