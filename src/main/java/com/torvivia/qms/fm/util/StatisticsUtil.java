/*
 * Static wrappers that forward feedback, page and event reports to com.umeng library calls,
 * passing a context plus a page or event name. onErrorEvent packs a state and two error strings
 * into a key-value map. endEventLogged adds a BaiduBridge call after ending the event, and both
 * page hooks also log the page name.
 */
package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil {
	public static final String KEY_RESULT_ERROR = "error";
	public static final String KEY_STATE = "state";

	public static void openFeedback(Activity context) {
		com.umeng.fb.m agent = new com.umeng.fb.m(
				context);
		agent.c();
	}

	public static void openFeedbackWithSync(Activity context) {
		com.umeng.fb.m agent = new com.umeng.fb.m(
				context);
		agent.c();
		agent.f();
	}

	public static void setDebugMode(boolean isDebug)
	{
		com.umeng.a.f.c(isDebug);
		// setLogEnabled always receives false here, whatever isDebug is.
		setLogEnabled(false);
	}

	public static void setLogEnabled(boolean isDebug)
	{
		com.umeng.a.f.a(isDebug);
	}

	public static void initAnalytics(Context context) {
		com.umeng.a.f.c(context);
	}

	public static void onPageResume(Context context, String pagename) {
		com.umeng.a.f.a(pagename);
		com.umeng.a.f.b(context);
		
		Logger.logError("StatisticsUtil", "onResume:" +  pagename);
	}

	public static void onPagePause(Context context, String pagename) {
		com.umeng.a.f.a(pagename);
		com.umeng.a.f.a(context);
		
		Logger.logError("StatisticsUtil", "onPause:" +  pagename);
	}

	/**
	 * Empty; calling it has no effect.
	 */
	public static void resetAnalytics(Context context) {
	}

	public static void onEvent(Context context, String event) {
		com.umeng.a.f.a(context, event);
	}

	public static void onErrorEvent(Context context, String event,
			String state, String bigError, String smallError) {
		// bigError is stored under "error" and smallError under "src"; HashMap accepts null values
		// for either.
		Map<String, String> kv = new HashMap<String, String>();
		if (kv != null) {
			kv.put(KEY_STATE, state);
			kv.put(KEY_RESULT_ERROR, bigError);
			kv.put("src", smallError);
			com.umeng.a.f.a(context, event, kv);
		}
	}

	public static void endEvent(Context context, String event) {
		com.umeng.a.f.b(context, event);
	}

	public static void endEventLogged(Context context, String event) {
		// Both calls are skipped when context is null or event is null or empty.
		if (context != null && !TextUtils.isEmpty(event)) {
			endEvent(context, event); 
			BaiduBridge.startSdkWithUrl(context, event);
		}
	}

	public static void onEventWithLabel(Context context, String event,
			String label) {
		com.umeng.a.f.a(context, event, label);
	}
}
