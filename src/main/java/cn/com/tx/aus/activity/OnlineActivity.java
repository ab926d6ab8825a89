/*
 * Shows a list of users with pull-to-refresh and load-more in a ZrcListView, paged by a last-login
 * cursor held in ctime. queryData(2) resets the cursor to 0 and replaces the list, while
 * queryData(3) continues from the last loaded user's lastLogin. Results come back through
 * OnlineHandler into loadingData, refreshSuccess and refreshFail. At start a background thread
 * asks ADService whether to show the lottery button. The banner downloads an APK on a separate
 * thread, and progress messages go to myHandler, which finally opens the package installer.
 */
package cn.com.tx.aus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.OnlineAdapter;
import cn.com.tx.aus.activity.pullrefreshListView.SimpleFooter;
import cn.com.tx.aus.activity.pullrefreshListView.SimpleHeader;
import cn.com.tx.aus.activity.pullrefreshListView.ZrcListView;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.LotteryHandler;
import cn.com.tx.aus.handler.OnlineHandler;
import cn.com.tx.aus.runnable.OnlineRunnable;
import cn.com.tx.aus.service.ADService;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.ThreadUtil;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线
 */
public class OnlineActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes that the download thread sends to myHandler.
	 */
	private static final int MSG_DOWN_INFO = 1002;
	private static final int MSG_DOWN_BEGIN = 1003;
	private static final int MSG_DOWN_TIME_OUT = 1004;
	private OnlineAdapter adapter;
	View back;
	ImageView iv_caomei_banner;
	private ImageView btn_lottery;
	TextView title;
	private ImageView ivRefresh;
	private TextView tvRefresh;
	private ZrcListView list;
	long waitTime = 2000;
	long touchTime = 0;
	private String apkUrl= "http://apps.example/app/strawberry/apk/app-jjjm-release.apk";
	List<UserDo> mData = new ArrayList<UserDo>();
	/**
	 * 下次刷新时间
	 */
	long ctime = Long.MAX_VALUE;
	/**
	 * True until the first successful load. While true, a failed refresh swaps the loading icon
	 * for the retry text.
	 */
	private boolean isFirst = true;
	File file ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_online);
		initView();
		initData();
	}

	private void initView() {
		iv_caomei_banner = (ImageView) findViewById(R.id.iv_caomei_banner);
		try {
			// For one specific channel id the banner is hidden. If CHANNEL_ID is null, the
			// exception is swallowed and the banner stays visible.
			if (F.CHANNEL_ID.equals("vivo")) {
				iv_caomei_banner.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
		}
		iv_caomei_banner.setOnClickListener(this);
		back = findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title_name);
		ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
		tvRefresh = (TextView) findViewById(R.id.tvRefresh);
		list = (ZrcListView) findViewById(R.id.list);
		
		btn_lottery = (ImageView)findViewById(R.id.btn_lottery);
		btn_lottery.setOnClickListener(this);
		SimpleHeader header_ex = new SimpleHeader(this);  
		header_ex.setTextColor(Color.parseColor("#7a3d99"));  
		header_ex.setCircleColor(Color.parseColor("#7a3d99"));  
		SimpleFooter footer_ex = new SimpleFooter(this);
		footer_ex.setCircleColor(Color.parseColor("#7a3d99")); 
		list.setHeadable(header_ex);  
		list.setFootable(footer_ex);  
		list.setItemAnimForTopIn(R.anim.topitem_in);  
		list.setItemAnimForBottomIn(R.anim.bottomitem_in);  
		// Enables the load-more footer so scrolling to the bottom triggers queryData(3).
		list.startLoadMore();
		list.setOnRefreshStartListener(new ZrcListView.OnStartListener(){

			@Override
			public void onStart() {
				queryData(2);
			}});
		list.setOnLoadMoreStartListener(new ZrcListView.OnStartListener(){

			@Override
			public void onStart() {
				queryData(3);
			}});
		
		
		
	}

	private void initData() {
		// Read before it is set to true further down, so only the very first launch sees false.
		boolean noFirstLogin = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.isNoLoginFirst, false);		
		ThreadUtil.execute(new Runnable() {
			
			// The handler and message are created when the Runnable is constructed, on the calling
			// thread. what becomes 1 only when there is no error, the result parses as true, and
			// this is not the first launch. A result of "false" gives 0.
			LotteryHandler handler = new LotteryHandler(
					OnlineActivity.this);
			Message message = handler.obtainMessage();
			@Override
			public void run() {
				AusResultDo aprd = ADService.getInstance().isLotteryAD();
				if (aprd.isError() || null == aprd.getResult()) {
					message.what = 0;
				}else {
					if (!Boolean.parseBoolean(aprd.getResult())) {
						message.what = 0;
					}else {
						if (!noFirstLogin) {
							message.what = 0;
						}else{
							message.what = 1;
						}
					}
				}
				handler.sendMessage(message);
			}
		});
	
		back.setOnClickListener(this);
		back.setVisibility(View.GONE);
		title.setText("寂寞在线");
		ivRefresh.setVisibility(View.VISIBLE);
		tvRefresh.setOnClickListener(this);
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isNoLoginFirst, true); 
		// On the first launch the lottery button is hidden regardless of the server answer.
		if (!noFirstLogin) {
			btn_lottery.setVisibility(View.GONE);
		}
		adapter = new OnlineAdapter(this, mData);
		list.setAdapter(adapter);
		// The list is empty on creation, so this always starts a full refresh.
		if (mData.size() == 0) {
			queryData(2);
		}
	}

	/**
	 * 刷新数据
	 */
	private void queryData(int requestType) {
		// A type of 2 restarts from cursor 0. Type 3 keeps the cursor set by the last loadingData.
		if(requestType==2){
			ctime = 0;
		}
		ThreadUtil.execute(new OnlineRunnable (ctime, new OnlineHandler(requestType,Looper.myLooper(), this)));
	}

	
	
	@Override
	protected void onResume(){
		super.onResume();
		
	}
	
	@Override
	public void receiveMessage(Object msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.iv_caomei_banner:
			downLoadFile(apkUrl);
			break;
		case R.id.tvRefresh:
			tvRefresh.setVisibility(View.GONE);
			ivRefresh.setVisibility(View.VISIBLE);
			queryData(2);
			break;
		case R.id.btn_lottery:
			startActivity(new Intent(OnlineActivity.this,WebViewActivity.class).putExtra("key", 1));
			break;
		default:
			break;
		}
	}
	
	
	public void refreshSuccess(int requestType){
		if(isFirst){
			ivRefresh.setVisibility(View.GONE);
		}
		isFirst= false;
		if(requestType==2){
			// After a refresh, load-more is re-enabled because a failed load-more calls
			// stopLoadMore.
			list.setRefreshSuccess("加载成功");  
			list.startLoadMore();
		}else if(requestType==3){
			list.setLoadMoreSuccess();  
		}
		
		
	}
	
	public void refreshFail(int requestType) {
		if(requestType==2){
			list.setRefreshFail("加载失败");
			if(isFirst){
				tvRefresh.setVisibility(View.VISIBLE);
				ivRefresh.setVisibility(View.GONE);
			}
		}else if (requestType==3) {
			list.stopLoadMore(); 
		}
	}

	public void loadingData(List<UserDo> users, int requestType) {
		// Empty or null results return early. refreshSuccess is not called, so the list's refresh
		// and load-more indicators are not updated here.
		if(users==null||users.size()==0){
			return;
		}
		if(requestType==2){
			mData.clear();
		}
		mData.addAll(users);
		adapter.notifyDataSetChanged();
		// Moves the cursor to the last user's lastLogin. For example, if the last item has
		// lastLogin 1000, the next load-more passes 1000.
		ctime = mData.get(mData.size()-1).getLastLogin();
		refreshSuccess(requestType);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MainActivity", "keydown:" + keyCode);
		boolean result;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	
	/**
	 * 文件下载
	 * 
	 * @param httpUrl
	 *            下载路径url
	 * @return the target file field, set once the download thread has started
	 */
	protected File downLoadFile(final String httpUrl) {
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				// MSG_DOWN_BEGIN is posted before any network work, so the start toast appears
				// first.
				Message message = myHandler.obtainMessage(); 
				message.what = MSG_DOWN_BEGIN;
				myHandler.sendMessage(message);
				File tmpFile = new File("/sdcard/update");
				if (!tmpFile.exists()) {
					tmpFile.mkdir();
				}
				// Fixed target path, overwritten by every download.
				file = new File("/sdcard/update/updata.apk");
				try {
					URL url = new URL(httpUrl);
					try {
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						InputStream is = conn.getInputStream();
					
						FileOutputStream fos = new FileOutputStream(file);// 进行本地存储
						byte[] buf = new byte[256];
						conn.connect();
						double count = 0;
						int numRead;
						// Status codes below 400 copy 256-byte chunks until read returns 0 or -1.
						// Either way, the streams are then closed and MSG_DOWN_INFO is sent, which
						// opens the file.
						if (conn.getResponseCode() < 400) {
							while (count <= 100) {
								if (is != null) {
									numRead = is.read(buf);
									if (numRead <= 0) {
										break;
									} else {
										 fos.write(buf, 0, numRead);
									}
								} else {
									break;
								}
								
							}
						}else{
							 message = myHandler.obtainMessage();
							 message.what = MSG_DOWN_TIME_OUT;
							 myHandler.sendMessage(message);
						}
						
						conn.disconnect();
						fos.close();
						is.close();
						
						message = myHandler.obtainMessage(); 
						message.what = MSG_DOWN_INFO;
						myHandler.sendMessage(message);
					
					} catch (IOException e) {
						e.printStackTrace();
						// An I/O failure shows the timeout toast and never reaches MSG_DOWN_INFO.
						myHandler.sendEmptyMessage(MSG_DOWN_TIME_OUT);
					}
				} catch (MalformedURLException e) {
					// A malformed URL only prints the stack trace, after the start toast was
					// already shown.
					e.printStackTrace();
				}

			}
		}).start();
		
		return file;
		

	}
	
	/**
	 * Created during field initialisation on the UI thread, so its messages are handled there and
	 * can show toasts and start activities.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DOWN_INFO:
				Log.d("", "down has compilite in handler.");
				// Opens whatever the file field holds, which the download thread sets before
				// connecting.
				openFile(file);
				break;
			case MSG_DOWN_BEGIN:
				Toast.makeText(OnlineActivity.this, "开始下载..", Toast.LENGTH_SHORT).show();
				break;
			case MSG_DOWN_TIME_OUT:
				Toast.makeText(OnlineActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
				break;
			default:
				Log.i("", "Unhandled msg - " + msg.what);
			}
		}
	};

	private void openFile(File file) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("入口", "来源拒绝寂寞");
		// Records an analytics event before launching the installer.
		TCAgent.onEvent(this, "草莓下载", "来源", kv);
		Intent intent = new Intent();
		// ACTION_VIEW with the package-archive MIME type hands the file Uri to the system
		// installer in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	

	
	/**
	 * Toggles the lottery button's visibility between visible and gone.
	 */
	public void showLottery(boolean isShow){
		if (isShow) {
			btn_lottery.setVisibility(View.VISIBLE);
		}else{
			btn_lottery.setVisibility(View.GONE);
		}
	}
}
