/*
 * Static dialog helpers. All three alert variants share one static AlertDialog: each builds a new
 * alert only when none is showing, and otherwise keeps the current one. dismiss cancels that alert
 * and clears the field. The custom-view dialogs are separate Dialog objects that are never stored
 * in the field.
 */
package com.torvivia.qms.fm.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.torvivia.qms.fm.R;

public class AlertHelper {

	/**
	 * Holds the most recently built alert; dismiss resets it to null.
	 */
	public static AlertDialog dialog;

	public static void showAlert(Context context, String title, String msg, String neButton,
			DialogInterface.OnClickListener negClickListener) {
		// If an alert is already showing, the call does nothing, and its title, message and
		// listener are dropped.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).create();
			dialog.setButton(neButton, negClickListener);
			dialog.setOnKeyListener(new IgnoreKeyListener());
			dialog.show();
		}
	}

	public static AlertDialog showAlertTwoButtons(Context context, String title, String msg, String positiveButtonTxt,
			String negativeButtonTxt, DialogInterface.OnClickListener posClickListener) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).create();
			dialog.setButton(positiveButtonTxt, posClickListener);
			// The negative button always closes through AlertHelper.dismiss, which also clears the
			// shared field.
			dialog.setButton2(negativeButtonTxt, new DismissClickListener());
			dialog.setOnKeyListener(new DismissOnBackAlertListener());
			dialog.show();
		}
		// If an alert was already showing, that earlier alert is returned instead of a new one.
		return dialog;
	}

	public static AlertDialog showAlertWithListeners(Context context, String title, String msg, String positiveButtonTxt,
			String negativeButtonTxt, DialogInterface.OnClickListener posClickListener, DialogInterface.OnClickListener negClickListener) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).create();
			dialog.setButton(positiveButtonTxt, posClickListener);
			dialog.setButton2(negativeButtonTxt, negClickListener);
			dialog.setOnKeyListener(new DismissOnBackProgressListener());
			dialog.show();
		}
		return dialog;
	}

	public static Dialog showDialog(Context context, View customView) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(customView);
		// The back key runs AlertHelper.dismiss on the shared alert field. Because the listener
		// returns false, the dialog's own back handling still applies.
		dialog.setOnKeyListener(new DismissOnBackListener());
		dialog.show();

		return dialog;
	}

	public static Dialog showDialogNotCancelable(Context context, View customView) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(customView);
		// The dialog is not cancelable and BackKeyListener consumes back, so it closes only when
		// the caller dismisses the returned Dialog.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new BackKeyListener());
		dialog.show();
		return dialog;
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}
}
