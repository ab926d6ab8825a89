/*
 * Search list adapter that shows VIP users first, then adverts, then ordinary results. The three
 * source lists are kept separately and flattened into the ArrayAdapter each time
 * notifyDataSetChanged runs. Callers therefore change a list with setData or setVipData and then
 * call notifyDataSetChanged; setAD does both on the UI thread.
 */
package cn.com.tx.aus.activity.adapter;

import android.view.*;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.activity.NewTab1Activity;
import cn.com.tx.aus.dao.domain.*;

import java.util.*;

public class SearchAdapter extends OnlineAdapter {
	NewTab1Activity activity;
	List<UserDo> data, vipUsers;
	List<AppAdvertDo> adverts;

	public SearchAdapter(NewTab1Activity activity, List<UserDo> data, List<UserDo> vipUsers, List<AppAdvertDo> adverts) {
		super(activity, new ArrayList<Object>());
		this.activity = activity;
		this.data = data;
		setVipData(vipUsers);
		this.adverts = adverts;
		// Builds the initial flattened contents.
		notifyDataSetChanged();
	}

	public void setData(List<UserDo> data) {
		this.data = data;
	}

	public void setVipData(List<UserDo> vipUsers) {
		// Null becomes an empty list because getView compares positions with vipUsers.size().
		this.vipUsers = vipUsers == null ? new ArrayList<UserDo>() : vipUsers;
	}

	/** Called off the UI thread. */
	public void setAD(final List<AppAdvertDo> adverts) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SearchAdapter.this.adverts = adverts;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void notifyDataSetChanged() {
		// Turning off auto-notify stops clear and each addAll from firing their own change events;
		// a single notification follows at the end. addAll throws on a null collection, so adverts
		// and data must be non-null here.
		setNotifyOnChange(false);
		clear();
		addAll(vipUsers);
		addAll(adverts);
		addAll(data);
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final Object item = getItem(position);
		// Advert rows show the advert name and a download label. VIP rows are recognised purely by
		// position, since they always come first.
		if (item instanceof AppAdvertDo) {
			setText(view, R.id.nick, ((AppAdvertDo) item).getName());
			setText(view, R.id.info, "下载");
		} else if (position < vipUsers.size()) {
			setText(view, R.id.info, "VIP");
		}
		// Only advert rows get a click listener, which starts loading the advert URL. Other rows
		// have the listener cleared because recycled views may carry an old one.
		view.setOnClickListener(item instanceof AppAdvertDo ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.initLoading(true, ((AppAdvertDo) item).getUrl());
			}
		} : null);
		return view;
	}
}
