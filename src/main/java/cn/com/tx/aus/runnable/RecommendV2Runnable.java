/*
 * Loads one page of recommended users. UserListRunnable parses the reply and posts it to the
 * handler.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.service.*;

public class RecommendV2Runnable extends UserListRunnable {
	int pg;

	public RecommendV2Runnable(Handler handler, int pg) {
		super(handler);
		this.pg = pg;
	}

	@Override
	AusResultDo load() {
		return UserService.getInstance().recommend(pg);
	}
}
