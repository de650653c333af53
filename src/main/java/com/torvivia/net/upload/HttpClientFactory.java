/*
 * Builds the pooled, time-limited HttpClient shared by all API requests.
 */
package com.torvivia.net.upload;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

/**
 * Makes the HttpClient that ApiClient sends every API request with.
 */
public class HttpClientFactory {
	public static DefaultHttpClient create() {
		// The tasks send from up to ten pool threads at once (ThreadPoolUtil): one connection each.
		PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
		// Without this, the pool's per-route default of two would let only two requests to the
		// same host run at once.
		connections.setDefaultMaxPerRoute(10);
		DefaultHttpClient client = new DefaultHttpClient(connections);
		// 10 seconds each, as for the image upload
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		// The socket timeout limits each wait for data, not the whole request.
		HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
		return client;
	}
}
