/*
 * Immutable holder for one springboard entry: its icon as both a resource id and a ready drawable,
 * label resource id, launch intent, handle, and optional confirmation-dialog strings.
 * AppDescriptorHandler creates these, and its built-in apps pass null for all three dialog
 * strings.
 */
package com.melnofen.android.central.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class SpringboardActionBean
{

	private int _imageRef;

	private int _labelRef;

	private String _internalHandle;

	private Intent _intent;

	private String _dialogText, _dialogAcceptLabel, _dialogDeclineLabel;

	private Drawable _drawable;

	public SpringboardActionBean(Drawable drawable, int imageRef, int labelRef, Intent intent, String internalHandle, String dialogText, String dialogAcceptLabel, String dialogDeclineLabel)
	{
		_drawable = drawable;
		_imageRef = imageRef;
		_labelRef = labelRef;
		_intent = intent;
		_internalHandle = internalHandle;
		_dialogText = dialogText;
		_dialogAcceptLabel = dialogAcceptLabel;
		_dialogDeclineLabel = dialogDeclineLabel;
	}

	public int getImageRef()
	{
		return _imageRef;
	}

	public int getLabelRef()
	{
		return _labelRef;
	}

	public String getInternalHandle()
	{
		return _internalHandle;
	}

	/**
	 * Resolves the label resource through the given context on each call, so the text comes from
	 * that context's resources.
	 */
	public String getLabelStr(Context context)
	{
		return context.getString(getLabelRef());
	}

	public Intent getIntent()
	{
		return _intent;
	}

	/**
	 * Shows only the handle, label id and intent, leaving out the drawable, image id and dialog
	 * strings.
	 */
	public String toString()
	{
		return "SpringboardActionBean{" + "_internalHandle='" + _internalHandle + '\'' + ", _labelRef=" + _labelRef + ", _intent=" + _intent + '}';
	}

	public Drawable getDrawable()
	{
		return _drawable;
	}

	public String getDialogText()
	{
		return _dialogText;
	}

	public String getDialogAcceptLabel()
	{
		return _dialogAcceptLabel;
	}

	public String getDialogDeclineLabel()
	{
		return _dialogDeclineLabel;
	}
}
