/*
 * A ScrollView whose first child is dragged by 30% of finger travel once the scroll position sits
 * at the top or bottom. On lift, restoring is posted as a ResetAnimationRunnable. lastRawY is
 * reset on every down event and advanced on each move. contentRect records the child's bounds at
 * the first displacement, and a non-empty rect is what marks the child as moved. Without a child
 * captured at inflation, it behaves as a plain ScrollView.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView {

	/**
	 * Pixel bounds on how far the child may be displaced, checked only while pullActive is true.
	 */
	private int topLimit = 200;
	private int bottomLimit = 150;
	private int pullSlop = 3;
	private int pullStep = 2;
    public float lastRawY;
    /**
     * Set only in onFinishInflate. While null, handleTouch is skipped entirely.
     */
    View contentView;
    Rect contentRect = new Rect();
    private boolean pullActive = false;
    /**
     * Updated as a side effect of isAtEdge: false at either edge, true in between.
     */
    public boolean scrolling = true;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private Handler handler;
    
    public PullScrollView(Context context){
        super(context);
    }
    
    public PullScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setRawY(int rawY) { 
        this.lastRawY = rawY;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The press position is recorded here because, if a child consumes the down event,
        // onTouchEvent never sees it, yet later moves may still reach this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.lastRawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        } else {
        	handleTouch(ev);
            return super.onTouchEvent(ev);
        }
    }
    
    public void handleTouch(MotionEvent ev){
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN: {
    			this.lastRawY = ev.getRawY();
                break;
            }
            case android.view.MotionEvent.ACTION_UP:{
            	if(hasMovedContent()){
            		restoreContent();
            	}
                break;
            }
            case android.view.MotionEvent.ACTION_MOVE: {
                float rawY = this.lastRawY;
                float newRawY = ev.getRawY();
                // deltaY is positive when the finger moves up. A 50px downward drag gives deltaY
                // −50 and moveY −15. The int cast truncates, so moves under 4px give 0.
                float deltaY = rawY - newRawY;
                int moveY = (int) (deltaY * 0.3);
                // While pullActive, pulling down stops once the child's top passes topLimit.
                // Pushing up stops once its bottom drops below its own height minus bottomLimit.
                if(pullActive){
                	if(moveY < 0 && contentView.getTop() > topLimit){
                		break;
                	}else if(moveY >= 0 && contentView.getBottom() < contentView.getHeight()-bottomLimit){
                		break;
                	}
                }

                smoothScrollBy(0, moveY);

                this.lastRawY = newRawY;
                // At an edge, the original bounds are saved once and the child is shifted by moveY
                // through layout(), against the scroll direction.
                if (isAtEdge()) {
                    if(contentRect.isEmpty()) {
                        contentRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    }
                    contentView.layout(contentView.getLeft(), contentView.getTop()
                                    - moveY, contentView.getRight(),
                            contentView.getBottom() - moveY);
                }
                break;
            }

            default:
                break;
        }
    }
    
    public void restoreContent(){
		// Posting defers the restore until after the current touch event finishes.
		post(new ResetAnimationRunnable(this));
    }
    
    public boolean hasMovedContent(){
    	return !contentRect.isEmpty();
    }

    /**
     * offset is the maximum scroll: for a 1200px child in an 800px view it is 400, so scrollY 0 or
     * 400 counts as an edge. If the child is shorter than the view, only 0 matches.
     */
    public boolean isAtEdge() {
        boolean atEdge = false;
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset) {
            scrolling = false;
            atEdge = true;
        } else {
            scrolling = true;
        }
        return atEdge;
    }
    
    public void setHandler(Handler handler){
    	this.handler = handler;
    }
}
