package com.melnofen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnofen.android.core.R;

/**
 * Tells the user what went wrong and offers a way on: a title, a message, a button that dismisses
 * and one that performs the offered action; the handler says what each does.
 */
public class ErrorDialog extends Dialog
{
    private final String _message;
    private final String _title;
    private final DialogHandler _handler;

    /**
     * @param errorCode the id the screen shows and dismisses this dialog under
     */
    public ErrorDialog(Context context, int errorCode, boolean cancelable, String message, String title, DialogHandler handler)
    {
        super(context);
        _message = message;
        _title = title;
        _handler = handler;
        setCancelable(cancelable);
        // handler must not be null. Its cancel listener runs when the dialog is cancelled.
        setOnCancelListener(handler._cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is the point after which window features can no
        // longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout carries its own title view, since the window's title is turned off.
        setContentView(R.layout.error_dialog);
        ((TextView) findViewById(R.id.error_dialog_title)).setText(_title);
        ((TextView) findViewById(R.id.error_dialog_message)).setText(_message);
        // The listeners close the dialog themselves, through the screen that shows it.
        findViewById(R.id.error_dialog_dismiss).setOnClickListener(_handler._dismissListener);
        findViewById(R.id.error_dialog_action).setOnClickListener(_handler._actionListener);
    }

    /**
     * What the dialog's cancel (the back key), dismiss button and action button do.
     */
    public static class DialogHandler
    {
        private final DialogInterface.OnCancelListener _cancelListener;
        private final View.OnClickListener _dismissListener;
        private final View.OnClickListener _actionListener;

        /**
         * Any listener may be null. A null click listener leaves its button doing nothing.
         */
        public DialogHandler(DialogInterface.OnCancelListener cancelListener, View.OnClickListener dismissListener, View.OnClickListener actionListener)
        {
            _cancelListener = cancelListener;
            _dismissListener = dismissListener;
            _actionListener = actionListener;
        }
    }
}
