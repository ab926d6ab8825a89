package cn.com.tx.aus.util;

import android.content.*;

import cn.com.tx.aus.AusApplication;

public class PropertiesUtil {
	public enum SpKey {
		VipUsers, searchOption, isNoLoginFirst, account
	}

	private static final PropertiesUtil instance = new PropertiesUtil();

	public static PropertiesUtil getInstance() {
		return instance;
	}

	private SharedPreferences sp() {
		return AusApplication.context.getSharedPreferences("aus", Context.MODE_PRIVATE);
	}

	public String getString(SpKey key, String defValue) {
		return sp().getString(key.name(), defValue);
	}

	public void setString(SpKey key, String value) {
		sp().edit().putString(key.name(), value).commit();
	}

	public boolean getBoolean(SpKey key, boolean defValue) {
		return sp().getBoolean(key.name(), defValue);
	}

	public void setBoolean(SpKey key, boolean value) {
		sp().edit().putBoolean(key.name(), value).commit();
	}
}
