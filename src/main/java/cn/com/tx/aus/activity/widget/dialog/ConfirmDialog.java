/*
 * Shows an alert with a title, a message and two buttons, and records it as the activity's dialog
 * so that dismissDialog can close it.
 */
package cn.com.tx.aus.activity.widget.dialog;

import android.app.AlertDialog;
import android.view.View;

import cn.com.tx.aus.activity.BaseActivity;

public class ConfirmDialog {
	BaseActivity activity;

	public ConfirmDialog(BaseActivity activity) {
		this.activity = activity;
	}

	public void showTips(String title, String msg, boolean cancelable, String okText, String cancelText,
			View.OnClickListener ok) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(cancelable)
				.setPositiveButton(okText, null).setNegativeButton(cancelText, null).show();
		// Setting the listener after show replaces the button's own click handling, so the
		// positive button no longer closes the dialog by itself.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok);
		activity.dialog = dialog;
	}
}
