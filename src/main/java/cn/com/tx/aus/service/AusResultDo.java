/*
 * Server reply: an error flag plus the response body text, which callers parse as JSON when error
 * is false.
 */
package cn.com.tx.aus.service;

import java.io.Serializable;

public class AusResultDo implements Serializable {
	boolean error;
	String result;

	public AusResultDo(boolean error, String result) {
		this.error = error;
		this.result = result;
	}

	public boolean isError() {
		return error;
	}

	public String getResult() {
		return result;
	}
}
