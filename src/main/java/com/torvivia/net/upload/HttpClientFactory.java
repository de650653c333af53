package com.torvivia.net.upload;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Makes the HttpClient that ApiClient sends every API request with.
 */
public class HttpClientFactory {
	public static DefaultHttpClient create() {
		DefaultHttpClient client = new DefaultHttpClient();
		// 10 seconds each, as for the image upload
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
		return client;
	}
}
