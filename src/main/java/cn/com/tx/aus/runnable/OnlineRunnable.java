/*
 * Loads the online-user list for a ctime value through UserService.online. UserListRunnable parses
 * the reply and posts it.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.service.*;

public class OnlineRunnable extends UserListRunnable {
	long ctime;

	public OnlineRunnable(long ctime, Handler handler) {
		super(handler);
		this.ctime = ctime;
	}

	@Override
	AusResultDo load() {
		return UserService.getInstance().online(ctime);
	}
}
