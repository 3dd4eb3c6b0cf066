/*
 * Builds, without showing, the two dialogs the pay screens use: a progress spinner with a message
 * and a one-button alert. Showing and dismissing them stay with the caller.
 */
package com.quavorix.cntvpay.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {
	/**
	 * A spinner with text; the caller shows it and dismisses it when the answer comes.
	 */
	public static Dialog createLoadingDialog(Context context, String text) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		return dialog;
	}
	/**
	 * A message with a button that closes it; the caller shows it.
	 */
	public static Dialog showPrompt(Context context, String text) {
		// With a null listener the button only dismisses the dialog.
		return new AlertDialog.Builder(context).setMessage(text).setPositiveButton("确定", null).create();
	}
}
