/*
 * Base for the app's activities: each instance is added to App's activity list in onCreate and
 * removed in onDestroy, and every resume and pause reports the page to StatisticsUtil, BaiduBridge
 * and StatUtil. Subclasses that override these callbacks must call super, or registration and
 * reporting are skipped.
 */
package com.torvivia.qms.fm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StatUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;

public abstract class BaseActivity extends Activity {
	public String className = "";
	public Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		activity = this;
		// className is the runtime subclass's fully qualified name, so each subclass reports under
		// its own page name.
		className = activity.getClass().getName();
		StatisticsUtil.initAnalytics(this);
		
		// 统计应用启动情况
		BaiduBridge.startSdkWithCallback(this, com.baidu.a.a_2.APP_START, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtil.onPageResume(this, className);
		BaiduBridge.initSdk(this);

		StatUtil.startStat(this);
		ScreenUtil.restoreBrightness(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtil.onPagePause(this, className);
		BaiduBridge.startSdk(this);

		StatUtil.stopStat(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logWarning("BWCore", "onDestroy");
		App.getInstance().removeActivity(this);
	}
}
