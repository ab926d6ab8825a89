/*
 * Builds a WeChat Pay request from a server-issued prepay id and hands it to the WeChat SDK. The
 * constructor fills and signs every PayReq field. execute then registers the app id, closes the
 * caller's loading dialog and sends the request. If the SDK refuses the request, it shows a toast.
 */
package cn.com.jjjm.aus.wxapi;

import cn.com.tx.aus.activity.BaseActivity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.*;

public class WXPayUtils {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	BaseActivity activity;
	PayReq req = new PayReq();

	public WXPayUtils(BaseActivity activity, int sellId, String orderId, String title, String price) {
		this.activity = activity;
		req.appId = APP_ID;
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = orderId;
		req.packageValue = "Sign=WXPay";
		// The nonce is the nanosecond clock in hex, so two requests built one after another get
		// different values.
		req.nonceStr = Long.toHexString(System.nanoTime());
		// The timestamp is whole seconds since the epoch.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The signature is the uppercase MD5 of the fields joined as key=value pairs in
		// alphabetical key order, with the key parameter last. Changing the order or any value
		// changes the signature.
		req.sign = MD5.getMessageDigest(("appid=" + APP_ID + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + orderId + "&timestamp=" + req.timeStamp
				+ "&key=YOUR_WECHAT_API_KEY").getBytes()).toUpperCase();
	}

	public void execute() {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
		activity.dismissLoadingDialog();
		if (!api.sendReq(req)) {
			activity.showToast("微信支付请求失败");
		}
	}
}
