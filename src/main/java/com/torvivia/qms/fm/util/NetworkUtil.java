package com.torvivia.qms.fm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * Checks the active network and, as a side effect, records proxy details in static fields, so
 * readers of useProxy and proxyHost see the result of the last check.
 */
public class NetworkUtil {
	/**
	 * Set by getNetworkType: true while a mobile network names an operator proxy (such as cmwap),
	 * which requests then go through at proxyHost.
	 */
	public static boolean useProxy = false;

	public static String proxyHost;

	/**
	 * -1001 when no network is connected, -1002 when one is.
	 */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) ResUtil.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			useProxy = false;
			return -1001;
		}
		// Only mobile networks are asked for a proxy; wifi and other types set proxyHost to null,
		// which clears useProxy.
		proxyHost = info.getType() == ConnectivityManager.TYPE_MOBILE ? Proxy.getDefaultHost() : null;
		useProxy = proxyHost != null;
		return -1002;
	}
}
