/*
 * Serializable user profile parsed from server JSON, kept in F.user and shown in lists. sex is a
 * boxed Byte so it can be absent, and lastLogin feeds the relative-time text.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class UserDo implements Serializable {
	int uid;
	String nick;
	Byte sex;
	int age;
	int province;
	int city;
	long lastLogin;
	boolean vip;

	public int getUid() {
		return uid;
	}

	public String getNick() {
		return nick;
	}

	public Byte getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public int getProvince() {
		return province;
	}

	public int getCity() {
		return city;
	}

	public long getLastLogin() {
		return lastLogin;
	}
}
