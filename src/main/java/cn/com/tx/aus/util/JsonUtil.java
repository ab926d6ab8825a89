package cn.com.tx.aus.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {
	static final Gson GSON = new Gson();

	public static <T> T Json2T(String json, Class<T> type) {
		try {
			return GSON.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static <T> List<T> Json2List(String json, Class<T> type) {
		try {
			return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String Object2Json(Object object) {
		return GSON.toJson(object);
	}
}
