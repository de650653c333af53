/*
 * Registers itself as its own scroll listener and forwards every event to the listener the caller
 * set, so callers keep their normal scroll callbacks. onScrollStateChanged records the scroll
 * state and onScroll checks it. A load sets loadingMore and shows the footer's progress bar, and
 * only onLoadMoreComplete clears both.
 */
package com.torvivia.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks its LoadMoreListener for more rows when it is scrolled to the last row, and
 * shows a progress footer until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;
    private LinearLayout footerView;
    private ProgressBar progressBar;
    private boolean loadingMore = false;
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        footerView.addView(progressBar);
        // Added in the constructor, before any adapter is set, as a footer that cannot be
        // selected.
        addFooterView(footerView, null, false);
        // super is needed here because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (loadMoreListener == null) {
            return;
        }
        // A list that fits on the screen has nothing more to show.
        if (visibleItemCount == totalItemCount) {
            // The footer counts as an item: 8 rows plus the footer give 9, and with all 9 visible
            // no load starts.
            progressBar.setVisibility(View.GONE);
            return;
        }
        boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Loading only while scrolling or flinging keeps layout passes in the idle state from
        // starting one. For example, first row 20 plus 10 visible reaching 30 starts a load only
        // then.
        if (!loadingMore && atEnd && scrollState != SCROLL_STATE_IDLE) {
            progressBar.setVisibility(View.VISIBLE);
            // Stays true until onLoadMoreComplete, so no second load starts in the meantime.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    /**
     * Ends a load: hides the footer's progress and lets the next scroll to the end load again.
     */
    public void onLoadMoreComplete() {
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
    }
}
