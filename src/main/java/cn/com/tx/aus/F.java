/*
 * Holds process-wide globals: the logged-in user, which many classes read and replace, plus socket
 * settings and fixed paths and URLs.
 */
package cn.com.tx.aus;

import android.os.Environment;

import cn.com.tx.aus.dao.domain.UserDo;

public class F {
	public static UserDo user;
	public static final String CHANNEL_ID = "official";
	public static String SOCKET_IP;
	public static int SOCKET_PORT;
	/**
	 * Downloaded APKs go in aus/apk under external storage, where UpdateRunnable writes them.
	 */
	public static final String USER_APK_LOCAL = Environment.getExternalStorageDirectory() + "/aus/apk/";
	public static final String HOST = "http://aus.example";
	public static final String LOTTERY_URL = HOST + "/lottery";
}
