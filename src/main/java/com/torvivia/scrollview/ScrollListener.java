/*
 * Contract between list tabs and their host: tabs report scrolls tagged with their page position,
 * and the host pushes the shared header's visible offset into each tab.
 */
package com.torvivia.scrollview;

import android.widget.AbsListView;

/**
 * The link between a header shared by several list tabs and the tabs: a tab reports the scroll
 * of its list tagged with its page position, and the host tells a tab how much of the header is
 * still visible so the tab can line its list up under it.
 */
public interface ScrollListener {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void setHeaderOffset(int offset);
}
