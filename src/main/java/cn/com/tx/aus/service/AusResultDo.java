package cn.com.tx.aus.service;

import java.io.Serializable;

public class AusResultDo implements Serializable {
	boolean error;
	String resut;

	public AusResultDo(boolean error, String resut) {
		this.error = error;
		this.resut = resut;
	}

	public boolean isError() {
		return error;
	}

	public String getResut() {
		return resut;
	}
}
