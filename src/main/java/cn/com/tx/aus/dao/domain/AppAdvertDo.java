/*
 * Advert entry parsed from advert replies. It is Serializable so it can travel in an Intent extra,
 * and its url is used for the APK download.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class AppAdvertDo implements Serializable {
	int id;
	String name;
	String packageName;
	String url;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}
}
