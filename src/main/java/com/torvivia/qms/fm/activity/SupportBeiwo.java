/*
 * Builds the support screen, where each row or icon calls this activity's single onClick. Each
 * case logs a statistics event and then does one thing: opens feedback, opens DisclaimerActivity
 * with a title and url, copies a social account tag to the clipboard, or shows a share popup. The
 * popup's four buttons send their clicks to the same onClick, so one switch covers both the page
 * and the popup. The popup is created on the first share, kept in sharePopup for reuse, and shown
 * against anchorLayout.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.wxapi.WXEntryActivity;

public class SupportBeiwo extends BaseActivity implements View.OnClickListener {
	/**
	 * Texts copied to the clipboard by the two social icons. The toast that follows tells whether
	 * the copy succeeded.
	 */
	public final String appTag = "example_account";
	public final String weiboTag = "@Example-Account";

	/**
	 * Used both as a clickable row and as the view the share popup is shown against, so initViews
	 * must find it before showSharePopup runs.
	 */
	private LinearLayout anchorLayout;
	private PopupWindow sharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_beiwo);
		initViews();
	}

	/**
	 * Each lookup is null-checked, so a layout that lacks one of these views still gets through
	 * this method. Every listener here is this activity, so all clicks end up in the one switch in
	 * onClick.
	 */
	private void initViews() {
		anchorLayout = (LinearLayout) findViewById(R.id.support_beiwo_anchor);
		if (anchorLayout != null) {
			anchorLayout.setOnClickListener(this);
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.support_beiwo_join_us);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
		layout = (LinearLayout) findViewById(R.id.support_beiwo_share);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
		layout = (LinearLayout) findViewById(R.id.support_beiwo_donate_story);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
		layout = (LinearLayout) findViewById(R.id.support_beiwo_send_letter);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
		ImageView imgView = (ImageView) findViewById(R.id.support_beiwo_wx);
		if (imgView != null) {
			imgView.setOnClickListener(this);
		}
		imgView = (ImageView) findViewById(R.id.support_beiwo_wb);
		if (imgView != null) {
			imgView.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No key is handled here; every key code goes on to the base class.
		switch (keyCode) {
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.btnTopBarBack:
			finish();
			break;
		case R.id.support_beiwo_anchor: {
			StatisticsUtil.endEventLogged(this, "support_us_feedback");
			StatisticsUtil.openFeedbackWithSync(this);
		}
			break;
		// The three rows that open DisclaimerActivity pass the page title and url under the keys
		// "title" and "url". The braces keep each local bundle in its own block. The popup cases
		// below declare bundle at switch scope, so without these braces a second declaration would
		// not compile.
		case R.id.support_beiwo_join_us: {
			StatisticsUtil.endEventLogged(this, "support_us_join_us");
			Bundle bundle = new Bundle();
			String title = getString(R.string.share_more_offers);
			bundle.putString("title", title);
			bundle.putString("url", DisclaimerActivity.moreOffersUrl);
			ActivityNav.startActivityWithBundle(this,
					DisclaimerActivity.class, bundle);
		}
			break;
		case R.id.support_beiwo_share: {
			StatisticsUtil.endEventLogged(this, "support_us_share_friends");
			Logger.logWarning("SupportBeiwo", "app_introduce");
			showSharePopup();
		}
			break;
		case R.id.support_beiwo_donate_story: {
			StatisticsUtil.endEventLogged(this, "support_us_contribute");
			Bundle bundle = new Bundle();
			String title = getString(R.string.help_us);
			bundle.putString("title", title);
			bundle.putString("url", DisclaimerActivity.submissionUrl);
			ActivityNav.startActivityWithBundle(this,
					DisclaimerActivity.class, bundle);
		}
			break;
		case R.id.support_beiwo_send_letter: {
			StatisticsUtil.endEventLogged(this, "support_us_beiwo_tellyou");
			Bundle bundle = new Bundle();
			String title = getString(R.string.tell_bw_what);
			bundle.putString("title", title);
			bundle.putString("url", DisclaimerActivity.letterAltUrl);
			ActivityNav.startActivityWithBundle(this,
					DisclaimerActivity.class, bundle);
		}
			break;
		case R.id.support_beiwo_wx:
			StatisticsUtil.endEventLogged(this, "support_us_aboutus_weixin");
			// copyToClipboard returns a boolean. A false result shows the try-again toast instead
			// of the copied one. Both toasts use the application context, not this activity.
			if (PlaybackCore.getInstance().copyToClipboard(appTag)) {
				ToastUtil.showToastRes(ResUtil.getAppContext(),
						R.string.social_wx_copied);
			} else {
				ToastUtil.showToastRes(ResUtil.getAppContext(),
						R.string.try_again_later);
			}
			break;
		case R.id.support_beiwo_wb:
			StatisticsUtil.endEventLogged(this, "support_us_aboutus_weibo");
			if (PlaybackCore.getInstance().copyToClipboard(weiboTag)) {
				ToastUtil.showToastRes(ResUtil.getAppContext(),
						R.string.social_wb_copied);
			} else {
				ToastUtil.showToastRes(ResUtil.getAppContext(),
						R.string.try_again_later);
			}
			break;
		// popup share dialog
		case R.id.pop_share_wx:
			// Both share buttons open WXEntryActivity with a bundle from its factory plus a
			// "Share" flag: 1 with the session bundle, 2 with the timeline bundle. The next case
			// uses the name bundle1 because bundle already exists at switch scope.
			Bundle bundle = WXEntryActivity.createSessionBundle();
			bundle.putInt("Share", 1);
			ActivityNav.startActivityWithBundle(this,
					WXEntryActivity.class, bundle);
			break;
		case R.id.pop_share_toline:
			Bundle bundle1 = WXEntryActivity.createTimelineBundle();
			bundle1.putInt("Share", 2);
			ActivityNav.startActivityWithBundle(this,
					WXEntryActivity.class, bundle1);
			break;
		case R.id.pop_share_wb:
			TaskLauncher.shareToSina(this);
			break;
		case R.id.pop_share_cancel:
			// Only the popup's own button has this id, so sharePopup has been created by the time
			// this runs.
			sharePopup.dismiss();
			break;
		default:
			break;
		}
	}

	private void showSharePopup() {
		// Inflates the popup layout and points all four of its buttons at this activity's onClick.
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.popuplayout, null);
		Button btn = (Button) layout.findViewById(R.id.pop_share_wx);
		btn.setOnClickListener(this);

		btn = (Button) layout.findViewById(R.id.pop_share_toline);
		btn.setOnClickListener(this);

		btn = (Button) layout.findViewById(R.id.pop_share_wb);
		btn.setOnClickListener(this);

		btn = (Button) layout.findViewById(R.id.pop_share_cancel);
		btn.setOnClickListener(this);
		// The window and its content are set up only on the first call; later calls reuse the same
		// PopupWindow. It is made focusable and touchable, accepts outside touches, fills the
		// width and wraps its content's height.
		if (sharePopup == null) {
			sharePopup = new PopupWindow(this);
			sharePopup.setFocusable(true);
			sharePopup.setTouchable(true);
			sharePopup.setOutsideTouchable(true);
			sharePopup.setContentView(layout);
			sharePopup.setWidth(LayoutParams.MATCH_PARENT);
			sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
		}
		// Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the window that
		// holds anchorLayout. update then applies the flags and size set above.
		sharePopup.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);
		sharePopup.update();
	}
}
