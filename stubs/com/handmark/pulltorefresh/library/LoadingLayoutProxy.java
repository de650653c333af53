package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's loading-layout proxy (the type that
 * PullToRefreshBase.getLoadingLayoutProxy() answers; the app never names it): sets the
 * "last updated" line of both the top and the bottom indicator.
 */
public class LoadingLayoutProxy {

	private final LoadingLayout[] layouts;

	LoadingLayoutProxy(LoadingLayout... layouts) {
		this.layouts = layouts;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setLastUpdatedLabel(label);
		}
	}
}
