/*
 * Search filter serialized to JSON, both for storage and for the search request: a sex code plus
 * province and city ids.
 */
package cn.com.tx.aus.dao.domain;

public class SearchDo {
	byte sex;
	int locate;
	int city;

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setLocate(int locate) {
		this.locate = locate;
	}

	public void setCity(int city) {
		this.city = city;
	}
}
