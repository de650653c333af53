package com.torvivia.net.http;

import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpConnector {
	/**
	 * Opens an HttpURLConnection for the given address, routing it through the operator proxy when one is configured.
	 * 
	 * @param url
	 *            The HTTP/HTTPS address to resolve.
	 * @return An HTTP URL Connection object based on the specified parameters, or null if url is null or empty or the
	 *         current network type is not the one handled here.
	 * @throws IOException
	 *             If unable to create a network connection.
	 */
	public static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection con = null;
		if (!StringUtil.isBlank(url)) {
			// 获得一个StringBuilder来暂存每个参数所组成的字符串，最后用在URL中
			StringBuilder sbUrl = new StringBuilder();
			// 获得URL字符串长度，用于下面的循环遍历
			int iUrlLen = url.length();
			// Each character is encoded on its own while % / : = & ? pass through, so the address
			// keeps its structure and existing %XX escapes are not encoded twice. Example: "a
			// b?x=ç" becomes "a%20b?x=%C3%A7".
			for (int i = 0; i < iUrlLen; i++) {
				String strTemp = url.substring(i, i + 1);
				if (strTemp.matches("[%/:=&?]+")) {
					sbUrl.append(strTemp);
				} else {
					// URLEncoder uses form encoding, where a space becomes "+". A literal "+" has
					// already become "%2B", so this only turns spaces into "%20".
					sbUrl.append(URLEncoder.encode(strTemp, "UTF-8").replace("+", "%20"));
				}
			}
			url = sbUrl.toString();
			// Only network type -1002 gets a connection. For any other type this method returns
			// null.
			if (-1002 == NetworkUtil.getNetworkType()) {
				URL internetUrl = new URL(url);
				if (NetworkUtil.useProxy) {
					String origHost = internetUrl.getHost();
					int port = internetUrl.getPort();
					// The host, or host:port when a port is given, is replaced by the proxy host
					// at port 80. That original value is sent in X-Online-Host.
					if (port != -1) {
						origHost = origHost + ":" + port;
						url = url.replace(origHost, NetworkUtil.proxyHost + ":80");
					} else {
						url = url.replace(origHost, NetworkUtil.proxyHost + ":80");
					}
					URL connectUrl = new URL(url);
					con = (HttpURLConnection) connectUrl.openConnection();
					con.setRequestProperty("X-Online-Host", origHost);
					con.setRequestProperty("Accept-Encoding", "identity");
				} else {
					con = (HttpURLConnection) internetUrl.openConnection();
					con.setRequestProperty("Accept-Encoding", "identity");
				}
			}
		}
		return con;
	}
}
