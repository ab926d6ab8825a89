/*
 * Base activity that records each live instance in a static map keyed by its class, so other
 * screens can reach it through getActivity. It also offers shared helpers for one progress dialog,
 * toasts and one tracked dialog.
 */
package cn.com.tx.aus.activity;

import android.app.*;
import android.os.Bundle;
import android.widget.Toast;

import java.util.*;

public class BaseActivity extends Activity {
	/**
	 * The map holds one entry per class, so a second instance of the same class overwrites the
	 * first.
	 */
	private static Map<Class<?>, Activity> activities = new HashMap<Class<?>, Activity>();
	public Dialog dialog;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putActivity(this);
	}

	@Override
	protected void onDestroy() {
		removeActivity(this);
		super.onDestroy();
	}

	static void putActivity(Activity activity) {
		activities.put(activity.getClass(), activity);
	}

	static void removeActivity(Activity activity) {
		// Removes the entry only when the mapped instance is this one. Destroying an older
		// instance therefore doesn't drop a newer one that replaced it.
		if (activities.get(activity.getClass()) == activity) {
			activities.remove(activity.getClass());
		}
	}

	public static <T extends Activity> T getActivity(Class<T> type) {
		// Returns null when no instance of exactly that class is registered, because lookup is by
		// exact class key.
		return type.cast(activities.get(type));
	}

	/** Nothing pushes messages in this app yet. */
	public void receiveMessage(Object msg) {
	}

	public void showClipLoadingDialog(String text) {
		// Closes any previous loading dialog first, so at most one is left showing.
		dismissLoadingDialog();
		loadingDialog = ProgressDialog.show(this, null, text);
	}

	public void dismissLoadingDialog() {
		// The field still points at the dismissed dialog afterwards, so a repeat call simply
		// dismisses it again.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void dismissLoveTreeDialog() {
		dismissDialog();
	}
}
