/*
 * Sends POST requests through one shared HTTP client and request handler, parsing each response
 * with the parser the caller supplies. init() must run before execute(), since execute uses
 * requestHandler without checking it. execute never throws for request, parse, connection or I/O
 * failures: each becomes an ApiError carrying the exception message, so callers test the returned
 * Item's type instead of catching. A ConnectionException mentioning 302 is turned into errorCode
 * 302 with the redirect URL as message, which is how callers such as the APK download learn a
 * download address.
 */
package com.torvivia.net.api2;

import com.torvivia.net.collection.Item;
import com.torvivia.net.exception.ConnectionException;
import com.torvivia.net.exception.ParseException;
import com.torvivia.net.exception.RequestException;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.parser.ObjectParser;
import com.torvivia.net.upload.DefaultRequestHandler;
import com.torvivia.net.upload.HttpClientFactory;
import com.torvivia.net.upload.RequestHandler;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiClient {
	public static RequestHandler requestHandler;
	public static String logTag = "Apis";
	/**
	 * Built in init(); the same client backs requestHandler.
	 */
	public static DefaultHttpClient httpClient;
	
	public static void init() {
		httpClient = HttpClientFactory.create();
		// When a proxy is configured it is always on port 80; the previous proxy setting is logged
		// before being replaced.
		if (NetworkUtil.useProxy) {
			HttpHost proxy = new HttpHost(NetworkUtil.proxyHost, 80);
			Logger.logInfo(logTag, httpClient.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		requestHandler = new DefaultRequestHandler(httpClient, null);
	}
	
	/**
	 * 记录错误包信息
	 */
	protected static void logErrorPacket(ApiError errInfo) {
		// Null is ignored so callers can pass any ApiError without checking.
		if(null == errInfo) {
			return;
		}
		Logger.logInfo(logTag, "返回错误包状态: " + errInfo.errorCode);
		Logger.logInfo(logTag, "返回访问命令字: " + errInfo.retryDelay);
		Logger.logInfo(logTag, "返回访问序列号: " + errInfo.httpStatus);
		Logger.logInfo(logTag, "返回错误包信息: " + errInfo.message);		
	}
	
	/**
	 * 执行
	 */
	public static Item execute(HttpRequestBase httpPost, ObjectParser<? extends Item> type) {
		Item result;
		
		// A null request returns null at once, without logging.
		if (httpPost == null) {
			return null;
		}
		
		try {
			// Only HttpPost instances may be passed; the cast sits outside the catch blocks, so
			// any other request type escapes as an exception.
			result = requestHandler.send((HttpPost) httpPost,type);
		} catch (RequestException e) {
			ApiError errInfo = new ApiError();
			errInfo.message = e.getMessage();
			result = errInfo;
		} catch (ParseException e) {
			ApiError errInfo = new ApiError();
			errInfo.message = e.getMessage();
			result = errInfo;
		} catch (ConnectionException e) {
			ApiError errInfo = new ApiError();
			// If the exception's message is null, contains() throws and the inner catch falls back
			// to copying that null message.
			try {
				// a 302 carries the redirect target as the message
				if (e.getMessage().contains("302")) {
					errInfo.message = e.getRedirectUrl();
					errInfo.errorCode = 302;
				} else {
					errInfo.message = e.getMessage();
				}
			} catch (Exception e2) {
				errInfo.message = e.getMessage();
			}
			result = errInfo;
		} catch (IOException e) {
			ApiError errInfo = new ApiError();
			errInfo.message = e.getMessage();
			result = errInfo;
		}  
		
		// Null only when the handler itself returned null.
		if (result == null) {
			Logger.logInfo(logTag, "error: null == type httpPost:"
					+ ((HttpPost) httpPost).getMethod());
		} else if (result instanceof ApiError) {
			ApiError error = (ApiError) result;
			// Only errors with a non-zero code are logged; the 302 case sets its code here, so
			// redirects are always logged.
			if(0 != error.errorCode) {
				 if ( null != httpPost.getURI() ) {
					Logger.logInfo(logTag, "error:" + httpPost.getURI().getPath());
			     }
				logErrorPacket(error);				
			}	
		}
		
		return result;
	}
	
}
