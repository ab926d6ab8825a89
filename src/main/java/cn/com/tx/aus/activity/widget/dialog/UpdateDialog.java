/*
 * Takes the APK file name from a URL as the text after its last slash; a URL with no slash is
 * returned whole.
 */
package cn.com.tx.aus.activity.widget.dialog;

public class UpdateDialog {
	public static String getApkName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
