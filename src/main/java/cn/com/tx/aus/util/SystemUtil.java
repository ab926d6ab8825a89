package cn.com.tx.aus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtil {
	public static boolean isLowVivo() {
		return "vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < 19;
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
