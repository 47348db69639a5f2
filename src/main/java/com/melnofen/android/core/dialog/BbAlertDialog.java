/*
 * Builds a standard AlertDialog from plain strings or from resource ids; the resource constructor
 * resolves each id and delegates to the string one.
 */
package com.melnofen.android.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The program's message dialog: an optional title (0 for none), a message and one or two buttons
 * (a null negative text leaves the second out).
 */
public class BbAlertDialog extends AlertDialog
{
    public BbAlertDialog(Context context, int titleRes, String message, boolean cancelable, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener)
    {
        super(context);
        if (titleRes != 0)
        {
            setTitle(titleRes);
        }
        setMessage(message);
        setCancelable(cancelable);
        // The positive button is always added, whatever its text or listener.
        setButton(BUTTON_POSITIVE, positiveText, positiveListener);
        if (negativeText != null)
        {
            setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        }
    }

    public BbAlertDialog(Context context, int titleRes, int messageRes, boolean cancelable, int positiveTextRes,
            DialogInterface.OnClickListener positiveListener, int negativeTextRes, DialogInterface.OnClickListener negativeListener)
    {
        // Only the negative id treats 0 as none, mapping it to null so that no second button is
        // added. The message and positive ids go to getString as they are, and the title id is
        // passed through as titleRes.
        this(context, titleRes, context.getString(messageRes), cancelable, context.getString(positiveTextRes), positiveListener,
                negativeTextRes == 0 ? null : context.getString(negativeTextRes), negativeListener);
    }
}
