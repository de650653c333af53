/*
 * An activity that places the layout of each subclass inside a sliding panel and makes the shared
 * lifecycle calls. setContentView inflates the common sliding shell and puts the caller's layout
 * in the header frame, below a toolbar when one is shown. A preview image passed in the launching
 * intent becomes the background that shows while sliding. Without a usable image, the panel cannot
 * slide. onCreate registers the activity with App and onDestroy removes it, while onResume and
 * onPause pair the statistics start and stop calls under the stored class name.
 */
package com.torvivia.qms.fm.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.compat.view.ViewPropertyHelper;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StatUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;

public class SlidingActivity extends FragmentActivity {

	private boolean fullScreen = true;
	/**
	 * A value of -1 means no custom header, so the simple toolbar layout is inflated whenever a
	 * header is shown.
	 */
	private int headerLayoutId = -1;

	/**
	 * onCreate sets this to the runtime class name, so each subclass reports its own name to the
	 * page statistics calls.
	 */
	public String activityName = "";
	float slideOffset;
	public Activity activity;
	View backgroundView;

	@SuppressLint("NewApi")
	@Override
	public void setContentView(int id) {
		// The window content is the sliding shell, not the layout given as id; that layout is
		// inflated into the shell further down.
		super.setContentView(R.layout.activity_sliding);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		slideOffset = 0 * dm.widthPixels / 2;
		backgroundView = findViewById(R.id.slider_background);

		FrameLayout headerLayout = (FrameLayout) findViewById(R.id.slider_header);

		if (!fullScreen) {
			inflater.inflate(headerLayoutId == -1 ? R.layout.simple_toolbar : headerLayoutId, headerLayout);
		}

		LayoutParams params = new LayoutParams(-1, -1, Gravity.BOTTOM);
		// With a header, the top margin reserves 48dp converted to pixels and rounded. For
		// example, density 2.0 gives (int)(96 + 0.5) = 96 px.
		params.setMargins(0, fullScreen ? 0 : (int) (48 * dm.density + 0.5f), 0, 0);
		headerLayout.addView(inflater.inflate(id, null), params);

		SlidingLayout slidingLayout = (SlidingLayout) findViewById(R.id.slider);
		
		slidingLayout.setShadowResource(R.drawable.sliding_back_shadow);

		// Set the sliding panel color to be fully transparent, so we can see
		// through it.
		slidingLayout.setSliderFadeColor(0x00000000);
		slidingLayout.setPanelSlideListener(new SlidingPanelListener(this));

		// Add the image we are going to slide to the background
		byte[] bytes = getIntent().getByteArrayExtra(ActivityLauncher.previewImageExtra);
		// Sliding stays enabled only when the intent carries non-empty preview bytes that decode
		// to a bitmap. Both else branches turn it off.
		if (bytes != null && bytes.length > 0) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

			if (bitmap != null) {
				((ImageView) backgroundView).setImageBitmap(bitmap);
				// The scale setters exist on View only from Honeycomb on, so older platforms go
				// through ViewPropertyHelper.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					backgroundView.setScaleX(1);
					backgroundView.setScaleY(1);
				} else {
					ViewPropertyHelper.setScaleX(backgroundView, 1);
					ViewPropertyHelper.setScaleY(backgroundView, 1);
				}
			} else {
				slidingLayout.setSlideable(false);
			}
		} else {
			slidingLayout.setSlideable(false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with removeActivity in onDestroy, so App drops the activity again once it
		// is destroyed.
		App.getInstance().addActivity(this);
		activity = this;
		activityName = activity.getClass().getName();
		StatisticsUtil.initAnalytics(this);
		BaiduBridge.startSdkWithCallback(this, com.baidu.a.a_2.APP_START, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageResume(this, activityName);
		BaiduBridge.initSdk(this);
		StatUtil.startStat(this);
		ScreenUtil.restoreBrightness(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPagePause(this, activityName);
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
