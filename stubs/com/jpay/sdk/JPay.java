// Stand-in for the JPay SMS billing SDK: it sends no SMS and answers unpaid (code 1), unless a test calls setPaid(true).
package com.jpay.sdk;

public class JPay {
	public interface IChargeResult {
		void onChargeResult(int retCode, String retMsg);
	}

	private static JPay instance = new JPay();
	boolean paid;

	public static JPay getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void charge(String appId, String payCode, String price, String cpParam, String orderId, String goods,
			String priceText, IChargeResult result) {
		result.onChargeResult(paid ? 0 : 1, paid ? "计费成功" : "计费未完成: " + goods + " " + priceText);
	}
}
