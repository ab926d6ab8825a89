/*
 * Chooses one advertised app to promote on the registration screen. The constructor takes a
 * snapshot of the installed packages once. handleMessage reads a List of AppAdvertDo from msg.obj
 * and picks the first entry whose package name is set and not installed. It shows that advert on
 * the activity and reports its id from a worker thread. On the vivo channel, or when no candidate
 * is found, the advert area is hidden instead.
 */
package cn.com.tx.aus.handler;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.NewRegisterActivity;
import cn.com.tx.aus.dao.domain.AppAdvertDo;
import cn.com.tx.aus.service.ADService;
import cn.com.tx.aus.util.ThreadUtil;

import java.util.List;

public class SilentADHandler extends Handler {
	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	static final String TAG = "SilentADHandler";
	List<PackageInfo> userPackageInfos;
	private NewRegisterActivity activity;

	public SilentADHandler(Looper looper, NewRegisterActivity activity) {
		super(looper);
		this.activity = activity;
		// Because the list is captured here, apps installed after construction still count as
		// absent.
		userPackageInfos = activity.getPackageManager().getInstalledPackages(0);

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d(TAG, "进入handler");
		// VIVO渠道，不显示广告
		try {
			if (F.CHANNEL_ID.equals("vivo")) {

				activity.hideAD();
				return;
			}
		} catch (NullPointerException e) {
		}
		List<AppAdvertDo> ads = (List<AppAdvertDo>) msg.obj;
		AppAdvertDo ad = null;
		// 选取第一个尚未安装的广告应用
		for (AppAdvertDo appAdvertDo : ads) {
			if (appAdvertDo.getPackageName() != null)
				if (checkApp(appAdvertDo)) {
					ad = appAdvertDo;
					break;
				}
		}
		if (ad != null) {
			// A final copy is needed so the anonymous Runnable can capture the chosen advert.
			final AppAdvertDo ad1 = ad;
			activity.setAdMessage("同时体验" + ad.getName());
			activity.setAdvert(ad);
			activity.showAD();
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					ADService.getInstance().uploadSilentAD(ad1.getId());
				}
			});
		} else {
			activity.hideAD();
		}
	}

	/**
	 * Returns true when no installed package matches the advert's package name, so the caller must
	 * pass an advert whose name is not null.
	 */
	public Boolean checkApp(AppAdvertDo appAdvertDo) {
		for (PackageInfo packageInfo : userPackageInfos) {
			if (appAdvertDo.getPackageName().equals(packageInfo.packageName)) {
				return false;
			}
		}
		return true;
	}
}
