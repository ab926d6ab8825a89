/*
 * Fetches VIP info for the current user and posts the parsed UserDo to the handler with what 0, or
 * null on error. F.user must be set before this runs.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.*;
import cn.com.tx.aus.util.JsonUtil;

public class VipInfoRunnable implements Runnable {
	Handler handler;

	public VipInfoRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		AusResultDo result = UserService.getInstance().vipInfo(F.user.getUid());
		handler.obtainMessage(0, result.isError() ? null : JsonUtil.Json2T(result.getResult(), UserDo.class))
				.sendToTarget();
	}
}
