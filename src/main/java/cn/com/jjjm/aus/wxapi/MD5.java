/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hex text through
 * AESUtil.byte2hex.
 */
package cn.com.jjjm.aus.wxapi;

import cn.com.tx.aus.util.encrypt.AESUtil;

import java.security.*;

public class MD5 {
	public static String getMessageDigest(byte[] buffer) {
		try {
			return AESUtil.byte2hex(MessageDigest.getInstance("MD5").digest(buffer)).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
