/*
 * List adapter over mixed items using the item_user layout. ArrayAdapter first binds each item's
 * toString to the nick view. For UserDo items, that text is then replaced with the nick, plus a
 * line showing age and relative last-login time.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.*;
import android.widget.*;

import cn.com.jjjm.aus.R;
import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

public class OnlineAdapter extends ArrayAdapter<Object> {
	public OnlineAdapter(Context context, List<?> data) {
		// The unchecked cast lets subclasses pass lists of any element type.
		super(context, R.layout.item_user, R.id.nick, (List<Object>) data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Object item = getItem(position);
		if (item instanceof UserDo) {
			UserDo user = (UserDo) item;
			setText(view, R.id.nick, user.getNick());
			// getRelativeTimeSpanString treats lastLogin as epoch milliseconds.
			setText(view, R.id.info, user.getAge() + "岁 " + DateUtils.getRelativeTimeSpanString(user.getLastLogin()));
		}
		return view;
	}

	static void setText(View view, int id, CharSequence text) {
		((TextView) view.findViewById(id)).setText(text);
	}
}
