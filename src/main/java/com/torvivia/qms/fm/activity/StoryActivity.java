/*
 * Shows stories in a ViewPager that reuses four RelativeLayout pages, where pager position n is
 * drawn into mPageLayouts[n % 4]. initData registers mHandler with the shared EventManager and
 * sends a story request; replies come back through handleMessage. Every message is first handed to
 * mContentController, and message 501 then inflates the story view into the current page. Swiping
 * clears the page left behind, sends 114 or 115 and sets the adapter count to 0; a later
 * successful 501 in list mode resets the count from ResourceManager. Touches go to the reply or
 * comment panel before the gesture detector, unless the guide overlay is showing.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvivia.net.json.objects.JsonObject;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.controller.CommentController;
import com.torvivia.qms.fm.activity.controller.OverlayController;
import com.torvivia.qms.fm.activity.controller.PageNavigator;
import com.torvivia.qms.fm.activity.controller.ReplyController;
import com.torvivia.qms.fm.activity.controller.StoryContentController;
import com.torvivia.qms.fm.adapter.StoryPagerAdapter;
import com.torvivia.qms.fm.core.EventManager;
import com.torvivia.qms.fm.core.ResourceManager;
import com.torvivia.qms.fm.imagecache.ImageCache;
import com.torvivia.qms.fm.login.LoginManager;
import com.torvivia.qms.fm.share.ShareManager;
import com.torvivia.qms.fm.util.AnalyticsUtil;
import com.torvivia.qms.fm.util.AppLog;
import com.torvivia.qms.fm.util.EventTracker;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UiUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;

@SuppressLint("HandlerLeak")
public class StoryActivity extends BaseActivity implements 
		Handler.Callback, OnPageChangeListener,
		View.OnClickListener {

	String TAG = "StoryActivity";

	// Defines
	private Handler mHandler = new Handler(this);

	// Data Fields
	private int mCurrentPage = 0;
	/**
	 * Sent as arg1 of the story request: it stays 0 in single-story mode and otherwise comes from
	 * ResourceManager.storyId.
	 */
	private int mStoryIndex = 0;
	/**
	 * Recomputed from ResourceManager.hasNextStory() after each list-mode load. While false, the
	 * scroll callbacks show a toast.
	 */
	private boolean mLoopEnabled = true;
	/**
	 * -1 means no offset is recorded yet. onPageScrolled stores the first pixel offset seen while
	 * looping is off.
	 */
	private int mScrollOffset = -1;

	// Views
	private ViewPager mViewPager;
	private StoryPagerAdapter mPagerAdapter;
	/**
	 * Recycled page containers. For example, pager position 5 uses mPageLayouts[1].
	 */
	private RelativeLayout[] mPageLayouts;
	private RelativeLayout mCurrentStoryView = null;

	private RelativeLayout mCommentPanel = null;
	private RelativeLayout mReplyPanel = null;
	private RelativeLayout mOverlayPanel = null;

	// Controller
	private PageNavigator mNavigator = null;
	OverlayController mOverlayController = null;
	StoryContentController mContentController = null;
	CommentController mCommentController = null;
	ReplyController mReplyController = null;

	/**
	 * Gets only the touches that the reply or comment panel did not consume; see
	 * dispatchTouchEvent.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(new StoryGestureListener(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903062);

		// initViews must run first, because initData uses mViewPager, mNavigator and mPageLayouts.
		initViews();
		initData();
	}

	private void initViews() {
		mPageLayouts = new RelativeLayout[4];

		for (int i = 0; i < mPageLayouts.length; i++) {
			mPageLayouts[i] = new RelativeLayout(this);
			mPageLayouts[i].setBackgroundColor(Color.WHITE);
		}

		mCommentPanel = (RelativeLayout) findViewById(R.id.activity_story_comment_panel);
		mOverlayPanel = (RelativeLayout) findViewById(R.id.activity_story_overlay_panel);
		mReplyPanel = (RelativeLayout) findViewById(R.id.activity_story_reply_panel);

		// Initialize Pager Adapter
		mPagerAdapter = new StoryPagerAdapter();
		// The adapter is given the same four layouts that showStoryContent and onPageSelected fill
		// and clear by index.
		mPagerAdapter.setPages(mPageLayouts);
		mPagerAdapter.notifyDataSetChanged();

		// Initialize Page ViewPager
		mViewPager = (ViewPager) findViewById(R.id.activity_story_view_pager);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(mCurrentPage);

		// Create Content Controllers
		if (UserPrefs.isStoryGuideEnabled()) {
			// The guide flag is cleared as soon as it is read, so only the first launch builds an
			// overlay. mOverlayController can therefore be null, and each use checks it.
			UserPrefs.setStoryGuideEnabled(false);

			mOverlayController = new OverlayController(this, mOverlayPanel, mHandler);
		} else {
			mOverlayController = null;
		}

		mContentController = new StoryContentController(this, null, mHandler);

		// Creare Comment/Reply Controller
		mCommentController = new CommentController(this, mCommentPanel, mHandler);
		mReplyController = new ReplyController(this, mReplyPanel, mHandler);

		mNavigator = new PageNavigator(this, null, mHandler);
		// The content, comment and reply controllers each receive the same five references, so any
		// of them can drive the others.
		mContentController.setControllers(mNavigator, mOverlayController, mContentController, mCommentController, mReplyController);
		mCommentController.setControllers(mNavigator, mOverlayController, mContentController, mCommentController, mReplyController);
		mReplyController.setControllers(mNavigator, mOverlayController, mContentController, mCommentController, mReplyController);
	}

	private void initData() {
		// Registering before the request is sent lets the 501 reply reach handleMessage.
		EventManager.getInstance().register(mHandler);

		// In single-story mode, 104 is sent with mStoryIndex 0 and the pager stays on page 0.
		// Otherwise 571 is sent and the pager jumps to the position derived from pageOrder.
		if (ResourceManager.getInstance().singleStory) {
			EventManager.getInstance().sendMessage(104, mStoryIndex, 0, null);
			AppLog.debug(TAG, "\tsingleStroy = true");
		} else {
			mStoryIndex = ResourceManager.getInstance().storyId;
			int pageIndex = ResourceManager.getInstance().pageOrder;
			AppLog.verbose(TAG, "singleStroy = false ");
			EventManager.getInstance().sendMessage(571, mStoryIndex, 0, null);
			selectPage(0, pageIndex);
		}

		if (mNavigator != null) {
			mNavigator.setCurrentPage(mPageLayouts[mCurrentPage % mPageLayouts.length]);
		}
	}

	/**
	 * Releases the previous story view before inflating a new one. If the current page already has
	 * one child, the new view goes at index 1 and showContent gets both children. On an empty page
	 * it goes at index 0 and loadContent runs. A page with two or more children is emptied first.
	 * The side pages are the previous and next layouts: position 0 gives (null, layout 1), and
	 * position 4 gives (layout 3, layout 1).
	 */
	private void showStoryContent(ViewMusicDataInfo info) {
		if (mCurrentStoryView != null) {
			mContentController.release();
			mCurrentStoryView.removeAllViews();
			mCurrentStoryView = null;
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCurrentStoryView = (RelativeLayout) inflater.inflate(2130903137, null);
		mContentController.setContentView(mCurrentStoryView);

		if (mPageLayouts[mCurrentPage % mPageLayouts.length].getChildCount() > 1) {
			mPageLayouts[mCurrentPage % mPageLayouts.length].removeAllViews();
		}

		if (mPageLayouts[mCurrentPage % mPageLayouts.length].getChildCount() > 0) {
			mPageLayouts[mCurrentPage % mPageLayouts.length].addView(mCurrentStoryView, 1);
		} else {
			mPageLayouts[mCurrentPage % mPageLayouts.length].addView(mCurrentStoryView, 0);
		}

		if (mCurrentPage > 0) {
			mNavigator.setSidePages(mPageLayouts[(mCurrentPage - 1) % mPageLayouts.length],
					mPageLayouts[(mCurrentPage + 1) % mPageLayouts.length]);
		} else {
			mNavigator.setSidePages(null, mPageLayouts[(mCurrentPage + 1) % mPageLayouts.length]);
		}

		if (mPageLayouts[mCurrentPage % mPageLayouts.length].getChildCount()> 1) {
			mContentController.showContent(info,
					mPageLayouts[mCurrentPage % mPageLayouts.length].getChildAt(0),
					mPageLayouts[mCurrentPage % mPageLayouts.length].getChildAt(1));
		} else {
			mPageLayouts[mCurrentPage % mPageLayouts.length].getChildAt(0).setVisibility(View.VISIBLE);
			mContentController.loadContent(info);

		}
	}

	/**
	 * True only when the current page's first child is a visible LinearLayout. onCreateOptionsMenu
	 * uses this to hold back the comment menu.
	 */
	final boolean isContentVisible() {
		return mPageLayouts[mCurrentPage % mPageLayouts.length].getChildCount() > 0
				&& mPageLayouts[mCurrentPage % mPageLayouts.length].getChildAt(0) instanceof LinearLayout
				&& mPageLayouts[mCurrentPage % mPageLayouts.length].getChildAt(0).getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message reaches the content controller, whatever its what code.
		mContentController.handleMessage(msg);

		switch (msg.what) {

		case 501:
			UiUtil.setVisibility(StoryActivity.this, R.id.story_loading, View.GONE);

			// A null payload or a JsonObject counts as a failed load. The adapter count is still
			// reset from ResourceManager.
			if (msg.obj == null || (msg.obj instanceof JsonObject)) {
				AppLog.debug(TAG, "加载故事,获取故事内容失败");
				mContentController.showLoadFailed();
				resetAdapterCount();
			} else if (msg.obj instanceof ViewMusicDataInfo) {
				ViewMusicDataInfo viewInfo = (ViewMusicDataInfo) msg.obj;
				if (viewInfo != null) {
					mCommentController.hide();
					mReplyController.hide();

					showStoryContent(viewInfo);
					AppLog.debug(TAG, "addStoryContentView(viewInfo)");
					// In single-story mode neither the loop state nor the adapter count changes
					// here.
					if(!ResourceManager.getInstance().singleStory){
						AppLog.debug(TAG, "singleStroy");
						refreshLoopState();
						resetAdapterCount();
					}							
				}
			}

			break;

		default: {
		}

		}

		// Every message is reported as handled.
		return true;
	}

	private void refreshLoopState() {
		if (ResourceManager.getInstance().hasNextStory()) {
			mLoopEnabled = true;
		} else {
			mLoopEnabled = false;
		}
	}

	private void resetAdapterCount() {
		AppLog.verbose(TAG, "resetAdapterCount");
		// The page count is the number of stories in the list currently selected in
		// ResourceManager (type, id and page).
		int count = ResourceManager.getInstance().getStoryCount(
				ResourceManager.getInstance().listType, 
				ResourceManager.getInstance().listId, 
				ResourceManager.getInstance().listPage);

		mPagerAdapter.setCount(count);
	}

	private void selectPage(int storyId, int pageOrder) {
		// ResourceManager turns the story's page order into a pager position. setCurrentItem can
		// then trigger onPageSelected.
		mCurrentPage = ResourceManager.getInstance().getPagePosition(pageOrder);
		mViewPager.setCurrentItem(mCurrentPage);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.mLikeBtn: {
			if(mOverlayController!=null){
				mOverlayController.dismiss();
				// Closes the current guide step and moves on to the next one.
				mOverlayController.showNext();
			}
		}
		break;
		case R.id.mMusicBtn:
		case R.id.mHeaderTextView: {
			if (mOverlayController != null) {
				mOverlayController.dismiss();
			}

			// Hiding before showing makes the panel reopen from its start state even if it is
			// already open.
			mCommentController.hide();
			mCommentController.show(true, new CommentPanelListener(this));
		}
		break;
		case R.id.mCommentReplyBtn: {
			if (mOverlayController != null) {
				mOverlayController.dismiss();
			}

			mReplyController.hide();
			mReplyController.show((PanelListener) null);
		}
		break;
		default: {
		}

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		AppLog.verbose(TAG, "onPageScrollStateChanged   ARG0===>" + arg0);

		// With looping off, each return to the idle state shows the no-more-stories toast.
		if (arg0 == ViewPager.SCROLL_STATE_IDLE && !mLoopEnabled) {
			ToastUtil.showLong(UiUtil.getContext(), 2131296358);

			if (mScrollOffset == 0) {
				ToastUtil.showLong(UiUtil.getContext(), 2131296358);
				mScrollOffset = -1;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Records only the first offset after a reset, and only while looping is off.
		if (!mLoopEnabled && mScrollOffset == -1) {
			mScrollOffset = positionOffsetPixels;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		AppLog.verbose(TAG, "onPageSelected   ARG0:" + arg0);

		if (mCurrentPage != arg0) {
			// pre is true when the new position is higher. For example, going from 2 to 3 clears
			// layout (3-1) % 4 = 2 and sends 114. Going from 3 to 2 clears layout (2+1) % 4 = 3
			// and sends 115.
			boolean pre = mCurrentPage > arg0 ? false : true;
			mCurrentPage = arg0;

			// The outgoing story is deactivated before its page is cleared.
			mContentController.setActive(false);

			if (pre) {
				AppLog.verbose(TAG, "onPageSelected   pre");
				int mPosition = arg0 - 1;
				if (mPosition >= 0) {
					mContentController.release();
					mPageLayouts[mPosition % mPageLayouts.length].removeAllViews();
				}
				EventTracker.onEvent(this, "detail_right");
				AnalyticsUtil.onEvent(this, "detail_right");
				EventManager.getInstance().sendMessage(114);
			} else {
				AppLog.verbose(TAG, "onPageSelected   next");
				int mPosition = arg0 + 1;
				if (mPosition >= 0) {
					mContentController.release();
					mPageLayouts[mPosition % mPageLayouts.length].removeAllViews();
				}
				EventTracker.onEvent(this, "detail_left");
				AnalyticsUtil.onEvent(this, "detail_left");
				EventManager.getInstance().sendMessage(115);
			}

			// A count of 0 blocks further paging until the next list-mode 501 calls
			// resetAdapterCount.
			mPagerAdapter.setCount(0);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;

		// While the guide overlay shows, touches skip the panels and the gesture detector.
		if (mOverlayController != null && mOverlayController.isShowing()) {
			result = super.dispatchTouchEvent(ev);
		} else {
			// The reply panel comes before the comment panel, and only one of them is asked.
			if (mReplyController.isShowing()) {
				result = mReplyController.dispatchTouchEvent(ev);
			}

			else if (mCommentController.isShowing()) {
				result = mCommentController.dispatchTouchEvent(ev);
			}

			// Unconsumed touches go to the gesture detector first, then to normal dispatch.
			if (!result) {
				result = mGestureDetector.onTouchEvent(ev);
				if (!result) {
					result = super.dispatchTouchEvent(ev);
				}
			}
		}

		return result;
	}

	/**
	 * Edges count as inside. For a view at screen (10, 20) sized 100x50, x = 110 is inside and x =
	 * 111 is outside.
	 */
	private boolean isTouchInside(View view, MotionEvent event) {
		boolean result = false;

		if (view != null && event != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);

			int left = location[0];
			int top = location[1];

			if (event.getX() < left || event.getX() > (left + view.getWidth())
					|| event.getY() < top || event.getY() > (top + view.getHeight())) {
				result = false;
			} else {
				result = true;
			}
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Share and login results are forwarded before this activity checks its own request code.
		ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
		LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK.
		if (-1 == resultCode) {
			if (1006 == requestCode) {
				AppLog.info("BWCore", "mStoryContentView.addCommentReply()");
				mContentController.addCommentReply();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The comment menu toggles only when no content page is visible, the reply panel is closed
		// and the content controller allows it. Returning false keeps the system menu from
		// opening.
		if (!isContentVisible() && !mReplyController.isShowing()
				&& mContentController.canShowMenu()) {
			mCommentController.toggleMenu();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// The comment controller is asked first; the reply controller is asked only if that
		// returns false. The activity finishes only if neither consumes the back press.
		if (!mCommentController.handleBackPressed() && !mReplyController.handleBackPressed()) {
			this.finish();
		}
	}

	@Override
	public void onResume() {
		// The app is marked as in the foreground before the base class resumes.
		ResourceManager.getInstance().setInBackground(false);
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Controllers are released before their views are cleared.
		mContentController.release();
		mReplyController.release();
		mNavigator.release();

		if (mCurrentStoryView != null) {
			mCurrentStoryView.removeAllViews();
		}

		if (mCommentPanel != null) {
			mCommentPanel.removeAllViews();
		}

		if (mReplyPanel != null) {
			mReplyPanel.removeAllViews();
		}

		if (mOverlayPanel != null) {
			mOverlayPanel.removeAllViews();
		}

		// The handler is unregistered before it is set to null, so EventManager keeps no reference
		// to it.
		EventManager.getInstance().unregister(mHandler);
		mHandler = null;

		ResourceManager.getInstance().singleStory = false;
		
		// The adapter is detached before the page layouts it serves are emptied.
		mViewPager.setAdapter(null);

		for (RelativeLayout layout : mPageLayouts) {
			layout.removeAllViews();
		}
		
		ResourceManager.getInstance().singleStory = false;
		ImageCache.getInstance().clear();
		
		AppLog.verbose(TAG, "onDestroy StoryActivity");
	}

}
