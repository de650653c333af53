/*
 * Builds a header from an inflated layout that starts at height 0 and is pinned to the bottom. It
 * shows an arrow, a hint and a progress bar for states 0, 1 and 2. State 2 shows the progress bar
 * instead of the arrow. Entering 1 rotates the arrow up, and going from 1 to 0 rotates it back.
 * The visible height is set directly, with negative values clamped to 0.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullRefreshHeader extends PullRefreshView{
	/**
	 * The only child; setVisiableHeight changes its layout height, which starts at 0.
	 */
	private LinearLayout contentView;
	final private int rotateDuration = 180;
	private ImageView arrowIcon;
	private ProgressBar progressBar;
	private TextView hintText;

	// 记录当前下拉刷新状态
	private int state = 0;
	// 下拉刷新箭头转向上方向动画
	private Animation rotateUpAnimation;
	// 下拉刷新箭头转向下方向动画
	private Animation rotateDownAnimation;

	public PullRefreshHeader(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Bottom gravity keeps the content at this view's bottom edge as its height grows.
	 */
	private void initViews(Context context) {
		LinearLayout.LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0);
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				2130903246, null);
		addView(contentView, lp);
		setGravity(Gravity.BOTTOM);
		arrowIcon = (ImageView) findViewById(2131165908);
		hintText = (TextView) findViewById(2131165906);
		progressBar = (ProgressBar) findViewById(2131165909);
		// Both rotations pivot on the arrow's center and take 180 ms. Fill-after keeps the arrow
		// at -180 degrees after entering 1, until the down rotation returns it to 0.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * 设置当前状态
	 * 
	 * @param newState
	 */
	public void setState(int newState) {
		// Repeating the current state returns early, so animations are not restarted.
		if (newState == state) {
			return;
		}
		// State 2 hides the arrow and shows the progress bar; every other state does the reverse.
		if (newState == 2) {
			arrowIcon.clearAnimation();
			arrowIcon.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (newState) {
		case 0:
			if (state == 1) {
				arrowIcon.startAnimation(rotateDownAnimation);
			}
			// Going from 2 needs no rotate-back: entering 2 already cleared the arrow's animation.
			if (state == 2) {
				arrowIcon.clearAnimation();
			}
			hintText.setText(2131296576);
			break;
		case 1:
			if (state != 1) {
				// Clearing first drops any running down rotation, so the upward rotation starts
				// from 0.
				arrowIcon.clearAnimation();
				arrowIcon.startAnimation(rotateUpAnimation);
				hintText.setText(2131296577);
			}
			break;
		case 2:
			hintText.setText(2131296575);
			break;
		}

		// Stored last so that the branches above can compare against the previous state.
		state = newState;
	}

	/**
	 * Negative heights clamp to 0 (for example, -15 becomes 0), and the result becomes the
	 * content's layout height.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * Reports the height from the last layout pass, so right after setVisiableHeight it can still
	 * return the old value.
	 */
	public int getVisiableHeight() {
		return contentView.getHeight();
	}
}
