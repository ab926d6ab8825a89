/*
 * ListView with pull-to-refresh and load-more. A downward drag of over 50 pixels at the top shows
 * the header and calls the refresh listener; scrolling to the last row calls the load-more
 * listener. Callers must install a header, footer and both listeners before use. They call
 * startLoadMore to arm load-more and stopLoadMore to disarm it, and report refresh results through
 * setRefreshSuccess or setRefreshFail.
 */
package cn.com.tx.aus.activity.pullrefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.*;

public class ZrcListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnStartListener {
		void onStart();
	}

	OnStartListener onRefreshStart, onLoadMoreStart;
	SimpleHeader header;
	SimpleFooter footer;
	int topInAnim, bottomInAnim, lastFirst;
	/**
	 * loadingMore starts true, so load-more stays off until startLoadMore. True means a load is
	 * running or load-more is disabled.
	 */
	boolean refreshing, loadingMore = true;
	float downY;

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		onRefreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		onLoadMoreStart = listener;
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
		addHeaderView(header, null, false);
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
		footer.setText("加载中...");
		addFooterView(footer, null, false);
	}

	public void setItemAnimForTopIn(int anim) {
		topInAnim = anim;
	}

	public void setItemAnimForBottomIn(int anim) {
		bottomInAnim = anim;
	}

	public void startLoadMore() {
		footer.setVisibility(VISIBLE);
		// Re-arms loading. After each load-more, setLoadMoreSuccess must be called before the next
		// one can fire.
		setLoadMoreSuccess();
	}

	public void setLoadMoreSuccess() {
		loadingMore = false;
	}

	public void stopLoadMore() {
		footer.setVisibility(GONE);
		loadingMore = true;
	}

	public void setRefreshSuccess(String text) {
		// Success and failure behave the same: the text is shown, then hidden after a delay.
		setRefreshFail(text);
	}

	public void setRefreshFail(String text) {
		refreshing = false;
		header.setText(text);
		// After one second the header hides, unless a new refresh has started in the meantime.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				header.setVisibility(refreshing ? VISIBLE : GONE);
			}
		}, 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (!refreshing && ev.getY() - downY > 50 && getFirstVisiblePosition() == 0) {
			refreshing = true;
			header.setText("刷新中...");
			header.setVisibility(VISIBLE);
			onRefreshStart.onStart();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Animates the newly revealed edge row: when first drops, the top child is animated, and
		// when it rises, the bottom one. Both animation ids must be set, because loadAnimation
		// throws for an id of 0.
		if (visible > 0 && first != lastFirst) {
			getChildAt(first < lastFirst ? 0 : visible - 1).startAnimation(
					AnimationUtils.loadAnimation(getContext(), first < lastFirst ? topInAnim : bottomInAnim));
			lastFirst = first;
		}
		// Fires only when real rows exist beyond the header and footer and the last item is
		// visible. For example, with total 12, one header and one footer, it fires once first plus
		// visible reaches 12.
		if (!loadingMore && total > getHeaderViewsCount() + getFooterViewsCount() && first + visible == total) {
			loadingMore = true;
			onLoadMoreStart.onStart();
		}
	}
}
