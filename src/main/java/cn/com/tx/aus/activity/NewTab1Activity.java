/*
 * Shows a paged list of users that match saved search criteria, with swipe-to-refresh and
 * load-more. The criteria are stored as JSON under searchOption in PropertiesUtil. initData seeds
 * them from F.user when they are absent, and SearchOptionActivity rewrites them, after which
 * onActivityResult reloads the list. refresh() starts a background SearchV2Runnable for page 0
 * plus an advert fetch, and onLoad requests the next page. Result lists enter through
 * refresh(List) and nextPage(List). When a city-level result has fewer than 25 users, these clear
 * the city, set isCity to false and query again at province level. initLoading separately starts
 * an APK download through UpdateRunnable.
 */
package cn.com.tx.aus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.SearchAdapter;
import cn.com.tx.aus.activity.view.SwipeRefreshLayout;
import cn.com.tx.aus.activity.widget.dialog.UpdateDialog;
import cn.com.tx.aus.dao.domain.AppAdvertDo;
import cn.com.tx.aus.dao.domain.SearchDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.RecommendV2Handler;
import cn.com.tx.aus.handler.SearchV2Handler;
import cn.com.tx.aus.runnable.RecommendV2Runnable;
import cn.com.tx.aus.runnable.SearchV2Runnable;
import cn.com.tx.aus.runnable.UpdateRunnable;
import cn.com.tx.aus.service.ADService;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewTab1Activity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	Intent intent;	
	SwipeRefreshLayout mSwipeLayout;
	TextView option;
	TextView title;
	ListView list;
	View back, searchNone;
	PropertiesUtil prop;
	SearchDo search;
	SearchAdapter adapter;
	List<UserDo> data;
	List<UserDo> vipUsers;
	Handler handler = new Handler();
	/**
	 * Page index for load-more. onLoad increments it before use, and a full result in
	 * refresh(List) resets it to 0.
	 */
	int pg = 0;
	/**
	 * True while the search still includes the city. It is cleared once the search is widened, so
	 * widening happens at most once until a refresh or new criteria set it back to true.
	 */
	boolean isCity = true;
	/**
	 * Page size passed to every SearchV2Runnable query.
	 */
	private int size = 30;
	/**
	 * Percentage from StringUtil.percent. A value of 26 or more hides the perfect_info banner.
	 */
	private int per;
	RelativeLayout  perfect_info;

	List<AppAdvertDo> userAdverts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_tab1);
		initView();
		initData();
	}

	@SuppressLint({ "ResourceAsColor", "InlinedApi" })
	private void initView() {
		title = (TextView) findViewById(R.id.title_name);
		back = findViewById(R.id.back);
		searchNone = findViewById(R.id.searchNone);
		list = (ListView) findViewById(R.id.list);
		option = (TextView) findViewById(R.id.more);
		perfect_info = (RelativeLayout) findViewById(R.id.perfect_info);
		title.setText("搜索");
		option.setVisibility(View.VISIBLE);
		option.setText("筛选");
		back.setVisibility(View.GONE);
		option.setOnClickListener(this);
		list.setDividerHeight(0);
		list.setCacheColorHint(Color.TRANSPARENT);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	public void initData() {
		vipUsers = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(
				PropertiesUtil.SpKey.VipUsers, ""), UserDo.class);
		perfect_info.setOnClickListener(this);
		prop = PropertiesUtil.getInstance();
		data = new ArrayList<UserDo>();
		userAdverts = new ArrayList<AppAdvertDo>();
		search = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.searchOption, null),
				SearchDo.class);
		if (search == null) {
			search = new SearchDo();
			// Searches for the other sex: a user sex of 1 searches 2, and any other value searches
			// 1.
			search.setSex((byte) (F.user.getSex() == 1 ? 2 : 1));
			search.setLocate(F.user.getProvince());
			search.setCity(F.user.getCity());
			// Persisted so that the option screen and every later re-read see the same criteria.
			prop.setString(PropertiesUtil.SpKey.searchOption, JsonUtil.Object2Json(search));
		}
		adapter = new SearchAdapter(this, data, vipUsers, userAdverts);
		list.setAdapter(adapter);
		// VIP users are requested before the first search. adapterNotifyDataSetChanged later
		// rereads them from VipUsers.
		loadVipUser();
		showClipLoadingDialog("加载中...");
		refresh();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}
	@Override
	protected void onResume() {
		super.onResume();
		per = StringUtil.percent(this);
		
		// There is no else branch, so once the banner is hidden it stays hidden for this activity
		// instance.
		if (per>=26) {
			perfect_info.setVisibility(View.GONE);
		}
		NetworkUtil.NetState netState = NetworkUtil.CheckNetworkState(this);
		if(netState == NetworkUtil.NetState.NONE){
			DialogUtil.newAlertDialog(this, "网络连接异常,请确认您已经连入互联网");
		}
	}


	@Override
	public void receiveMessage(Object msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.perfect_info:
			intent = new Intent(this, PersonalEditActivity.class);
			startActivity(intent);
			break;
		case R.id.more:
			intent = new Intent(this, SearchOptionActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result re-reads the stored criteria. isCity
		// is reset so the new search starts at city level again.
		if (resultCode == RESULT_OK) {
			isCity = true;
			SearchDo newSearch = JsonUtil.Json2T(prop.getString(
					PropertiesUtil.SpKey.searchOption, null), SearchDo.class);
			if (newSearch != null) {
				this.search = newSearch;
				refresh();
			}
		}
	}

	private void refresh() {
		// Looper.myLooper() here is the caller's looper, so the handler delivers results on the
		// thread that called refresh. That is the UI thread for onCreate, onActivityResult and
		// onRefresh.
		ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper
				.myLooper(), this, false), search, 0, size));
		ThreadUtil.execute(new Runnable() {

			@Override
			public void run() {
				// Asks for the first 10 adverts. On an error or a null result, the previous
				// userAdverts list stays in the adapter.
				AusResultDo aprd = ADService.getInstance().getUserListAD(0, 10);
				if (!aprd.isError() && null != aprd.getResult()) {
					userAdverts = JsonUtil.Json2List(aprd.getResult(), AppAdvertDo.class);
					adapter.setAD(userAdverts);
					

				}
			}
		});
	}

	/**
	 * A type of 1 stops the refresh spinner and 2 stops the load-more spinner. Any other value
	 * does nothing.
	 */
	public void resetList(int type) {
		switch (type) {
		case 1:
			mSwipeLayout.setRefreshing(false);
			break;
		case 2:
			mSwipeLayout.setLoading(false);
			break;
		}
	}

	public void refresh(List<UserDo> newData) {
		// A null result shows the empty-state view and leaves the adapter's contents unchanged.
		if (newData == null) {
			newData = new ArrayList<UserDo>();
			searchNone.setVisibility(View.VISIBLE);
		} else if (newData.size() < 25 && isCity) {
			// too few results in the city: widen the search to the whole province
			data = new ArrayList<UserDo>(newData);
			// Example: 12 city results with isCity true. The 12 are kept in data, city is set to
			// 0, and page 0 of size 30 is requested again for the whole province.
			search.setCity(0);
			isCity = false;
			ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(
					Looper.myLooper(), this, true), search, 0, size));
		} else {
			searchNone.setVisibility(View.GONE);
			// Resets paging so the next onLoad asks for page 1.
			pg = 0;
			data = new ArrayList<UserDo>(newData);
			// The adapter receives newData itself, while data holds a separate copy that nextPage
			// appends to.
			adapter.setData(newData);
			adapter.notifyDataSetChanged();
			mSwipeLayout.setRefreshing(false);
			dismissLoadingDialog();
			toTop();
		}
	}

	private void toTop() {
		// The 100 ms delay lets the list lay out the new data before the selection jumps to the
		// first row.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				list.setSelection(0);
			}
		}, 100);
	}

	public void nextPage(List<UserDo> nextData) {
		if (nextData == null)
			nextData = new ArrayList<UserDo>();
		// Same 25-result threshold as refresh(List). Example: a 10-user page while isCity is true
		// appends those 10, then requests province page 0.
		if (nextData.size() < 25 && isCity) {
			data.addAll(nextData);
			search.setCity(0);
			isCity = false;
			ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(
					Looper.myLooper(), this, true), search, 0, size));
		} else {
			// Once isCity is false, every page lands here: it is appended and the load-more
			// spinner stops.
			data.addAll(nextData);
			adapter.setData(data);
			adapter.notifyDataSetChanged();
			mSwipeLayout.setLoading(false);
			dismissLoadingDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MainActivity", "keydown:" + keyCode);
		boolean result;
		switch (keyCode) {

		// The back key is not passed to super.onKeyDown, and the method returns false for it.
		case KeyEvent.KEYCODE_BACK:
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onLoad() {
		// Pre-increment, so the first load-more after a refresh requests page 1.
		ThreadUtil.execute(new SearchV2Runnable(new SearchV2Handler(Looper
				.myLooper(), this, true), search, ++pg, size));
	}

	@Override
	public void onRefresh() {
		// The unconditional refresh() at the end runs whether or not the stored criteria parsed,
		// so a pull always requeries with the current search.
		isCity = true;
		SearchDo newSearch = JsonUtil.Json2T(prop.getString(PropertiesUtil.SpKey.searchOption,
				null), SearchDo.class);
		if (newSearch != null) {
			this.search = newSearch;
			refresh();
		}
		refresh();
	}

	private void loadVipUser() {
		// Requests recommended users starting at page 0.
		ThreadUtil.execute(new RecommendV2Runnable(new RecommendV2Handler(
				Looper.myLooper(), this, false), 0));
	}

	/**
	 * Reads VipUsers from preferences rather than the initData snapshot, so it picks up whatever
	 * has been saved since.
	 */
	public void adapterNotifyDataSetChanged() {
		this.adapter.setVipData(JsonUtil.Json2List(PropertiesUtil.getInstance()
				.getString(PropertiesUtil.SpKey.VipUsers, ""), UserDo.class));
		this.adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Does nothing when isLoad is false.
	 */
	public void initLoading(boolean isLoad,String url) {
		if(isLoad){
			//创建下载路径
			File dirFile = new File(F.USER_APK_LOCAL);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			
			String fileName = UpdateDialog.getApkName(url);
			// Names of 20 or more characters are cut to their first 20. For example, a
			// 25-character name keeps characters 0–19.
			if (fileName.length()>=20) {
				fileName = fileName.substring(0,20);
			}
			File downLoadApk = new File(F.USER_APK_LOCAL, fileName);
			// Any earlier file with the same name is deleted so the download starts from an empty
			// file.
			if (downLoadApk.exists()) {
				downLoadApk.delete();
			}
			ThreadUtil.execute(new UpdateRunnable(url, fileName, this));
		}
	}
	
	
}
