/*
 * Account record parsed from login and registration replies. It holds the uid and password used
 * for auto-login, a server address and port, and the user profile.
 */
package cn.com.tx.aus.dao.domain;

public class AccountDo {
	int uid;
	String password;
	String ip;
	int port;
	UserDo user;

	public int getUid() {
		return uid;
	}

	public String getPassword() {
		return password;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public UserDo getUser() {
		return user;
	}
}
