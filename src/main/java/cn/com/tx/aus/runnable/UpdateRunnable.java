/*
 * Downloads a file into the app's APK folder on a background thread. Then, on the UI thread, it
 * opens the file with the Android package MIME type. Any IOException ends the run quietly after
 * printing the trace, so no install prompt appears.
 */
package cn.com.tx.aus.runnable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.com.tx.aus.F;
import cn.com.tx.aus.util.HttpUtil;

import java.io.*;
import java.net.URL;

public class UpdateRunnable implements Runnable {
	String url, fileName;
	Activity activity;

	public UpdateRunnable(String url, String fileName, Activity activity) {
		this.url = url;
		this.fileName = fileName;
		this.activity = activity;
	}

	@Override
	public void run() {
		final File file = new File(F.USER_APK_LOCAL, fileName);
		try {
			// Creates the aus/apk folder chain if it is missing. The return value is ignored; a
			// failure shows up as an exception from FileOutputStream.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// The whole response is read into a byte array before anything is written.
			out.write(HttpUtil.read(new URL(url).openStream()));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				activity.startActivity(intent);
			}
		});
	}
}
