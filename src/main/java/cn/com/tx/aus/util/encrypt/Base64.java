package cn.com.tx.aus.util.encrypt;

public class Base64 {
	public static String encodeToString(String s) {
		return encodeToString(s.getBytes());
	}

	public static String encodeToString(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
