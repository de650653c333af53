/*
 * Stores the host's listener for subclasses to report scrolls to; setHeaderOffset is left to
 * subclasses, and the empty onScroll means the tab itself ignores scroll reports.
 */
package com.torvivia.scrollview;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/**
 * A list tab under a shared header. The host sets itself as the scroll listener and receives the
 * list's scrolls; the tab places its list for the header offset the host gives it.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollListener {

    protected ScrollListener scrollListener;

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }
}
