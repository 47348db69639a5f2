/*
 * Shows one screen with release notes, in either of two modes chosen by the MANUAL_LAUNCH intent
 * extra. Both modes load the current release-notes string resource from UpgradeUtil into the
 * layout. In manual mode the screen becomes an About page: it shows the app version, a build
 * timestamp when one exists, and optional link and e-mail buttons taken from intent extras, and it
 * hides the "don't show again" button. Otherwise it titles the page as an update to the current
 * version. Each button finishes the activity through doFinish with its own result code, so the
 * launching activity can tell the choices apart.
 */
package com.melnofen.android.core.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.core.util.UpgradeUtil;
import com.melnofen.shared.util.StringUtil;

/**
 * Create and show upgrade/release notes page
 * 
 * When launched manually, this acts as a generic About page
 */
public class ReleaseNotesDialogActivity extends StandardActivity {

    /**
     * Boolean intent extra; when absent it reads as false, which selects the update-notes mode.
     */
    public static final String MANUAL_LAUNCH = "manual_launch";
    /**
     * The school's about link and e-mail, offered on the About page when the configuration gives
     * them.
     */
    public static final String ABOUT_LINK = "about_link";
    public static final String ABOUT_EMAIL = "about_email";
    public static final String ABOUT_EMAIL_LABEL = "about_email_label";

    /**
     * Result codes handed to setResult by doFinish: plain dismissal versus asking not to see the
     * notes again.
     */
    public static final int UPDATE_DISMISS = 1407;
    public static final int UPDATE_DONT_SHOW_AGAIN = 1408;
    
    @Override
    public void safeOnCreate(Bundle savedInstanceState) {

        boolean manualLaunch = getIntent().getBooleanExtra(MANUAL_LAUNCH, false);

        //Get release notes resource
        int releaseNotesId = UpgradeUtil.getCurrentReleaseNotes(this);
        
        // The layout must be set before the findViewById lookups below, or they would find no
        // views.
        setContentView(R.layout.release_notes);

        TextView headerTextView = (TextView) findViewById(R.id.release_notes_header);
        TextView releaseNotes = (TextView) findViewById(R.id.release_notes_text);
        TextView titleView = (TextView) findViewById(R.id.release_notes_title);

        // The id is used as a string resource through setText(int), not as text.
        releaseNotes.setText(releaseNotesId);

        //Set up buttons and functions
        Button dismissButton = (Button) findViewById(R.id.dismiss_button);
        // Dismiss is wired in both modes, so every launch has a way to close with a result.
        dismissButton.setOnClickListener(new DismissClickListener());

        Button dontShowAgain = (Button) findViewById(R.id.dont_show_again_button);

        String appVersion = UpgradeUtil.getCurrentVersion(this);
        if (manualLaunch) {
            titleView.setText(R.string.about_app);
            // In manual mode this button gets no listener, so it is hidden.
            dontShowAgain.setVisibility(View.GONE);
            String headerText = getString(R.string.about_app_header, appVersion);
            
            String tstamp = UpgradeUtil.getVersionTimestamp();
            if(StringUtil.isNotEmpty(tstamp))
            {
            	// A timestamp T is prepended as "Build Timestamp\n<T>\n", followed by the version
            	// header; an empty timestamp leaves the header as it is.
            	headerText = String.format("Build Timestamp\n<%s>\n", tstamp) + headerText;
            }
            headerTextView.setText(headerText);
            // The link button is given no label, so it shows the URL itself.
            offerContact(R.id.about_link_button, getIntent().getStringExtra(ABOUT_LINK), null, false);
            offerContact(R.id.about_email_button, getIntent().getStringExtra(ABOUT_EMAIL), getIntent().getStringExtra(ABOUT_EMAIL_LABEL), true);
        } else {
            titleView.setText(getString(R.string.update_app, appVersion));
            dontShowAgain.setOnClickListener(new DontShowAgainClickListener());
            headerTextView.setText(getString(R.string.update_app_header));
        }
    }

    /**
     * Shows the button that opens the link or writes the e-mail, when there is one.
     */
    private void offerContact(int buttonId, final String address, String label, final boolean email) {
        // The button is looked up before the empty check. An empty or missing address returns
        // early and leaves the button as the layout declares it.
        Button button = (Button) findViewById(buttonId);
        if (StringUtil.isEmpty(address)) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        // A null or empty label falls back to the raw address as the button text.
        button.setText(StringUtil.isNotEmpty(label) ? label : address);
        // address and email are final so the anonymous listener can capture them; the flag picks
        // between composing an e-mail and opening a web page.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (email) {
                    FireOffIntentUtil.sendEmail(ReleaseNotesDialogActivity.this, address);
                } else {
                    FireOffIntentUtil.openWebUrl(ReleaseNotesDialogActivity.this, address);
                }
            }
        });
    }

    private void doFinish(int returnType) {

        // The result is set before finish() so it is delivered to the caller with this activity's
        // close.
        setResult(returnType);

        finish();
    }

    private class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            doFinish(UPDATE_DISMISS);
        }

    }

    private class DontShowAgainClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            doFinish(UPDATE_DONT_SHOW_AGAIN);
        }

    }

}
