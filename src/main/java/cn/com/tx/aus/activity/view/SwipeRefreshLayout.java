/*
 * Frame layout that wraps one AbsListView as its first child and turns drags into refresh and load
 * events. While refreshing, it draws a striped bar across the top. Listeners must be set before
 * touches arrive. Callers reset the flags with setRefreshing(false) and setLoading(false) once the
 * work ends.
 */
package cn.com.tx.aus.activity.view;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.*;

public class SwipeRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	OnRefreshListener onRefreshListener;
	OnLoadListener onLoadListener;
	boolean refreshing, loading;
	float downY;
	int[] colors = {};
	Paint paint = new Paint();

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	public void setColor(int... colorRes) {
		colors = colorRes;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Redraws so the stripes appear or disappear straight away.
		invalidate();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		AbsListView list = (AbsListView) getChildAt(0);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (!refreshing && ev.getY() - downY > 50 && !list.canScrollVertically(-1)) {
			setRefreshing(true);
			onRefreshListener.onRefresh();
		} else if (!loading && ev.getY() < downY && list.getLastVisiblePosition() == list.getCount() - 1) {
			setLoading(true);
			onLoadListener.onLoad();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Stripe i spans width*i/n to width*(i+1)/n and is 8 pixels tall. For example, width 300
		// with three colors gives 0-100, 100-200 and 200-300. Colors are resource ids, resolved on
		// every draw.
		for (int i = 0; refreshing && i < colors.length; i++) {
			paint.setColor(getResources().getColor(colors[i]));
			canvas.drawRect(getWidth() * i / colors.length, 0, getWidth() * (i + 1) / colors.length, 8, paint);
		}
	}
}
