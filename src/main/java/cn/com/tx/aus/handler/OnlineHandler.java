/*
 * Delivers an online-user list from a worker thread to OnlineActivity on the given looper. A null
 * or empty list reports refreshFail; otherwise loadingData is called. Both calls are tagged with
 * the request type given at construction.
 */
package cn.com.tx.aus.handler;

import android.os.*;

import cn.com.tx.aus.activity.OnlineActivity;
import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

public class OnlineHandler extends Handler {
	int requestType;
	OnlineActivity activity;

	public OnlineHandler(int requestType, Looper looper, OnlineActivity activity) {
		super(looper);
		this.requestType = requestType;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List<UserDo> users = (List<UserDo>) msg.obj;
		if (users == null || users.isEmpty()) {
			activity.refreshFail(requestType);
		} else {
			activity.loadingData(users, requestType);
		}
	}
}
