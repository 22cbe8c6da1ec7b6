/*
 * Shows an alert dialog on the shared activity's UI thread with one or two buttons. A tap runs the
 * native function with that button's handler number, but only when the number is above zero. alert
 * and alertWithOneButton both go through alertWithTwoButton with a null second label, so they show
 * no negative button.
 */
package com.lorverel.dmw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class PCAlertView {

	public static void alert(final String message, final String title) {
		// The handler -1 means tapping "OK" only closes the dialog.
		alertWithTwoButton(message, title, "OK", -1, null, -1);
	}

	public static void alertWithOneButton(final String message,
			final String title, final String label1, final int luaHandler1) {
		alertWithTwoButton(message, title, label1, luaHandler1, null, -1);
	}

	public static void alertWithTwoButton(final String msgStr,
			final String titleStr, final String label1Str,
			final int luaHandler1, final String label2Str, final int luaHandler2) {

		// Copies are made on the calling thread; a null message, title or first label throws here,
		// and only label2 may be null.
		final String message = String.copyValueOf(msgStr.toCharArray());
		final String title = String.copyValueOf(titleStr.toCharArray());
		final String label1 = String.copyValueOf(label1Str.toCharArray());
		final String label2;
		if (label2Str != null) {
			label2 = String.copyValueOf(label2Str.toCharArray());
		} else {
			label2 = null;
		}

		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(dmw
						.getSharedAres()).setTitle(title).setMessage(message)
						.setPositiveButton(label1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Zero or negative means no callback, e.g. the -1 that
										// alert passes.
										if (luaHandler1 > 0) {
											dmw.nativeExecuteFunctionByHandler(luaHandler1);
										}
									}
								});
				if (label2 != null) {
					builder.setNegativeButton(label2,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									if (luaHandler2 > 0) {
										dmw.nativeExecuteFunctionByHandler(luaHandler2);
									}
								}
							});
				}
				Dialog dialog = builder.create();
				dialog.show();
			}
		});
	}
}
