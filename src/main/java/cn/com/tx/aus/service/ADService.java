/*
 * Singleton wrapping the advert endpoints. Each method issues a GET through HttpUtil with
 * alternating parameter names and values, and returns the reply unparsed for the caller to handle.
 */
package cn.com.tx.aus.service;

import cn.com.tx.aus.util.HttpUtil;

public class ADService {
	private static final ADService instance = new ADService();

	public static ADService getInstance() {
		return instance;
	}

	public AusResultDo getUserListAD(int start, int size) {
		return HttpUtil.get("/ad/list", "start", start, "size", size);
	}

	public AusResultDo isLotteryAD() {
		return HttpUtil.get("/ad/lottery");
	}

	public AusResultDo getSilentAD() {
		return HttpUtil.get("/ad/silent");
	}

	public AusResultDo uploadSilentAD(int id) {
		return HttpUtil.get("/ad/silent/upload", "id", id);
	}
}
