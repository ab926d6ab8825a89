/*
 * Recharge screen that buys one item for 2.00 through a chosen payment way. onPay reads the way
 * from the button tag, asking for confirmation first for JPAY. pay then runs on a worker thread:
 * it checks that the needed wallet app is installed, encrypts the order description and asks the
 * server for an order. The outcome goes to PayHandler, which carries out the step for that payment
 * way.
 */
package cn.com.tx.aus.activity;

import android.os.*;
import android.view.View;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.widget.dialog.ConfirmDialog;
import cn.com.tx.aus.handler.PayHandler;
import cn.com.tx.aus.service.*;
import cn.com.tx.aus.util.*;
import cn.com.tx.aus.util.encrypt.AlgorithmUtil;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class RechargeableActivity extends BaseActivity {
	/**
	 * Pay-way codes. They double as 1-based indexes into the message-code table in pay.
	 */
	static final int WECHAT = 2, ALIPAY = 3, JPAY = 4;
	PayHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargeable);
		handler = new PayHandler(Looper.myLooper(), this);
	}

	/** A pay button; its tag is the order's payWay. */
	public void onPay(View v) {
		// The tag must be a numeric string. The JPAY confirmation path shows no loading dialog.
		final int payWay = Integer.parseInt((String) v.getTag());
		if (payWay == JPAY) {
			new ConfirmDialog(this).showTips("购买金豆", "支付2.00元购买1金豆", true, "购买", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pay(JPAY);
				}
			});
		} else {
			showClipLoadingDialog("请稍候...");
			pay(payWay);
		}
	}

	private void pay(final int payWay) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// The message defaults to FAIL and stays FAIL when the server errors or returns no
				// order.
				Message msg = handler.obtainMessage(PayHandler.FAIL);
				if (payWay == WECHAT && !SystemUtil.isInstalled(RechargeableActivity.this, "com.tencent.mm")) {
					msg.what = PayHandler.NO_WECHAT;
				} else if (payWay == ALIPAY && !SystemUtil.isInstalled(RechargeableActivity.this, "com.eg.android.AlipayGphone")) {
					msg.what = PayHandler.NO_ALIPAY;
				} else {
					// The order JSON is encrypted by AlgorithmUtil.encryptByPublicKey. Element 0
					// of the result is sent as data and element 1 as sign.
					String[] sign = AlgorithmUtil.encryptByPublicKey("{\"amount\":\"2.00\",\"body\":\"1金豆\",\"channel\":\""
							+ F.CHANNEL_ID + "\",\"itemId\":\"1\",\"pack\":\"" + getPackageName() + "\",\"payWay\":\"" + payWay
							+ "\",\"platform\":\"1\",\"subject\":\"1金豆\"}");
					AusResultDo result = UserService.getInstance().pay(F.user.getUid(), sign[0], sign[1]);
					Map<?, ?> order = result.isError() ? null : JsonUtil.Json2T(result.getResult(), Map.class);
					if (order != null) {
						String orderId = (String) order.get("orderId");
						Bundle data = msg.getData();
						// Picks the message code by payWay. For example, WECHAT 2 gives index 1
						// (WECHAT_OK), ALIPAY 3 gives ALIPAY_OK and JPAY 4 gives JPAY_OK. Values
						// outside 1 to 5 throw ArrayIndexOutOfBoundsException.
						msg.what = new int[] { PayHandler.SUCCESS, PayHandler.WECHAT_OK, PayHandler.ALIPAY_OK,
								PayHandler.JPAY_OK, PayHandler.NONBANK_OK }[payWay - 1];
						data.putString(PayHandler.KEY_URL, (String) order.get("url"));
						data.putInt("SellID", 1);
						data.putString("OrderID", orderId);
						data.putString("title", "1金豆");
						// 200 corresponds to the 2.00 amount in the order JSON, counted in
						// hundredths.
						data.putInt("price", 200);
						// For ALIPAY, PayTask.pay runs here and blocks the worker thread. The
						// regex keeps only the text inside memo={...}; if nothing matches, the
						// whole string is kept. Other ways pass the orderId through unchanged.
						data.putString(PayHandler.KEY_ALIPAY_RST, payWay != ALIPAY ? orderId
								: new PayTask(RechargeableActivity.this).pay(orderId, true).replaceAll(".*memo=\\{(.*?)\\}.*", "$1"));
					}
				}
				handler.sendMessage(msg);
			}
		});
	}

	public void RechargeFinish() {
		showToast("充值完成");
	}
}
