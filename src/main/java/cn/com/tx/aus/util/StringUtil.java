package cn.com.tx.aus.util;

import android.content.Context;

import cn.com.tx.aus.F;

public class StringUtil {
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static int percent(Context context) {
		return (isBlank(F.user.getNick()) ? 0 : 50) + (F.user.getAge() > 0 ? 50 : 0);
	}
}
