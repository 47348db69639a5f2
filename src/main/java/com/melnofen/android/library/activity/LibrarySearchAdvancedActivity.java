/*
 * Collects title, author, subject, ISBN and keyword for an advanced library search and passes them
 * to the search results screen. On creation the five fields are prefilled from intent extras that
 * use LibrarySearchActivity's keys. A click on the button, or releasing Enter or Search in any
 * field, runs kickOffSearch. It reads every field and rejects the input when all fields are empty
 * or the longest entry is shorter than the configured minimum. Otherwise it starts
 * LibrarySearchActivity with all five values and the advanced flag set.
 */
package com.melnofen.android.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.util.KeyboardUtil;
import com.melnofen.android.library.R;
import com.melnofen.shared.Logr;
import com.melnofen.shared.util.StringUtil;

public class LibrarySearchAdvancedActivity extends StandardActivity {

    private int _minSearchStringLen;
    private EditText _titleView;
    private EditText _authorView;
    private EditText _subjectView;
    private EditText _isbnView;
    private EditText _keywordView;
    private static final int LAYOUT_TYPE = R.layout.search_advanced;

    //
    // Constructors / Lifecycle
    //

    @Override
    public void safeOnCreate(Bundle icicle) {
        setContentView(LAYOUT_TYPE);

        Button searchButton = (Button) findViewById(R.id.search_advanced_button);
        searchButton.setOnClickListener(new SearchListener());

        // The minimum length is stored as a string resource and parsed here. A value that isn't
        // numeric would throw NumberFormatException during creation.
        _minSearchStringLen = Integer.parseInt(getString(R.string.min_library_search_string_len));
        _titleView = (EditText) findViewById(R.id.advanced_title);
        _authorView = (EditText) findViewById(R.id.advanced_author);
        _subjectView = (EditText) findViewById(R.id.advanced_subject);
        _isbnView = (EditText) findViewById(R.id.advanced_isbn);
        _keywordView = (EditText) findViewById(R.id.advanced_keyword);

        // Previous search query cargo from basic search activity.
        populateSearchView(_titleView, LibrarySearchActivity.TITLE);
        // The results screen sends its stored fields back under these same keys when it opens this
        // screen, so the previous query reappears.
        populateSearchView(_authorView, LibrarySearchActivity.AUTHOR);
        populateSearchView(_subjectView, LibrarySearchActivity.SUBJECT);
        populateSearchView(_isbnView, LibrarySearchActivity.ISBN);
        populateSearchView(_keywordView, LibrarySearchActivity.KEYWORD);

        // Each field gets its own listener instance, and every one of them runs the same
        // kickOffSearch.
        _titleView.setOnKeyListener(new SearchOnKeyListener());
        _authorView.setOnKeyListener(new SearchOnKeyListener());
        _subjectView.setOnKeyListener(new SearchOnKeyListener());
        _isbnView.setOnKeyListener(new SearchOnKeyListener());
        _keywordView.setOnKeyListener(new SearchOnKeyListener());
    }

    //
    // Private Methods
    //

    private void populateSearchView(EditText searchView, String key) {
        // getStringExtra gives null when the key is absent. An empty or absent value leaves the
        // field as the layout defines it.
        String searchValue = getIntent().getStringExtra(key);

        if (StringUtil.isNotEmpty(searchValue)) {
            searchView.setText(searchValue);
        }
    }

    /**
     * Reads the entered fields and launches the search if they are valid.
     */
    public void kickOffSearch() {
        // Retrieve the inputted values from the various EditTexts.
        String title = _titleView.getText().toString();
        String author = _authorView.getText().toString();
        String subject = _subjectView.getText().toString();
        String isbn = _isbnView.getText().toString();
        String keyword = _keywordView.getText().toString();

        Logr.debug("LSAA: t <" + title + "> a <" + author + "> s <" + subject + "> i <" + isbn + "> k <" + keyword + ">");

        // The text is not trimmed, so spaces count toward the length check. For example, with a
        // minimum of 3, a title of "  a" passes as length 3.
        launchBasicSearchActivityIfValid(title, author, subject, isbn, keyword);
    }

    public void launchBasicSearchActivityIfValid(String title, String author, String subject, String isbn, String keyword) {
        // Must supply one field
        if (StringUtil.isEmpty(title) &&
            StringUtil.isEmpty(author) &&
            StringUtil.isEmpty(subject) &&
            StringUtil.isEmpty(isbn) &&
            StringUtil.isEmpty(keyword) ) {
            showInputErrorMessage();
        } else {
            // Only the longest field has to meet the minimum. For example, with a minimum of 3,
            // title "ab" and author "Orwell" give 6 and pass, and the short title is still sent
            // on.
            int longestSearchStringLength = getLongestSearchStringLength(title, author, subject, isbn, keyword);

            // Longest search string length must be at long enough
            if (longestSearchStringLength < _minSearchStringLen) {
                showLengthTooShortErrorMessage();
            } else { // Success!
                launchBasicSearchActivity(title, author, subject, isbn, keyword);
            }
        }
    }

    /**
     * Returns 0 when there are no arguments. Each argument must be non-null because length() is
     * called on it; the callers pass strings read from the fields.
     */
    private int getLongestSearchStringLength(String... attributes) {
        int longestSearchStringLength = 0;
        for(String s : attributes) {
            if(s.length() > longestSearchStringLength) {
                longestSearchStringLength = s.length();
            }
        }
        return longestSearchStringLength;
    }

    public void showInputErrorMessage() {
        String formatStr = getResources().getString(R.string.search_no_input);
        // The no-input message format also receives the minimum length as its argument.
        String errMsg = String.format(formatStr, _minSearchStringLen);
        Toast toast = Toast.makeText(getBaseContext(), errMsg, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showLengthTooShortErrorMessage() {
        String formatStr = getResources().getString(R.string.search_too_short);
        // This uses the same too-short resource as the basic search screen, so both screens word
        // the length error the same way.
        String errMsg = String.format(formatStr, _minSearchStringLen);
        Toast toast = Toast.makeText(getBaseContext(), errMsg, Toast.LENGTH_LONG);
        toast.show();
    }

    public void launchBasicSearchActivity(String title, String author, String subject, String isbn, String keyword) {
        Intent intent = new Intent(this, LibrarySearchActivity.class);

        intent.putExtra(LibrarySearchActivity.TITLE, title);
        intent.putExtra(LibrarySearchActivity.AUTHOR, author);
        intent.putExtra(LibrarySearchActivity.SUBJECT, subject);
        intent.putExtra(LibrarySearchActivity.ISBN, isbn);
        intent.putExtra(LibrarySearchActivity.KEYWORD, keyword);
        // With this flag set, the results screen uses these extras and the keyword for its first
        // request instead of its own search field.
        intent.putExtra(LibrarySearchActivity.IS_ADVANCED_SEARCH, true);

        startActivity(intent);
        // The keyboard is hidden after the launch. This screen isn't finished here, so Back
        // returns to the filled-in form.
        KeyboardUtil.hideKeyboard(this, _titleView);
    }

    //
    // Private Classes
    //

    private class SearchListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            kickOffSearch();
        }
    }

    // When Return is pressed, initiate the search.
    private class SearchOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles the key once it is released.
            boolean keyHandled = false;
            // Checking for ACTION_UP runs one search per key press instead of one on down and one
            // on up. Other keys return false, so the field still receives them.
            if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) &&
                (event.getAction() == KeyEvent.ACTION_UP)) {
                kickOffSearch();
                keyHandled = true;
            }
            return keyHandled;
        }
    }
}
