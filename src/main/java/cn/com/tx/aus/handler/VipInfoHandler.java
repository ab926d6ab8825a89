/*
 * Replaces F.user with the profile posted by VipInfoRunnable. A null result leaves the current
 * user unchanged. The activity argument is not stored.
 */
package cn.com.tx.aus.handler;

import android.os.*;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.dao.domain.UserDo;

public class VipInfoHandler extends Handler {
	public VipInfoHandler(Looper looper, BaseActivity activity) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			F.user = (UserDo) msg.obj;
		}
	}
}
