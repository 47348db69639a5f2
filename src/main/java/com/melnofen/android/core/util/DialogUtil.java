package com.melnofen.android.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.dialog.BbAlertDialog;
import com.melnofen.shared.Logr;

public class DialogUtil
{
    private static void doDisplayMessage(final Context context, final int dialogTitle, final String message, final int buttonText)
    {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        };


        // A title of 0 is passed when no title resource is given. The dialog is not cancelable, so
        // the button is the only way out.
        BbAlertDialog alertDialog = new BbAlertDialog(context, dialogTitle, message, false, context.getString(buttonText), listener, null, null);
        alertDialog.show();
     }

    /**
	 * Displays a dialog with a single message and an OK button
	 *
	 * @param message
	 *            The message to display
	 */
     public static void displayMessage(Context context, final String message)
     {
        doDisplayMessage(context, 0, message, R.string.ok);
    }


    /**
     * Displays a dialog with a single message and a customizable button
     *
     * @param message
     *            The message to display
     */
     public static void displayMessage(Context context, final int dialogTitle, final String message, final int buttonText)
     {
        doDisplayMessage(context, dialogTitle, message, buttonText);
    }


	/**
	 * showTwoButtonAlertDialog() - launches a two-button alert dialog from string resources.
     * The positive button starts the given intent; the negative button cancels the dialog.
	 */
	public static void showTwoButtonAlertDialog(final Context context,
			final int infoMsgResId, final int positiveBtnTxtResId, final int negativeBtnTxtResId,
            final Intent startActivityIntent)
	{
		// Resolves the resource IDs with the context's resources, then uses the string overload.
		showTwoButtonAlertDialog(context, context.getString(infoMsgResId), context.getString(positiveBtnTxtResId),
                context.getString(negativeBtnTxtResId), startActivityIntent);
	}



        /**
         * Method to reuse alert dialog builder.
         * Shows a dialog with the given message and two buttons;
         * the positive button starts the given intent.
         * @param context
         * @param infoMsg
         * @param positiveBtnText The text value of the positive button
         * @param negativeBtnText The text value of the negative button
         */
         public static void showTwoButtonAlertDialog(final Context context,
                 final String infoMsg, final String positiveBtnText, final String negativeBtnText,
                 final Intent startActivityIntent)
         {

        DialogInterface.OnClickListener positiveBtnListener =  new DialogInterface.OnClickListener()
        {
                 public void onClick(DialogInterface dialog,int   id)
                 {
                         // The positive button does not dismiss the dialog itself. It starts the
                         // activity from the captured context, so a non-Activity context may need
                         // FLAG_ACTIVITY_NEW_TASK on the intent.
                         context.startActivity(startActivityIntent);
                 }
        };

        DialogInterface.OnClickListener negativeBtnListener =  new DialogInterface.OnClickListener()
        {

                 public void onClick(DialogInterface dialog,int   id)
                 {
                     dialog.cancel();
                 }
        };

        BbAlertDialog alertDialog = new BbAlertDialog(context, 0, infoMsg, false, positiveBtnText, positiveBtnListener, negativeBtnText, negativeBtnListener);

        alertDialog.show();
     }


    public static void showTwoButtonAlertDialogForResult(final Activity activityContext,
                 final int infoMsgResId, final int positiveBtnTxtResId, final int negativeBtnTxtResId,
                 final Intent startActivityIntent, final int reqCode)
    {

        DialogInterface.OnClickListener positiveBtnListener =  new DialogInterface.OnClickListener()
        {
                 public void onClick(DialogInterface dialog,int   id)
                 {
                	 // The result comes back to activityContext's onActivityResult with reqCode.
                	 activityContext.startActivityForResult(startActivityIntent, reqCode);
                 }
        };

        DialogInterface.OnClickListener negativeBtnListener =  new DialogInterface.OnClickListener()
        {
                 public void onClick(DialogInterface dialog,int   id)
                 {
                     dialog.cancel();
                 }
        };

        // Uses the resource-ID constructor of BbAlertDialog, not the string one.
        BbAlertDialog alertDialog = new BbAlertDialog(activityContext, 0, infoMsgResId, false, positiveBtnTxtResId, positiveBtnListener, negativeBtnTxtResId, negativeBtnListener);

        alertDialog.show();
     }
	

    // Standard method to get the owning activity for a dialog.
	public static Activity getOwnerActivity(final Dialog dialog)
	{
		Activity ownerActivity = dialog.getOwnerActivity();
		// Falls back to the dialog's own context when no owner is set. That context may be a
		// wrapper rather than an Activity.
		Context anyContext = (ownerActivity == null) ? dialog.getContext() : ownerActivity;

		if (!(anyContext instanceof Activity))
		{
			Logr.error("Unable to get valid owner Activity for Dialog <"+dialog+">");
			// Callers get null rather than a ClassCastException when no Activity can be found.
			anyContext = null;
		}

		return (Activity) anyContext;
	}
	
	public static void setupDialogActivityHeader(final Activity activity, final int layoutResId, final int iconResId, final int titleResId)
	{		
        // requestFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        activity.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        activity.setContentView(layoutResId);

    	ImageView dialogTitleIcon = (ImageView)activity.findViewById(R.id.dialog_title_icon);

        // Resource IDs are positive, so 0 or less means no icon. INVISIBLE keeps the icon's space
        // so the title does not shift.
        if (iconResId > 0)
        {
        	dialogTitleIcon.setImageResource(iconResId);
        }
        else
        {
        	dialogTitleIcon.setVisibility(ImageView.INVISIBLE);
        }

        final TextView dialogTitle = (TextView)activity.findViewById(R.id.dialog_title_text);
        dialogTitle.setText(titleResId);
	}	
}
