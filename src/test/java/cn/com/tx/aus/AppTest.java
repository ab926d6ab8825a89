package cn.com.tx.aus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.activity.*;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.UserService;
import cn.com.tx.aus.util.encrypt.*;

import com.jpay.sdk.JPay;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.IntConsumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import server.AusServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	AusServer server;

	@Before
	public void start() throws Exception {
		server = new AusServer(0);
		server.start();
		proxy(server.port());
	}

	@After
	public void stop() {
		server.stop();
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	// idles the main looper until the worker threads are done
	static void until(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
			assertTrue(System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	static void dialog(String text, boolean click) throws Exception {
		until(() -> ("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(text));
		if (click) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
	}

	static void toast(String text) throws Exception {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Intent started(Activity from) throws Exception {
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, started(from)).setup().get();
	}

	static String apk(Intent install) throws Exception {
		assertEquals("application/vnd.android.package-archive", install.getType());
		return new String(Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void registersFromTheLauncherAndSubmitsAgainWhenUnsent() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		NewRegisterActivity register = next(main, NewRegisterActivity.class);
		CheckBox ad = register.findViewById(R.id.ad);
		until(() -> ad.getVisibility() == View.VISIBLE && server.silentUploads.containsKey(1));
		assertEquals("同时体验应用1", ad.getText().toString());
		click(register, R.id.female);
		click(register, R.id.register);
		dialog("快速注册成功！账号为61，密码为", true);
		assertTrue(main.isFinishing() && register.isFinishing());
		MainActivity home = next(register, MainActivity.class);
		assertEquals("APK /ad/app1.apk", apk(started(home)));
		// the server is down, then refuses as no sex is chosen
		proxy(1);
		click(Robolectric.setupActivity(NewRegisterActivity.class), R.id.register);
		dialog("信息提交失败，请重试", false);
		proxy(server.port());
		dialog("信息提交失败，请重试", true);
		dialog("网络异常,请重试", false);
	}

	@Test
	public void searchWidensDownloadsAnAdvertFiltersAndHidesTheProfileBar() throws Exception {
		UserService.getInstance().register(1);
		ActivityController<NewTab1Activity> controller = Robolectric.buildActivity(NewTab1Activity.class).setup();
		NewTab1Activity tab = controller.get();
		ListView list = tab.findViewById(R.id.list);
		// 6 VIP users, 3 adverts, 5 women of the city, then 15 of the province
		until(() -> list.getCount() == 29 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ((UserDo) list.getItemAtPosition(28)).getSex().intValue());
		list.getAdapter().getView(6, null, list).performClick();
		assertEquals("APK /ad/app1.apk", apk(started(tab)));
		click(tab, R.id.more);
		Intent intent = shadowOf(tab).getNextStartedActivityForResult().intent;
		SearchOptionActivity option = Robolectric.buildActivity(SearchOptionActivity.class, intent).setup().get();
		click(option, R.id.male);
		click(option, R.id.save);
		shadowOf(tab).receiveResult(intent, shadowOf(option).getResultCode(), null);
		until(() -> ((UserDo) list.getItemAtPosition(28)).getSex() == 1);
		click(tab, R.id.perfect_info);
		PersonalEditActivity edit = next(tab, PersonalEditActivity.class);
		((TextView) edit.findViewById(R.id.nick)).setText("小明");
		click(edit, R.id.save);
		until(edit::isFinishing);
		controller.pause().resume();
		assertEquals(View.GONE, tab.findViewById(R.id.perfect_info).getVisibility());
	}

	@Test
	public void onlinePagesDownloadsTheBannerAndShowsTheLotteryFromTheSecondOpen() throws Exception {
		Files.createDirectories(Paths.get("/sdcard"));
		UserService.getInstance().register(1);
		OnlineActivity online = Robolectric.setupActivity(OnlineActivity.class);
		assertEquals(View.GONE, online.findViewById(R.id.btn_lottery).getVisibility());
		ListView list = online.findViewById(R.id.list);
		until(() -> list.getCount() == 22);
		assertEquals(61, ((UserDo) list.getItemAtPosition(1)).getUid());
		for (int pages = 2; pages <= 4; pages++) {
			list.setSelection(list.getCount() - 2);
			int rows = Math.min(61, pages * 20) + 2;
			until(() -> list.getCount() == rows);
		}
		// nothing older is left: the footer goes
		list.setSelection(61);
		until(() -> list.getAdapter().getView(62, null, list).getVisibility() == View.GONE);
		click(online, R.id.iv_caomei_banner);
		Intent install = started(online);
		assertEquals("开始下载..", ShadowToast.getTextOfLatestToast());
		assertEquals("APK /app/strawberry/apk/app-jjjm-release.apk", apk(install));
		OnlineActivity second = Robolectric.setupActivity(OnlineActivity.class);
		View lottery = second.findViewById(R.id.btn_lottery);
		until(() -> lottery.getVisibility() == View.VISIBLE);
		lottery.performClick();
		ViewGroup page = next(second, WebViewActivity.class).findViewById(android.R.id.content);
		assertEquals("http://aus.example/lottery", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
		server.lottery = false;
		View third = Robolectric.setupActivity(OnlineActivity.class).findViewById(R.id.btn_lottery);
		until(() -> third.getVisibility() == View.GONE);
		server.stop();
		click(online, R.id.iv_caomei_banner);
		toast("连接超时");
	}

	@Test
	public void payWaysReachTheirResults() throws Exception {
		UserService.getInstance().register(1);
		RechargeableActivity recharge = Robolectric.setupActivity(RechargeableActivity.class);
		Robolectric.setupActivity(MainActivity.class);
		View buttons = recharge.findViewById(android.R.id.content);
		IntConsumer pay = way -> buttons.findViewWithTag("" + way).performClick();
		pay.accept(1);
		assertEquals("http://aus.example/pay/page?order=1", started(recharge).getStringExtra("url"));
		pay.accept(2);
		toast("您还没有安装微信喔~~");
		pay.accept(3);
		toast("您还没有安装支付宝喔~~");
		for (String name : new String[] { "com.tencent.mm", "com.eg.android.AlipayGphone" }) {
			PackageInfo app = new PackageInfo();
			app.packageName = name;
			app.signatures = new Signature[] { new Signature("00") };
			shadowOf(recharge.getPackageManager()).installPackage(app);
		}
		pay.accept(2);
		toast("微信支付请求失败");
		pay.accept(3);
		toast("支付未完成: 3");
		pay.accept(4);
		dialog("支付2.00元购买1金豆", true);
		toast("计费未完成: 1金豆 2.00元");
		assertTrue(recharge.dialog.isShowing());
		JPay.getInstance().setPaid(true);
		dialog("支付2.00元购买1金豆", true);
		toast("您已获得1金豆");
		assertFalse(recharge.dialog.isShowing());
		pay.accept(5);
		toast("充值完成");
		server.stop();
		pay.accept(1);
		toast("请求失败,请稍后重试");
	}

	static byte[] unhex(String base64) {
		return java.util.HexFormat.of().parseHex(new String(Base64.decode(base64)));
	}

	@Test
	public void orderEncryptionDecryptsWithThePrivateKey() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String content = "{\"body\":\"金豆\"}";
		String[] ret = AlgorithmUtil.encryptByPublicKey(content, Base64.encodeToString(keys.getPublic().getEncoded()));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		String[] md5AndKey = new String(cipher.doFinal(unhex(ret[1]))).split(",");
		assertEquals("eb537c59920b7cdfeb664db50908f305", md5AndKey[0]); // MD5 of the content and the salt
		assertFalse(md5AndKey[1].matches("[0-9a-f]+"));
		cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5AndKey[1].getBytes(), "AES"));
		assertEquals(content, new String(cipher.doFinal(unhex(ret[0])), "UTF-8"));
		AlgorithmUtil.main(null);
	}
}
