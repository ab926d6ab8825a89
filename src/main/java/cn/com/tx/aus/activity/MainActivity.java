/*
 * Entry tab screen. On creation it reads the saved account from preferences. With no account, it
 * opens registration and builds no tabs. Otherwise it restores F.user, starts a background login
 * and adds three tabs. When launched with isDownload and an adver extra, it also downloads that
 * advert's APK in the background.
 */
package cn.com.tx.aus.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.widget.dialog.UpdateDialog;
import cn.com.tx.aus.dao.domain.*;
import cn.com.tx.aus.runnable.UpdateRunnable;
import cn.com.tx.aus.service.UserService;
import cn.com.tx.aus.util.*;

public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered by hand because TabActivity isn't a BaseActivity;
		// NewRegisterActivity.closeLogin finds it through this registration.
		BaseActivity.putActivity(this);
		AccountDo account = savedAccount();
		if (account == null) {
			startActivity(new Intent(this, NewRegisterActivity.class));
			// The activity stays alive without tabs, and registration later finishes it through
			// closeLogin.
			return;
		}
		F.user = account.getUser();
		autoLogin();
		TabHost tabHost = getTabHost();
		addTab(tabHost, "搜索", NewTab1Activity.class);
		addTab(tabHost, "在线", OnlineActivity.class);
		addTab(tabHost, "充值", RechargeableActivity.class);
		AppAdvertDo adver = (AppAdvertDo) getIntent().getSerializableExtra("adver");
		if (getIntent().getBooleanExtra("isDownload", false) && adver != null) {
			ThreadUtil.execute(new UpdateRunnable(adver.getUrl(), UpdateDialog.getApkName(adver.getUrl()), this));
		}
	}

	private void addTab(TabHost tabHost, String label, Class<?> activity) {
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(new Intent(this, activity)));
	}

	/**
	 * Reads the account JSON that UserService.save stores under SpKey.account.
	 */
	private AccountDo savedAccount() {
		return JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.account, null),
				AccountDo.class);
	}

	public void autoLogin() {
		// Re-reads the stored account instead of reusing the one from onCreate, so it must only
		// run once an account has been saved.
		final AccountDo account = savedAccount();
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// login passes its reply through UserService.save, which refreshes the stored
				// account and F.user.
				UserService.getInstance().login(account.getUid(), account.getPassword());
			}
		});
	}

	@Override
	protected void onDestroy() {
		BaseActivity.removeActivity(this);
		super.onDestroy();
	}
}
