/*
 * Handles payment outcomes posted from background work, running on a BaseActivity's looper. The
 * message code picks the path. Failures and missing-app codes dismiss the loading dialog and show
 * a toast. Alipay and non-bank success refresh VIP info on a worker thread. JPAY_OK starts a JPay
 * charge whose callback reports the result. WECHAT_OK builds a WXPayUtils order from Bundle
 * fields. SUCCESS opens the returned pay URL either in an external browser or in WebViewActivity.
 * Result text and URLs arrive in the message Bundle under KEY_ALIPAY_RST and KEY_URL.
 */
package cn.com.tx.aus.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.jjjm.aus.wxapi.WXPayUtils;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.MainActivity;
import cn.com.tx.aus.activity.RechargeableActivity;
import cn.com.tx.aus.activity.WebViewActivity;
import cn.com.tx.aus.runnable.VipInfoRunnable;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.SystemUtil;
import cn.com.tx.aus.util.ThreadUtil;

import com.jpay.sdk.JPay;

public class PayHandler extends Handler {
	public static final int FAIL = -1;
	public static final int NO_WECHAT = -2;
	public static final int NO_ALIPAY = -3;
	public static final int SUCCESS = 1;
	public static final int ALIPAY_OK = 2;
	public static final int JPAY_OK = 3;
	public static final int NONBANK_OK = 4;
	public static final int WECHAT_OK = 5;
	public static final String KEY_URL = "ku";
	public static final String KEY_ALIPAY_RST = "alipay_rst";

	private BaseActivity activity;

	public PayHandler(Looper looper, BaseActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case FAIL:
			activity.dismissLoadingDialog();
			// The toast is skipped while the activity is finishing.
			if (!activity.isFinishing()) {
				activity.showToast("请求失败,请稍后重试");
			}
			break;
		case ALIPAY_OK:
			// VIP info is reloaded on a worker thread, and its handler posts the result back to
			// the main looper.
			ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.getMainLooper(), activity)));
			activity.dismissLoadingDialog();
			String rst = msg.getData().getString(KEY_ALIPAY_RST);
			// Triggers autoLogin on the MainActivity instance looked up through BaseActivity.
			BaseActivity.getActivity(MainActivity.class).autoLogin();
			if (!activity.isFinishing()) {
				// A blank result string falls back to a generic completion message.
				activity.showToast(StringUtil.isBlank(rst) ? "请求完成" : rst);
			}
			break;
		case JPAY_OK:
			String retMsg = msg.getData().getString(KEY_ALIPAY_RST);
			JPay.getInstance().charge("YOUR_JPAY_APP_ID", "YOUR_JPAY_CODE", "200", "", retMsg, "1金豆", "2.00元", new JPay.IChargeResult() {
				@Override
				public void onChargeResult(int retCode, final String retMsg) {
					Log.d("测试程序收到计费结果：", "retCode = " + retCode + ",retMsg = " + retMsg);
					// Code 0 means the charge went through: the reward is announced, VIP info is
					// refreshed and the love-tree dialog is closed. Codes 1 to 3 only show the
					// message JPay returned, and other codes do nothing.
					switch (retCode) {
					case 0:
						Toast.makeText(activity, "您已获得1金豆", Toast.LENGTH_SHORT).show();
						ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.getMainLooper(), activity)));
						activity.dismissLoveTreeDialog();
						break;
					case 1:
						Toast.makeText(activity, retMsg, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(activity, retMsg, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(activity, retMsg, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			break;
		case WECHAT_OK:
			// SellID and price are read as ints, so a missing key yields 0. The price is passed on
			// as a decimal string, for example 6 becomes "6".
			WXPayUtils wxPayUtils = new WXPayUtils(activity, msg.getData().getInt("SellID"), msg.getData()
					.getString("OrderID"), msg.getData().getString("title"), msg.getData().getInt("price") + "");
			wxPayUtils.execute();
			break;
		case NO_WECHAT:
			activity.dismissLoadingDialog();
			Toast.makeText(activity, "您还没有安装微信喔~~", Toast.LENGTH_SHORT).show();
			break;
		case NONBANK_OK:
			ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.getMainLooper(), activity)));
			activity.dismissLoadingDialog();
			msg.getData().getString(KEY_ALIPAY_RST);
			((RechargeableActivity) activity).RechargeFinish();
			break;
		case NO_ALIPAY:
			activity.dismissLoadingDialog();
			Toast.makeText(activity, "您还没有安装支付宝喔~~", Toast.LENGTH_SHORT).show();
			break;
		case SUCCESS:
			activity.dismissLoadingDialog();
			// On devices that SystemUtil.isLowVivo flags, the pay URL opens in an external browser
			// instead of the in-app WebView.
			if (SystemUtil.isLowVivo()) {
				// 在浏览器打开
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getData().getString(KEY_URL)));
				activity.startActivity(intent);
			} else {
				// 在网页显示
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("title", "支付");
				intent.putExtra("url", msg.getData().getString(KEY_URL));
				activity.startActivity(intent);
			}
			break;
		}
	}
}
