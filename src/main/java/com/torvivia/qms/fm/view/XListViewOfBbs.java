/*
 * A list with a pull-down refresh header and a pull-up load-more footer. While the finger moves,
 * onTouchEvent grows the header's visible height or the footer's bottom margin. On release, a pull
 * past the threshold calls the listener's onRefresh or onLoadMore. computeScroll then animates the
 * header or footer back, with scrollMode choosing which one. The list registers itself as its own
 * scroll listener and forwards to the listener stored by setOnScrollListener. Callers end each
 * cycle with stopRefresh or stopLoadMore.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.torvivia.qms.fm.R;

/**
 * ListView for BBS
 * 
 * Support pull refresh & pull loadmore
 */
public class XListViewOfBbs extends InterceptListView implements AbsListView.OnScrollListener {

	/**
	 * The header view is a PullRefreshFooter instance here, a PullRefreshHeader in XListView.
	 */
	PullRefreshView headerView;RelativeLayout headerContent;private DefaultFooter footerView;private OnScrollListener scrollListener;XListViewListener listener;
	private TextView refreshTimeView;

	/**
	 * A value of -1 marks that no touch position is stored yet for the next delta.
	 */
	private float lastTouchY = -1;
	/**
	 * 0 makes computeScroll animate the header height; 1 makes it animate the footer margin.
	 */
	private int scrollMode;
	private Scroller scroller;

	/**
	 * The header's visible height must exceed this value to arm and start a refresh.
	 */
	int refreshHeight;
	boolean refreshing = false;
	boolean loadingMore;
	boolean pullRefreshEnabled = true;
	boolean pullLoadEnabled;
	private int totalItemCount;
	private boolean footerAdded = false;

	public XListViewOfBbs(Context context) {
		super(context);
		initViews(context);
	}

	public XListViewOfBbs(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public XListViewOfBbs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		this.scroller = new Scroller(context, new DecelerateInterpolator());
		// The override of setOnScrollListener only stores an outside listener, so super must be
		// called to register this list for scroll callbacks.
		super.setOnScrollListener(this);

		headerView = createHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		refreshTimeView = (TextView) headerView.findViewById(R.id.tv_last_update_time);
		addHeaderView(headerView);

		footerView = new DefaultFooter(context);

		// 初始化header height
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeightListener(this));

	}

	PullRefreshView createHeader(Context context) {
		return new PullRefreshFooter(context);
	}

	/**
	 * The footer is added once, before the adapter is set, and starts hidden; footerAdded stops it
	 * from being added twice.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
			footerView.hide();
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enabling clears any pending load, shows the footer in state 0 and lets a click start
	 * loading.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new XListViewFooterClickListener(this));
		}
	}

	public void setFooterVisible(boolean visible) {
		if (visible) {
			footerView.show();
		} else {
			footerView.hide();
		}
	}

	/**
	 * resetHeaderHeight runs after refreshing is cleared, so the header animates all the way to 0.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(0);
		}
	}

	public void setRefreshTime(String time) {
		refreshTimeView.setText(time);
	}

	private void notifyScrollChanged() {
		// 通知 Scroll 事件已经转移
		if (scrollListener instanceof XListViewScrollListener) {
			XListViewScrollListener.class.cast(scrollListener).onHeaderScrolled(this);
		}
	}

	/**
	 * setSelection(0) keeps the list pinned to the top while the header grows. Above refreshHeight
	 * the header enters state 1, and at or below it returns to state 0.
	 */
	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > refreshHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		setSelection(0);
	}

	/**
	 * If the height is 0, nothing happens. While refreshing, a header at or below refreshHeight
	 * stays put, and a taller one shrinks to refreshHeight. Otherwise it shrinks to 0. For
	 * example, height 300 with refreshHeight 150 while refreshing scrolls by -150 over 400 ms.
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= refreshHeight)
			return;
		int finalHeight = 0;
		if (refreshing && height > refreshHeight)
			finalHeight = refreshHeight;
		scrollMode = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	/**
	 * A bottom margin over 50 px arms loading with state 1.
	 */
	private void updateFooterMargin(float delta) {
		int bottomMargin = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			if (bottomMargin > 50) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(bottomMargin);
	}

	private void resetFooterMargin() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollMode = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	final void startLoadMore() {
		loadingMore = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * Movement is divided by 1.8, so a 90 px drag changes the header or footer by 50 px. Because
	 * pulling up gives a negative deltaY, the footer uses -deltaY. The default branch handles
	 * release and cancel: it resets lastTouchY and decides whether to refresh or load. Every event
	 * is still passed to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastTouchY == -1)
			lastTouchY = ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();

			if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / 1.8f);
				// 通知 Scroll 事件已经转移
				notifyScrollChanged();
			} else if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0) && pullLoadEnabled) {
				footerView.show();
				updateFooterMargin(-deltaY / 1.8f);
			}
			break;
		default:
			lastTouchY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && headerView.getVisiableHeight() > refreshHeight) {
					refreshing = true;
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * On each frame, the scroller's current value goes to the header or footer, and postInvalidate
	 * keeps the animation running until it finishes.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0)
				headerView.setVisiableHeight(scroller.getCurrY());
			else
				footerView.setBottomMargin(scroller.getCurrY());
			postInvalidate();

			// 通知 Scroll 事件已经转移
			notifyScrollChanged();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * totalItemCount includes the header and footer views, so a last visible position of
	 * totalItemCount - 1 means the footer is on screen.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

}
