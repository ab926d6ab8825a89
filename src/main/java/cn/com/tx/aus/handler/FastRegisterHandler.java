/*
 * Turns the outcome of a quick-registration request into UI for a NewRegisterActivity, running on
 * the looper passed in. On SUCCESS it takes an AusResultDo from the message Bundle, parses its
 * JSON result into an AccountDo, stores the socket address in F, and shows the new account and
 * password before moving to MainActivity. On FAIL it offers a retry through doPost. The face,
 * download flag and advert given to the constructor are only forwarded as extras to MainActivity.
 */
package cn.com.tx.aus.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.MainActivity;
import cn.com.tx.aus.activity.NewRegisterActivity;
import cn.com.tx.aus.activity.widget.dialog.ConfirmDialog;
import cn.com.tx.aus.dao.domain.AccountDo;
import cn.com.tx.aus.dao.domain.AppAdvertDo;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.JsonUtil;

public class FastRegisterHandler extends Handler{
	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	private NewRegisterActivity activity;
	private String face;
	private Boolean isDownload;
	private AppAdvertDo adver;
	public FastRegisterHandler(Looper looper,NewRegisterActivity activity,String face,Boolean isDownload,AppAdvertDo adver) {
		super(looper);
		this.face = face;
		this.activity = activity;
		this.isDownload =isDownload;
		this.adver = adver;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SUCCESS:
			Log.d("RegisterHandler", "currentThread:"+Thread.currentThread().getName());
			// The sender must store an AusResultDo under the key "accountInfo".
			AusResultDo result = (AusResultDo) msg.getData().getSerializable("accountInfo");
			activity.dismissLoadingDialog();
			// A transport error and an unparsable reply show different alerts, and both stop
			// before any global state is changed.
			if (result.isError()) {
				DialogUtil.newAlertDialog(activity, "网络异常,请重试");
				break;
			}
			AccountDo account = JsonUtil.Json2T(result.getResult(),AccountDo.class);
			if( account == null){
				DialogUtil.newAlertDialog(activity, "响应异常,请重试");
				break;
			}
			// The global socket host and port are overwritten from the reply before the
			// credentials dialog appears.
			F.SOCKET_IP = account.getIp();
			F.SOCKET_PORT = account.getPort();
			new ConfirmDialog(activity).showTips(null, "快速注册成功！账号为"+account.getUid()+"，密码为"+account.getPassword()+"，您可在应用内查询。",false,"进入主页",null,new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.dismissDialog();
					// After MainActivity is started, this activity is finished so it leaves the
					// back stack.
					activity.closeLogin();
					Intent intent = new Intent(activity, MainActivity.class);
					intent.putExtra("reg", true);
					intent.putExtra("LOCALFACE",face);
					intent.putExtra("isDownload",isDownload);
					intent.putExtra("adver", adver);
					activity.startActivity(intent);
					activity.finish();
				}
			});
			break;
		case FAIL:
			activity.dismissLoadingDialog();
			new ConfirmDialog(activity).showTips(null, "信息提交失败，请重试",false,"再次提交",null,new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.dismissDialog();
					// The retry button resubmits through the activity's doPost.
					activity.doPost();
				}
			});
			break;

		default:
			break;
		}
	}
}
