/*
 * Shows a clickable ad banner under a PullScrollView, using the first ad in PlaybackCore's
 * relatedListInfo. loadAd picks the ad and starts an image load whose callback object receives
 * this view. showAd makes the banner visible and pads the scroll view's bottom by the banner
 * height, and the close button removes that padding and hides the banner. Tapping the banner opens
 * the ad URL when one is set.
 */
package com.torvivia.qms.fm.activity.player;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvivia.net.json.objects.Ad;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.view.PullScrollView;

public class AdBannerView implements View.OnClickListener {
	private ImageView adImage;
	private String adUrl;
	private String imageUrl;

	private PullScrollView scrollView;
	private RelativeLayout adLayout;

	private Activity activity;
	Handler handler;

	public AdBannerView(View parent, PullScrollView scrollView,
			Activity activity, Handler handler) {
		// With a null parent or scroll view nothing is bound and the layout stays null, so showAd
		// skips its work.
		if (parent != null && scrollView != null) {
			this.activity = activity;
			this.adLayout = (RelativeLayout) parent
					.findViewById(R.id.ad_layout);
			this.scrollView = scrollView;
			this.handler = handler;

			this.adLayout.setOnClickListener(this);

			ImageView adClose = (ImageView) parent
					.findViewById(R.id.ad_close_btn);

			adImage = (ImageView) parent.findViewById(R.id.ad_image);

			adClose.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_layout:
			if (!TextUtils.isEmpty(adUrl)) {
				StatisticsUtil.endEventLogged(activity, "home_id_click");
				ActivityNav.openUrl(activity, adUrl);
			}
			break;
		case R.id.ad_close_btn:
			scrollView.setPadding(0, 0, 0, 0);
			if (adLayout != null)
				adLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	Runnable refreshTask = new RefreshRunnable(this);

	public void refresh() {
		if (loadAd()) {
		}
	}

	public void showAd() {
		if (scrollView != null && adLayout != null) {
			StatisticsUtil.endEventLogged(activity, "home_id_show");
			adLayout.setVisibility(View.VISIBLE);
			scrollView.setPadding(0, 0, 0, adLayout.getHeight());
			scrollView.invalidate();
		}
	}

	public boolean loadAd() {
		boolean show = false;
		if (PlaybackCore.getInstance().relatedListInfo != null
				&& PlaybackCore.getInstance().relatedListInfo.ads != null
				&& PlaybackCore.getInstance().relatedListInfo.ads.size() > 0) {
			Ad ad = PlaybackCore.getInstance().relatedListInfo.ads.get(0);
			if (ad == null)
				return show;
			// A matching stored URL returns false without reloading; the stored value is the one
			// after resolveImageUrl, and it is compared against the ad's raw imageUrl.
			if (!TextUtils.isEmpty(imageUrl)
					&& imageUrl.equals(ad.imageUrl)) {
				return show;
			}
			imageUrl = ad.imageUrl;
			adUrl = ad.adUrl;
			imageUrl = BitmapUtil.resolveImageUrl(imageUrl);
			// True is returned only when a non-blank resolved URL starts a load; adUrl has already
			// been updated even when no load starts.
			if (!StringUtil.isBlank(imageUrl)) {
				PlaybackCore.getInstance().loadImageWithCallback(adImage,
						imageUrl, new ProgressLoadCallback(this));
				show = true;
			}
		}
		return show;
	}
}
