/*
 * Template for user-list loads. Subclasses supply the request in load. run parses the reply as a
 * UserDo list and sends it to the handler with what 0, passing null when the reply is an error.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;

abstract class UserListRunnable implements Runnable {
	Handler handler;

	UserListRunnable(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Called on the worker thread that runs this runnable.
	 */
	abstract AusResultDo load();

	@Override
	public void run() {
		AusResultDo result = load();
		handler.obtainMessage(0, result.isError() ? null : JsonUtil.Json2List(result.getResult(), UserDo.class))
				.sendToTarget();
	}
}
