package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's two-way refresh listener, under the obfuscated name the
 * app uses (com.handmark.pulltorefresh.library.p): a() for a pull from the start (down), b() for a
 * pull from the end (up).
 */
public interface p<V extends View> {

	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);
}
