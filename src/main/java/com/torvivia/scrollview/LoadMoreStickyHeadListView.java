/*
 * Extends ListView so that a scroll coming to rest at the end of the data starts one load, shown
 * by a footer spinner, and so that a header drawn outside the child rows can sit over the list's
 * top edge. The view registers itself as its own scroll listener and forwards both scroll
 * callbacks to any listener the client sets. A load stays in progress, blocking new ones, until
 * onLoadMoreComplete is called. setStickyHeader shows the header and clearStickyHeader hides it.
 */
package com.torvivia.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivia.qms.fm.R;

/**
 * ListView that loads more when scrolled to its end (a spinner row at the bottom until
 * onLoadMoreComplete) and draws a sticky group header over its top edge while setStickyHeader
 * has set one.
 */
public class LoadMoreStickyHeadListView extends ListView implements AbsListView.OnScrollListener {
	private OnScrollListener scrollListener;
	private RefreshListener loadMoreListener;
	private View footerView;
	private View footerContent;
	private View stickyHeader;
	private TextView stickyText;
	private boolean stickyVisible = false;
	private boolean loadingMore = false;

	public LoadMoreStickyHeadListView(Context context) {
		super(context);
		initViews(context);
	}

	public LoadMoreStickyHeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LoadMoreStickyHeadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// The client's scroll listener is kept apart, so this view still sees every scroll.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.load_more_footer, this, false);
		footerContent = footerView.findViewById(R.id.load_more_footer);
		footerContent.setVisibility(View.GONE);
		// Added as a non-selectable footer that stays for the list's lifetime, so getCount always
		// counts it as one extra row; only its inner content is shown or hidden.
		addFooterView(footerView, null, false);
		stickyHeader = inflater.inflate(R.layout.list_item_sticky_header_date, this, false);
		stickyText = (TextView) stickyHeader.findViewById(R.id.txt_date);
	}

	/**
	 * Only records the client's listener; the view's own listener stays registered, so load
	 * detection keeps working.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setOnLoadMoreListener(RefreshListener l) {
		loadMoreListener = l;
	}

	/**
	 * Ends a load started at the list end and hides the spinner row.
	 */
	public void onLoadMoreComplete() {
		loadingMore = false;
		footerContent.setVisibility(View.GONE);
	}

	public void setStickyHeader(String title) {
		stickyText.setText(title);
		// The header is never added as a child, so it is measured and laid out by hand: as wide as
		// the list, as tall as it wants, and placed at the top-left. Before the list is laid out,
		// getWidth() is 0.
		stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
		stickyVisible = true;
		invalidate();
	}

	public void clearStickyHeader() {
		stickyVisible = false;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyVisible) {
			drawChild(canvas, stickyHeader, getDrawingTime());
		}
	}

	/**
	 * getCount includes the footer, so with 10 data rows it is 11 and a last visible position of 9
	 * or more triggers a load; loadingMore keeps further idle states from calling onRefresh again.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll that comes to rest with the last row shown loads the next rows.
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore && loadMoreListener != null
				&& getCount() > 1 && getLastVisiblePosition() >= getCount() - 2) {
			loadingMore = true;
			footerContent.setVisibility(View.VISIBLE);
			loadMoreListener.onRefresh();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
