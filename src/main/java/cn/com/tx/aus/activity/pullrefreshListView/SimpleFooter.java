/*
 * Footer row that behaves exactly like SimpleHeader: a text view that stays hidden until shown.
 */
package cn.com.tx.aus.activity.pullrefreshListView;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {
	public SimpleFooter(Context context) {
		super(context);
	}
}
