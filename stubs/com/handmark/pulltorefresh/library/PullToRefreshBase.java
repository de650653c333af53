package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library.PullToRefreshBase):
 * wraps a scrolling view; pulling it past its start (or end) by more than a threshold and letting go
 * starts a refresh and reports it to the listener; onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls start a refresh; getCurrentMode() tells which one did. */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allows(Mode pull) {
			return this == BOTH || this == pull;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2f;

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final LoadingLayoutProxy proxy;
	private final int touchSlop;
	private final int threshold;

	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private boolean scrollingWhileRefreshing = true;
	private OnRefreshListener<T> onRefreshListener;
	private p<T> pullListener;

	private boolean dragging;
	private float startY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release point is a fixed 60 dp here; the library instead compares the pull with the
		// header's or footer's own height.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		proxy = new LoadingLayoutProxy(header, footer);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its first row at the top, so a pull down can start. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its last row at the bottom, so a pull up can start. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		pullListener = null;
	}

	public final void setOnRefreshListener(p<T> listener) {
		pullListener = listener;
		onRefreshListener = null;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		scrollingWhileRefreshing = allowScrollingWhileRefreshing;
	}

	/** Whether a refresh is running. */
	public final boolean i() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		// Indicators vanish at once here; the library scrolls them smoothly back out of view.
		header.hide();
		footer.hide();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing) {
				float dy = event.getY() - startY;
				if (dy > touchSlop && mode.allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
					currentMode = Mode.PULL_FROM_START;
					dragging = true;
				} else if (dy < -touchSlop && mode.allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
					currentMode = Mode.PULL_FROM_END;
					dragging = true;
				}
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		if (!dragging) {
			return false;
		}
		LoadingLayout indicator = currentMode == Mode.PULL_FROM_START ? header : footer;
		float pulled = Math.abs(event.getY() - startY) / FRICTION;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only the indicator's text and visibility change here and the list never moves; the
			// library scrolls the whole view by the friction-scaled pull, so the indicator slides
			// in.
			indicator.show(pulled > threshold ? "松开立即刷新"
					: currentMode == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (pulled > threshold && event.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				indicator.show("正在载入…");
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				} else if (pullListener != null) {
					if (currentMode == Mode.PULL_FROM_START) {
						pullListener.a(this);
					} else {
						pullListener.b(this);
					}
				}
			} else {
				indicator.hide();
			}
			return true;
		}
		return true;
	}
}
