/*
 * Forwards each message to the OnlineActivity: showLottery receives true when what is 1 and false
 * for any other value.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Message;

import cn.com.tx.aus.activity.OnlineActivity;

public class LotteryHandler extends Handler{
	OnlineActivity activity;
	public LotteryHandler(OnlineActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.showLottery(msg.what==1);
	}
}
