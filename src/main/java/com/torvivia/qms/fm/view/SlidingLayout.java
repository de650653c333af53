/*
 * Tracks a horizontal drag in the intercept and touch handlers, turns it into slideOffset between
 * 0 and 1, and moves the panel child by offset times width. On release it starts a Scroller and
 * steps it with posted SlideStep runnables every 16 ms, reporting each step and the final state to
 * the listener. onLayout reapplies the offset, and drawChild and dispatchDraw paint the fade and
 * the shadow from it.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Two children: the first stays behind, the last is the panel that a drag to the right slides off
 * over it. Released past half its width (or flung right) the panel slides out and the listener hears
 * onPanelOpened; otherwise it slides back and hears onPanelClosed. The shadow is drawn along the
 * panel's left edge and the fade color over the part of the first child still covered.
 */
public class SlidingLayout extends FrameLayout {

	private Drawable shadow;
	private int sliderFadeColor;
	private SlidingPanelListener panelSlideListener;
	private boolean slideable = true;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private float downX;
	private float downY;
	private float lastX;
	private long lastTime;
	private float velocityX;
	private boolean dragging;
	/** 0 = panel in place, 1 = panel slid fully off to the right. */
	private float slideOffset;

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		setWillNotDraw(false);
	}

	public void setShadowResource(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSliderFadeColor(int color) {
		sliderFadeColor = color;
		invalidate();
	}

	public void setPanelSlideListener(SlidingPanelListener listener) {
		panelSlideListener = listener;
	}

	public void setSlideable(boolean slideable) {
		this.slideable = slideable;
	}

	private View getPanel() {
		// With fewer than two children there is no panel, and touch handling falls back to
		// FrameLayout.
		return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting is skipped while a release slide is still running, so that slide is not
		// interrupted.
		if (!slideable || getPanel() == null || !scroller.isFinished()) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			lastTime = ev.getEventTime();
			velocityX = 0;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// Only a drag to the right that is more sideways than vertical takes the panel.
			if (dx > touchSlop && dx > Math.abs(dy)) {
				dragging = true;
				// Restarting from here makes the panel follow the finger from the point where the
				// drag was recognised, instead of jumping by the slop.
				downX = ev.getX();
			}
			break;
		default:
			dragging = false;
			break;
		}
		// Once this is true, the rest of the gesture goes to onTouchEvent instead of the children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View panel = getPanel();
		if (!slideable || panel == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			lastTime = ev.getEventTime();
			velocityX = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			long dt = ev.getEventTime() - lastTime;
			if (dt > 0) {
				// Velocity is in pixels per second from the last two moves: 12 px over 16 ms gives
				// 750.
				velocityX = (ev.getX() - lastX) * 1000f / dt;
			}
			lastX = ev.getX();
			lastTime = ev.getEventTime();
			// The offset is the distance from downX divided by the width: 540 px on a 1080 px
			// layout gives 0.5.
			setSlideOffset((ev.getX() - downX) / getWidth());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// A fling opens the panel from any partial offset: 0.2 with velocity above the minimum
			// still opens, while 0.6 opens without a fling.
			boolean open = slideOffset > 0.5f || (velocityX > minFlingVelocity && slideOffset > 0);
			smoothSlideTo(open ? 1f : 0f);
			return true;
		}
		return true;
	}

	private void setSlideOffset(float offset) {
		View panel = getPanel();
		// The offset is clamped to 0..1, and the panel is moved by the difference from its current
		// left, so the result does not depend on where it was.
		offset = Math.max(0f, Math.min(1f, offset));
		slideOffset = offset;
		int left = (int) (offset * getWidth());
		panel.offsetLeftAndRight(left - panel.getLeft());
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(panel, offset);
		}
		invalidate();
	}

	private void smoothSlideTo(float offset) {
		View panel = getPanel();
		int target = (int) (offset * getWidth());
		scroller.startScroll(panel.getLeft(), 0, target - panel.getLeft(), 0, 250);
		post(new SlideStep());
	}

	/** One frame of the slide after release; reports opened or closed when the slide ends. */
	private class SlideStep implements Runnable {
		public void run() {
			View panel = getPanel();
			// Stops when the panel is gone or the width is 0, which the division below needs.
			if (panel == null || getWidth() == 0) {
				return;
			}
			boolean more = scroller.computeScrollOffset();
			setSlideOffset((float) scroller.getCurrX() / getWidth());
			if (more && !scroller.isFinished()) {
				postDelayed(this, 16);
			} else if (panelSlideListener != null) {
				// Only the end of the slide is reported: offset 1 counts as opened, anything less
				// as closed.
				if (slideOffset >= 1f) {
					panelSlideListener.onPanelOpened(panel);
				} else {
					panelSlideListener.onPanelClosed(panel);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View panel = getPanel();
		// FrameLayout's layout puts the panel back at its resting place, so the current offset is
		// reapplied here; without this a relayout would snap the panel closed.
		if (panel != null && slideOffset > 0) {
			panel.offsetLeftAndRight((int) (slideOffset * getWidth()));
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		View panel = getPanel();
		if (panel != null && child != panel && slideOffset > 0 && (sliderFadeColor >>> 24) != 0) {
			// Fade what the panel no longer covers less as it slides further off.
			int alpha = (int) ((sliderFadeColor >>> 24) * (1f - slideOffset));
			// Alpha 153 at offset 0.4 gives 91; the clip limits the fill to the strip left of the
			// panel.
			canvas.save();
			canvas.clipRect(0, 0, panel.getLeft(), getHeight());
			canvas.drawColor((alpha << 24) | (sliderFadeColor & 0xffffff));
			canvas.restore();
		}
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View panel = getPanel();
		if (shadow != null && panel != null && slideOffset > 0) {
			int right = panel.getLeft();
			// The shadow sits just left of the panel's left edge, as wide as its intrinsic width
			// and as tall as the panel.
			shadow.setBounds(right - shadow.getIntrinsicWidth(), panel.getTop(), right, panel.getBottom());
			shadow.draw(canvas);
		}
	}
}
