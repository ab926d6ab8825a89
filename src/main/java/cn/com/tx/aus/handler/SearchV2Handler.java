/*
 * Routes a search result page to NewTab1Activity, with isNext choosing nextPage or refresh.
 */
package cn.com.tx.aus.handler;

import android.os.*;

import cn.com.tx.aus.activity.NewTab1Activity;
import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

public class SearchV2Handler extends Handler {
	NewTab1Activity activity;
	boolean isNext;

	public SearchV2Handler(Looper looper, NewTab1Activity activity, boolean isNext) {
		super(looper);
		this.activity = activity;
		this.isNext = isNext;
	}

	@Override
	public void handleMessage(Message msg) {
		List<UserDo> users = (List<UserDo>) msg.obj;
		// On failure, the list is reset with mode 2 for a next page or 1 for a refresh, and the
		// loading dialog is closed. The null list is still passed on below.
		if (users == null) {
			activity.resetList(isNext ? 2 : 1);
			activity.dismissLoadingDialog();
		}
		if (isNext) {
			activity.nextPage(users);
		} else {
			activity.refresh(users);
		}
	}
}
