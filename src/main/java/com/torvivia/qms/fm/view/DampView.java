/*
 * Extends ScrollView with a stretchable header image, edge pulling of its content, and
 * scroll-driven toggling of two bars. While the header ImageView is shown, a drag sets the image's
 * height from DampCalculator's damped offset of the drag. On release, a Scroller animates the
 * image bottom back to the height recorded at touch-down, and computeScroll applies each step.
 * When the view is not scrolled to the top, a drag past an edge the content can be pulled from
 * shifts the first child by half the distance, and the child slides back on release. Scroll
 * changes go to the listener, and scroll direction hides or shows topView and bottomView.
 * setImageView must be called before setListener.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.torvivia.qms.fm.util.Logger;

public class DampView extends ScrollView {

    /**
     * Header image; dispatchTouchEvent runs its drag logic only while this is set.
     */
    ImageView image;

    private Scroller scroller;

    /**
     * Image height captured at each ACTION_DOWN. It is the spring-back target and also bounds the
     * range of scroll positions that reach the listener.
     */
    public int imageHeight;

    DampScrollListener listener;

    /**
     * Set on ACTION_UP and cleared by the next move over a shown image. computeScroll writes the
     * layout height only while it is true.
     */
    boolean released;

    int baseHeight;

    /**
     * Image geometry and view size snapshotted at ACTION_DOWN; imageBottom is the lower limit
     * accepted for the dragged height.
     */
    int imageBottom;
    int imageLeft;
    float currentX;
    float currentY;
    float downX;
    float downY;
    int viewWidth;
    int viewHeight;
    DampCalculator dragHelper;

    public DampView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.scroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scroller = new Scroller(context);
    }

    public DampView(Context context) {
        super(context);
        this.scroller = new Scroller(context);
    }

    /**
     * Reads image.getHeight(), so setImageView must already have been called or this throws a
     * NullPointerException.
     */
    public void setListener(DampScrollListener listener, int ignored) {
        this.listener = listener;
        this.baseHeight = image.getHeight();
    }

    public void setImageView(ImageView imageView) {
        this.image = imageView;
    }

    protected void onScrollChanged(int currX, int currY, int oldX, int oldY) {
        super.onScrollChanged(currX, currY, oldX, oldY);
        if (this.listener != null) {
            Logger.logDebug("DampView", "onScrollChanged currentX:" + currX + "currentY:" + currY + " imageViewH:" + this.imageHeight);
            // The listener gets currY only up to 300 px past imageHeight; with imageHeight 400
            // that covers scroll positions 0 to 700.
            if (currY <= this.imageHeight + 300) {
                this.listener.onDampScroll(currY);
            }
        }
        if (!this.animateOnScroll) return;
        // Scrolling down hides the bars at once when there is no topView, otherwise only once
        // scrolled past topView's height. Scrolling up shows them only for steps larger than 3 px,
        // so small jitters keep the current state.
        if (currY > oldY)  {
            if (this.topView == null) {
                this.hideViews();
            } else if (currY > this.topView.getHeight()) {
                this.hideViews();
            }
        } else {
            if (oldY - currY <= 3) return;
            this.showViews();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        int action = motionEvent.getAction();
        // Drag handling runs only while no spring-back is in progress and an image is set;
        // otherwise the event goes to onTouchEvent instead of normal dispatch to the children.
        if (this.scroller.isFinished() && this.image != null) {
            this.currentX = motionEvent.getX();
            this.currentY = motionEvent.getY();
            switch (action) {
                default: {
                    break;
                }
                // ACTION_DOWN: records the start point. For a visible image it also snapshots its
                // geometry and builds a fresh DampCalculator spanning from the image bottom to 100
                // px below it.
                case 0: {
                    this.downX = this.currentX;
                    this.downY = this.currentY;
                    if (this.image.isShown()) {
                        this.imageLeft = this.image.getLeft();
                        this.imageBottom = this.image.getBottom();
                        this.viewWidth = this.getWidth();
                        this.viewHeight = this.getHeight();
                        this.imageHeight = this.image.getHeight();
                        this.dragHelper = new DampCalculator(this, this.image.getLeft(), this.image.getBottom(), this.image.getLeft(), this.image.getBottom() + 100);
                        break;
                    }
                    break;
                }
                // ACTION_UP: starts the spring-back from the current bottom to imageHeight over
                // 500 ms. With bottom 480 and imageHeight 400, the Scroller's Y runs from 480 down
                // to 400 while X runs from the image left to 0.
                case 1: {
                    if (this.image.isShown()) {
                        Logger.logDebug("DampView", "ACTION_UP currentX:" + this.currentX + "currentY:" + this.currentY);
                        this.released = true;
                        this.scroller.startScroll(this.image.getLeft(), this.image.getBottom(), 0 - this.image.getLeft(), this.imageHeight - this.image.getBottom(), 500);
                        this.invalidate();
                    }
                    // The content is laid back at its recorded bounds at once; the 300 ms
                    // animation, starting from the displaced top, makes that jump show as a slide.
                    if (!this.contentMoved) break;
                    TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float)this.content.getTop(), (float)this.contentBounds.top);
                    translateAnimation.setDuration(300L);
                    this.content.startAnimation(translateAnimation);
                    this.content.layout(this.contentBounds.left, this.contentBounds.top, this.contentBounds.right, this.contentBounds.bottom);
                    this.topPulled = false;
                    this.bottomPulled = false;
                    this.contentMoved = false;
                    break;
                }
                // ACTION_MOVE: the damped height is applied only between imageBottom and the
                // current bottom plus 100. With imageBottom 400 and the image still at 400, values
                // 400 to 500 are accepted; anything else leaves the height unchanged.
                case 2: {
                    Logger.logDebug("DampView", "ACTION_MOVE startY:" + this.downY + "currentY:" + this.currentY);
                    Logger.logDebug("DampView", "ACTION_MOVE getScrollY:" + this.getScrollY() + "toolbarHeight:" + this.imageHeight);
                    if (this.image.isShown() && this.image.getTop() >= 0) {
                        if (this.dragHelper != null) {
                            int dampedHeight = this.dragHelper.computeDampedOffset(this.currentY - this.downY);
                            if (dampedHeight >= this.imageBottom && dampedHeight <= this.image.getBottom() + 100) {
                                ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
                                layoutParams.height = dampedHeight;
                                this.image.setLayoutParams(layoutParams);
                            }
                        }
                        this.released = false;
                    }
                    // Content pulling is skipped while scrollY is 0, so in that state only the
                    // header stretch runs.
                    if (this.isAtTop() != false) break;
                    // The first move without a pull state re-bases downY and decides which edges
                    // may be pulled; the content only moves from the next move onward.
                    if (!this.topPulled && !this.bottomPulled) {
                        this.downY = motionEvent.getY();
                        this.topPulled = this.canPullTop();
                        this.bottomPulled = this.canPullBottom();
                        break;
                    }
                    int deltaY = (int)(motionEvent.getY() - this.downY);
                    // A top pull follows downward drags and a bottom pull follows upward ones;
                    // content that allows both follows either direction.
                    boolean shouldMove = this.topPulled && deltaY > 0 || this.bottomPulled && deltaY < 0 || this.bottomPulled && this.topPulled;
                    if (!shouldMove) break;
                    // move the content by half the drag distance
                    int offset = (int)(0.5f * (float)deltaY);
                    // Example: a deltaY of -80 gives an offset of -40, laying the content 40 px
                    // above its recorded bounds. Setting contentMoved makes ACTION_UP restore it.
                    this.content.layout(this.contentBounds.left, offset + this.contentBounds.top, this.contentBounds.right, offset + this.contentBounds.bottom);
                    this.contentMoved = true;
                    break;
                }
            }
            // After the custom handling the event still goes through normal ScrollView dispatch,
            // so ordinary scrolling carries on alongside both effects.
            handled = super.dispatchTouchEvent(motionEvent);
        } else {
            handled = super.onTouchEvent(motionEvent);
        }
        return handled;
    }

    /**
     * Only called from the move branch after the scrollY == 0 check has failed, so there the
     * second clause decides: the content is shorter than the view height plus the scroll offset.
     */
    private boolean canPullTop() {
        return this.getScrollY() == 0 || this.content.getHeight() < this.getHeight() + this.getScrollY();
    }

    /**
     * True once the visible bottom (view height plus scrollY) reaches the content height, which
     * happens when scrolled to the end or when the content is shorter than the view.
     */
    private boolean canPullBottom() {
        return this.content.getHeight() <= this.getHeight() + this.getScrollY();
    }

    /**
     * Each frame lays the image out from the top-left corner down to the Scroller's Y. While
     * released and above 200 px, it also writes that Y into the layout height so a later layout
     * pass keeps it.
     */
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            int currX = this.scroller.getCurrX();
            int currY = this.scroller.getCurrY();
            this.image.layout(0, 0, currX + this.image.getWidth(), currY);
            this.invalidate();
            if (!this.scroller.isFinished() && this.released && currY > 200) {
                ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
                layoutParams.height = currY;
                this.image.setLayoutParams(layoutParams);
            }
        }
        super.computeScroll();
    }

    /**
     * First child, set in onFinishInflate; the pull and restore code dereferences it without a
     * null check.
     */
    private View content;
    private View topView = null;
    private View bottomView = null;
    private boolean animateOnScroll = true;

    private Animation topShowAnim = null;
    private Animation topHideAnim = null;
    private Animation bottomShowAnim = null;
    private Animation bottomHideAnim = null;

    /**
     * Content position from the last onLayout; pulls offset from it and release restores to it.
     */
    private Rect contentBounds = new Rect();
    private boolean topPulled = false;
    private boolean bottomPulled = false;
    private boolean contentMoved = false;

    /**
     * With no child, content stays null.
     */
    protected void onFinishInflate() {
        if (this.getChildCount() > 0) {
            this.content = this.getChildAt(0);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.content != null) {
            this.contentBounds.set(this.content.getLeft(), this.content.getTop(), this.content.getRight(), this.content.getBottom());
        }
    }

    public boolean isAtTop() {
        return this.getScrollY() == 0;
    }

    /**
     * Sets over-scroll mode 2 (OVER_SCROLL_NEVER) and registers another DampViewLayoutListener on
     * each call; animate controls whether onScrollChanged toggles the bars.
     */
    public void setDampViews(View topView, View bottomView, boolean animate) {
        this.setOverScrollMode(2);
        this.topView = topView;
        this.bottomView = bottomView;
        this.animateOnScroll = animate;
        this.getViewTreeObserver().addOnGlobalLayoutListener(new DampViewLayoutListener(this));
    }

    /**
     * Acts only on views currently INVISIBLE (value 4). Slide-in animations are built from the
     * height at the first show and then cached, so later size changes keep the old distance. A
     * zero height skips building the animation: the view just appears, and the next show tries
     * again.
     */
    public void showViews() {
        if (this.topView != null && this.topView.getVisibility() == 4) {
            this.topView.setVisibility(View.VISIBLE);
            if (this.topShowAnim == null) {
                if (this.topView.getHeight() != 0) {
                    this.topShowAnim = new TranslateAnimation(0.0f, 0.0f, (float)(- this.topView.getHeight()), 0.0f);
                    this.topShowAnim.setDuration(500L);
                    this.topView.startAnimation(this.topShowAnim);
                }
            } else {
                this.topView.startAnimation(this.topShowAnim);
            }
        }
        if (this.bottomView == null) return;
        if (this.bottomView.getVisibility() != 4) return;
        this.bottomView.setVisibility(View.VISIBLE);
        if (this.bottomShowAnim == null) {
            if (this.bottomView.getHeight() == 0) return;
            this.bottomShowAnim = new TranslateAnimation(0.0f, 0.0f, (float)this.bottomView.getHeight(), 0.0f);
            this.bottomShowAnim.setDuration(500L);
            this.bottomView.startAnimation(this.bottomShowAnim);
            return;
        }
        this.bottomView.startAnimation(this.bottomShowAnim);
    }

    /**
     * Mirror of showViews for VISIBLE views: the top bar slides up by its height and the bottom
     * bar slides down by its height over 500 ms. Each is made INVISIBLE first, so it stays hidden
     * once its animation ends.
     */
    public void hideViews() {
        if (this.topView != null && this.topView.getVisibility() == View.VISIBLE) {
            this.topView.setVisibility(View.INVISIBLE);
            if (this.topHideAnim == null) {
                if (this.topView.getHeight() != 0) {
                    this.topHideAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float)(- this.topView.getHeight()));
                    this.topHideAnim.setDuration(500L);
                    this.topView.startAnimation(this.topHideAnim);
                }
            } else {
                this.topView.startAnimation(this.topHideAnim);
            }
        }
        if (this.bottomView == null) return;
        if (this.bottomView.getVisibility() != View.VISIBLE) return;
        this.bottomView.setVisibility(View.INVISIBLE);
        if (this.bottomHideAnim == null) {
            this.bottomHideAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float)this.bottomView.getHeight());
            this.bottomHideAnim.setDuration(500L);
            this.bottomView.startAnimation(this.bottomHideAnim);
            return;
        }
        this.bottomView.startAnimation(this.bottomHideAnim);
    }
}
