/*
 * Base fragment activity that ties page statistics and SDK bridge calls to the lifecycle. onCreate
 * stores the concrete class name, which onResume and onPause then report to StatisticsUtil.
 * onResume also starts StatUtil and restores screen brightness, and onPause stops StatUtil.
 * Subclasses must call super in these overrides to keep the resume and pause reports paired.
 */
package com.torvivia.qms.fm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StatUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;

public abstract class AbstractFragmentActivity extends FragmentActivity {

	public Activity activity;

	private String className = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activity = this;
		// This is the runtime subclass's name, so each subclass is reported as its own page.
		this.className = activity.getClass().getName();

		StatisticsUtil.openFeedback(this);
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

	/**
	 * Despite its name, tag is used as the container view id for the added fragment, and the
	 * transaction is committed at once.
	 */
	protected void addFragment(Fragment fragment, int tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(tag, fragment);
		transaction.commit();
	}


}
