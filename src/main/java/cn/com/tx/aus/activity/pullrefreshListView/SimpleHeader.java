/*
 * Status text row for a pull-to-refresh list, hidden at creation; ZrcListView shows and hides it.
 */
package cn.com.tx.aus.activity.pullrefreshListView;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.TextView;

public class SimpleHeader extends TextView {
	public SimpleHeader(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setCircleColor(int color) {
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(color);
		// setCompoundDrawables uses the drawable's bounds as given, so they are set here to give a
		// 24 by 24 pixel dot.
		circle.setBounds(0, 0, 24, 24);
		setCompoundDrawables(circle, null, null, null);
	}
}
