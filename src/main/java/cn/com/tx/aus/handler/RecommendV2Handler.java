/*
 * Stores recommended users under SpKey.VipUsers instead of handing them to the activity directly.
 * It then asks the activity to rebuild its adapter, which reads them back from storage.
 */
package cn.com.tx.aus.handler;

import android.os.*;

import cn.com.tx.aus.activity.NewTab1Activity;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.*;

import java.util.List;

public class RecommendV2Handler extends SearchV2Handler {
	public RecommendV2Handler(Looper looper, NewTab1Activity activity, boolean isNext) {
		super(looper, activity, isNext);
	}

	@Override
	public void handleMessage(Message msg) {
		List<UserDo> users = (List<UserDo>) msg.obj;
		if (users != null) {
			PropertiesUtil prop = PropertiesUtil.getInstance();
			List<UserDo> old = JsonUtil.Json2List(prop.getString(PropertiesUtil.SpKey.VipUsers, ""), UserDo.class);
			// For a next page, the new users are appended to the stored list; a first page
			// replaces it. On a null list, storage is left untouched but the adapter still
			// refreshes.
			if (isNext && old != null) {
				old.addAll(users);
				users = old;
			}
			prop.setString(PropertiesUtil.SpKey.VipUsers, JsonUtil.Object2Json(users));
		}
		activity.adapterNotifyDataSetChanged();
	}
}
