/*
 * Abstract header base that the engine drives through three methods: setState switches among the
 * three states, and the height pair sets and reads how far the header is open.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The pull header the list engine drives: PullRefreshHeader for XListView, PullRefreshFooter for
 * XListViewOfBbs. States are 0 (pull), 1 (release) and 2 (refreshing).
 */
public abstract class PullRefreshView extends LinearLayout {

	public PullRefreshView(Context context) {
		super(context);
	}

	public abstract void setState(int newState);

	public abstract void setVisiableHeight(int height);

	public abstract int getVisiableHeight();
}
