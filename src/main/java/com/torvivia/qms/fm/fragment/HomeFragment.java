/*
 * Drives the app's home screen: it fills a swipeable cover carousel, its indicator dots and
 * several story, topic, tag and subject tiles from entries cached in
 * PlaybackCore.getInstance().dataStore, and turns taps into activity launches. onCreate must run
 * first, because it stores the host activity that every view lookup uses and registers the
 * fragment's handler with MessageCenter until onDestroy. onCreateView binds the views and builds
 * the carousel. onResume and message 530 both call refreshData, which starts a HomeRefreshTask on
 * the thread pool when no cover data is cached, or otherwise rewrites the carousel and tiles from
 * the cache. Cover click listeners, the page listener and the auto-scroll runnable are helper
 * objects that each receive this fragment.
 */
package com.torvivia.qms.fm.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvivia.model.CoverInfo;
import com.torvivia.model.StoryInfo;
import com.torvivia.model.Subject;
import com.torvivia.model.TagInfo;
import com.torvivia.model.TopicInfo;
import com.torvivia.net.task.HomeRefreshTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.CategoryStory;
import com.torvivia.qms.fm.activity.GuessSubject;
import com.torvivia.qms.fm.activity.HistoryRecommend;
import com.torvivia.qms.fm.activity.HistorySubjectActivity;
import com.torvivia.qms.fm.activity.HotActivity;
import com.torvivia.qms.fm.activity.LatestStory;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.activity.RecommendSubject;
import com.torvivia.qms.fm.activity.RecommendTopic;
import com.torvivia.qms.fm.activity.SupportBeiwo;
import com.torvivia.qms.fm.activity.TabsCategoryFragmentActivity;
import com.torvivia.qms.fm.activity.player.AdBannerView;
import com.torvivia.qms.fm.adapter.AdPagerAdapter;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.qms.fm.view.PullScrollView;
import com.torvivia.qms.fm.view.UninterceptableViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseNavigationFragment implements
        Handler.Callback, View.OnClickListener {

    /**
     * Host activity, captured in onCreate. All resource, inflater and view lookups below go
     * through it, so it must be set before onCreateView runs.
     */
    FragmentActivity activity;
    PullScrollView scrollView = null;
    UninterceptableViewPager viewPager = null;
    /**
     * Desk animation driven by updateGifMovie. It stays null when the layout has no home_gif view,
     * and every use checks for that.
     */
    private GifMovieView gifView = null;
    private AdPagerAdapter adPagerAdapter = null;
    /**
     * The one handler for this fragment. It receives MessageCenter messages through handleMessage
     * and is handed to the scroll view, the ad banner and the refresh task. It also runs the
     * delayed reset and auto-scroll runnables on the looper of the thread that created the
     * fragment.
     */
    Handler handler = new Handler(this);
    /**
     * Number of carousel pages and dots. It is 4 until cover data with at least one item arrives,
     * and then the cached item count. bindViews uses whatever value is current at that moment as
     * the pager's offscreen limit.
     */
    private int coverCount = 4;
    private List<View> coverViews = null;
    /**
     * One dot per cover page, in page order, so dot i belongs to page i. initCoverView marks entry
     * 0 with dot_white.
     */
    List<ImageView> coverIndicators = null;
    boolean isActive = false;
    /**
     * Tag id from the cached recommend_tag entry. The value -1 means none was loaded, and onClick
     * then ignores taps on emotion_category.
     */
    int recommendTagId = -1;
	/**
	 * Tag id from the cached random_tag entry. The value -1 makes onClick ignore taps on
	 * random_category.
	 */
	int randomTagId = -1; 
	/**
	 * Created on the first refresh that finds no cover data, then reused for every later refresh
	 * task.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Banner controller that initCoverView builds. It is null until then, which is why the 577
	 * message path and refreshAdController check it.
	 */
	private AdBannerView adController = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Logger.logWarning("HomeFragment", "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.home, container, false);

        // bindViews must come before initCoverView, which relies on adPagerAdapter, viewPager and
        // scrollView already being set.
        bindViews(rootView);

        initCoverView(rootView);

        return rootView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only two message codes are acted on; any other code falls through untouched.
        switch (msg.what) {
            // home stories loaded
            case 530:
                Logger.logWarning("HomeFragment", "UI_GET_HOME_STORY");
                refreshData();
                break;
            // home ads loaded
            case 577:
            	Logger.logWarning("WTF", "UI_GET_HOME_AD");
            	if(adController!=null){
            		adController.refresh();
            	}
                break;
        }
        // Returning false leaves the message unclaimed, so Handler.Callback lets the handler's own
        // handleMessage run afterward as well.
        return false;
    }

    void bindViews(View rootView) {
        // The cast assumes the root of the home layout is a RelativeLayout. The null check only
        // guards against a null argument.
        RelativeLayout root = (RelativeLayout) rootView;
        if (root != null) {
            scrollView = (PullScrollView) root
                    .findViewById(R.id.home_content);
            if (scrollView != null) {
                scrollView.setHandler(handler);
            }

            viewPager = (UninterceptableViewPager) root
                    .findViewById(R.id.home_cover);
            // The adapter is created even when the pager is missing, so initCoverView can still
            // hand it pages.
            adPagerAdapter = new AdPagerAdapter();
            if (viewPager != null) {
                viewPager.setAdapter(adPagerAdapter);
                // Keeps every cover page alive off screen, using coverCount as it stands before
                // initCoverView can change it.
                viewPager.setOffscreenPageLimit(coverCount);
            }

            gifView = (GifMovieView) root
                    .findViewById(R.id.home_gif);
            ImageView cover_more = (ImageView) root
                    .findViewById(R.id.home_more_cover);
            if (cover_more != null) {
                // Each tappable tile registers this fragment as its listener, and onClick
                // dispatches on the view id. A tile that is missing from the layout is simply
                // skipped.
                cover_more.setOnClickListener(this);
            }
            RelativeLayout currentLayout = (RelativeLayout) root.findViewById(R.id.home_director_current);
			if (currentLayout != null) {
				currentLayout.setOnClickListener(this);
			}
			RelativeLayout latestStothLayout = (RelativeLayout) root.findViewById(R.id.home_latest_story);
			if (latestStothLayout!=null) {
				latestStothLayout.setOnClickListener(this);
			}
			RelativeLayout hotStoryRank = (RelativeLayout) root.findViewById(R.id.home_hot_ranking);
			if (hotStoryRank!=null) {
				hotStoryRank.setOnClickListener(this);
			}
			RelativeLayout guessSubject = (RelativeLayout) root.findViewById(R.id.button_guess_subject);
			if (guessSubject!=null) {
				guessSubject.setOnClickListener(this);
			}
			RelativeLayout guessSubject0 = (RelativeLayout) root.findViewById(R.id.button_guess_subject_0);
			if (guessSubject0!=null) {
				guessSubject0.setOnClickListener(this);
			}
			RelativeLayout guessSubject1 = (RelativeLayout) root.findViewById(R.id.button_guess_subject_1);
			if (guessSubject1!=null) {
				guessSubject1.setOnClickListener(this);
			}
			RelativeLayout topicLatest = (RelativeLayout) root.findViewById(R.id.home_topic_latest);
			if (topicLatest!=null) {
				topicLatest.setOnClickListener(this);
			}
			RelativeLayout recommendTopic = (RelativeLayout) root.findViewById(R.id.home_topic_recommend);
			if (recommendTopic!=null) {
				recommendTopic.setOnClickListener(this);
			}
			RelativeLayout recommendSubject = (RelativeLayout) root.findViewById(R.id.button_recommend_subject);
			if (recommendSubject!=null) {
				recommendSubject.setOnClickListener(this);
			}
			RelativeLayout moreCategory = (RelativeLayout) root.findViewById(R.id.more_category);
			if (moreCategory!=null) {
				moreCategory.setOnClickListener(this);
			}
			RelativeLayout randomCategory = (RelativeLayout) root.findViewById(R.id.random_category);
			if (randomCategory!=null) {
				randomCategory.setOnClickListener(this);
			}
			RelativeLayout emotionCategory = (RelativeLayout) root.findViewById(R.id.emotion_category);
			if (emotionCategory!=null) {
				emotionCategory.setOnClickListener(this);
			}
			Button supportUs = (Button) root.findViewById(R.id.home_support_us);
			if (supportUs!=null) {
				supportUs.setOnClickListener(this);
			}
			
        }

    }

    /**
     * Rebuilds the carousel from scratch: it sizes it from the cached cover items, recreates the
     * dots and page views, wires the page clicks, restarts auto-scroll and then fills every other
     * tile. Both onCreateView and refreshData call it, the latter when the item count changes.
     */
    void initCoverView(View rootView) {
        CoverInfo coverInfo = (CoverInfo) PlaybackCore.getInstance().dataStore
                .get("cover");

        // Missing or empty cover data leaves coverCount at its previous value, for example 4 on
        // the first run, so placeholder pages and dots are still built.
        if (coverInfo != null && coverInfo.items != null
                && coverInfo.items.size() > 0) {
            coverCount = coverInfo.items.size();
        }

        // A new list each time: AdPagerAdapter.setViews empties the list it held before.
        coverViews = new ArrayList<View>(coverCount);

        LinearLayout cdots = (LinearLayout) rootView
                .findViewById(R.id.cover_dots);
        if (cdots != null) {
            // Old dots are removed so that a rebuild does not append a second row, and
            // coverIndicators is emptied to match.
            cdots.removeAllViews();
        }

        if (coverIndicators == null) {
            coverIndicators = new ArrayList<ImageView>();
        } else {
            coverIndicators.clear();
        }

        // getDimension returns pixels, which are truncated to int. The same width is used for both
        // sides, so each dot is square.
        int width = (int) activity.getResources().getDimension(
                R.dimen.dot_width);
        int left = (int) activity.getResources().getDimension(
                R.dimen.dot_left);
        // Each pass adds one dot and one inflated page, so the two lists always have the same
        // length and index.
        for (int i = 0; i < coverCount; i++) {
            ImageView imageView = new ImageView(activity);
            ResUtil.setImageRes(imageView, R.drawable.dot_gray);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, width);
            lp.leftMargin = left;
            coverIndicators.add(imageView);
            cdots.addView(imageView, lp);

            // Inflated with no parent, so the page is not yet part of any view tree.
            View tempView = activity.getLayoutInflater().inflate(
                    R.layout.home_cover_item, null);
            coverViews.add(tempView);
        }

        if (coverInfo != null) {
            Logger.logWarning("HomeFragment", "coverInfo !=null");
            // When items is non-empty, coverCount equals its size here, so page i gets item i. For
            // example, with 3 cached items pages 0, 1 and 2 show items 0, 1 and 2.
            for (int i = 0; i < coverCount; i++) {
                ImageView view = (ImageView) coverViews.get(i).findViewById(
                        R.id.home_cover_icon);
                String imageUrl = BitmapUtil
                        .resolveImageUrl(coverInfo.items.get(i).coverUrl);
                Logger.logWarning("HomeFragment", "imageUrl:" + imageUrl);
                int storyId = coverInfo.items.get(i).storyId;
                // The resolved URL is only tested for blankness; loadImageDefault receives the raw
                // coverUrl.
                if (!StringUtil.isBlank(imageUrl)) {
                    PlaybackCore.getInstance().loadImageDefault(
                            view, coverInfo.items.get(i).coverUrl);
                }
                // Each page icon carries its own storyId, so a tap opens that page's story.
                view.setOnClickListener(new HomeCoverClickListener(this,storyId));
            }
            // The caption starts with item 0's title, matching the page that is selected first.
            ResUtil.setTextById(activity,
                    R.id.home_cover_txt, coverInfo.items.get(0).title);
        }
        if (adPagerAdapter != null) {
            adPagerAdapter.setViews(coverViews);
            adPagerAdapter.notifyDataSetChanged();
        }
        // Every rebuild makes a new banner controller that shares the scroll view and handler.
        adController = new AdBannerView(rootView, scrollView, activity, handler);
        setupPageListener();
        // Page 0 starts highlighted, matching setCurrentItem(0) in setupPageListener. Dot 0 always
        // exists because coverCount is never set below 1.
        ResUtil.setImageRes(coverIndicators.get(0),
                R.drawable.dot_white);
        // Removing the runnable before posting it leaves a single pending auto-scroll, so repeated
        // rebuilds do not stack timers. The first advance comes 8000 ms later.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 8000L);
        initHotAndLatest();
        initActiveSubject();
        initLatestTopic();
        initRecommendTag();
		initRandomTag();
		initRecommendSubject();
    }

    /**
     * Fills the first subject slot from the cached active_subject. When nothing is cached, it
     * hides the active-subject section and its badge instead.
     */
    private void initActiveSubject() {
        int width = (int) activity.getResources().getDimension(
                R.dimen.subject_item_icon_width);

        // Three parallel id arrays, of which only index 0 is used here.
        int[] icons = { R.id.subject_icon_active, R.id.subject_icon_2,
                R.id.subject_icon_3 };
        int[] titles = { R.id.subject_txt_active, R.id.subject_txt_2,
                R.id.subject_txt_3 };
        int[] subtitles = { R.id.subject_subtxt_active, R.id.subject_subtxt_2,
                R.id.subject_subtxt_3 };

        Subject activeSubject = (Subject) PlaybackCore.getInstance().dataStore
                .get("active_subject");
        if (activeSubject != null) {
            // The image URL is resolved at the square icon size before it is loaded.
            String image = BitmapUtil.resolveImageUrl(activeSubject.imageUrl,
                    width, width);
            loadImage((ImageView) activity.findViewById(icons[0]),
                    image, width);

            ResUtil.setTextById(activity, titles[0],
                    activeSubject.name);

            ResUtil.setTextById(activity, subtitles[0],
                    activeSubject.subtitle);
        }else{
        	View activeSubjectLayout = activity.findViewById(R.id.active_recommend_subject);
        	View homeActiveIcon = activity.findViewById(R.id.home_active_icon);
        	if(homeActiveIcon!=null){
        		homeActiveIcon.setVisibility(View.GONE);
        	}
        	if(activeSubjectLayout!=null){
        		activeSubjectLayout.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * Fills the latest-topic tile when latest_topic is cached; otherwise the tile keeps whatever
     * it showed before.
     */
    private void initLatestTopic() {
        TopicInfo topicInfo = (TopicInfo) PlaybackCore.getInstance().dataStore
                .get("latest_topic");
        if (topicInfo != null) {
            ImageView view = (ImageView)activity.findViewById(R.id.home_topic_latest_icon);
            PlaybackCore.getInstance().loadImage(view, topicInfo.imageUrl);
            
            ResUtil.setTextById(activity, R.id.home_topic_latest_title,topicInfo.title);
            ResUtil.setTextById(activity, R.id.home_topic_latest_subtitle,topicInfo.subtitle);
            
            Logger.logWarning("HomeFragment", "inittopic title:"+topicInfo.title);
            Logger.logWarning("HomeFragment", "inittopic subtitle:"+topicInfo.subtitle);
        }
    }
    /**
     * Shows the cached recommend_tag on the emotion tile and stores its id, which is what enables
     * taps on that tile.
     */
    private void initRecommendTag() {
        TagInfo tag = (TagInfo) PlaybackCore.getInstance().dataStore
                .get("recommend_tag");
        if (tag != null) {
            ImageView view = (ImageView)activity.findViewById(R.id.emotion_icon);
            PlaybackCore.getInstance().loadImage(view, tag.imageUrl);
            
            ResUtil.setTextById(activity, R.id.emotion_txt,tag.name);
            recommendTagId = tag.tagId;
            Logger.logWarning("HomeFragment", "inittopic subtitle:"+tag.name);
        }
    }
    /**
     * Shows the cached random_tag on the random tile and stores its id, which enables taps on that
     * tile.
     */
    private void initRandomTag() {
        TagInfo tag = (TagInfo) PlaybackCore.getInstance().dataStore
                .get("random_tag");
        if (tag != null) {
            ImageView view = (ImageView)activity.findViewById(R.id.random_icon);
            PlaybackCore.getInstance().loadImage(view, tag.imageUrl);
            
            ResUtil.setTextById(activity, R.id.random_txt,tag.name);
            randomTagId = tag.tagId;
            Logger.logWarning("HomeFragment", "inittopic subtitle:"+tag.name);
        }
    }
    /**
     * Fills the recommended-subject tile only when recommend_subject is cached.
     */
    private void initRecommendSubject() {
        Subject subject = (Subject) PlaybackCore.getInstance().dataStore.get("recommend_subject");
        if (subject != null) {
            ImageView view = (ImageView)activity.findViewById(R.id.recommend_subject_icon);
            PlaybackCore.getInstance().loadImage(view, subject.imageUrl);
            
            ResUtil.setTextById(activity, R.id.recommend_subject_txt,subject.name);
        }
    }

    /**
     * Both headings are set every time as fixed text. The icons load only for cached hot_story and
     * latest_story entries, resolved as squares of home_item_width.
     */
    private void initHotAndLatest() {
        int width = (int) activity.getResources().getDimension(
                R.dimen.home_item_width);
        // hot
        ResUtil.setTextById(activity,
                R.id.home_hot_title, "热门排行榜");
        StoryInfo hotStory = (StoryInfo) PlaybackCore.getInstance().dataStore
                .get("hot_story");
        if (hotStory != null) {
            String image = BitmapUtil.resolveImageUrl(hotStory.imageUrl,
                    width, width);
            loadImage((ImageView) activity.findViewById(R.id.home_hot_icon),
                    image, width);
        }
        // latest
        ResUtil.setTextById(activity,
                R.id.home_latest_title, "最新文章");
        StoryInfo latestStory = (StoryInfo) PlaybackCore.getInstance().dataStore
                .get("latest_story");
        if (latestStory != null) {
            String image = BitmapUtil.resolveImageUrl(
                    latestStory.imageUrl, width, width);
            loadImage(
                    (ImageView) activity.findViewById(R.id.home_latest_icon),
                    image, width);
        }
    }

    /**
     * Skips blank URLs; otherwise it asks the shared image cache to load the bitmap into the view
     * at the given size.
     */
    private void loadImage(ImageView view, String image, int size) {
        if (!StringUtil.isBlank(image)) {
            PlaybackCore.getInstance().imageCache.getBitmap(image, view,
                    size);
        }
    }

    /**
     * Installs a page listener that is given this fragment, then resets the pager to page 0.
     */
    private void setupPageListener() {
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new HomePageChangeListener(
                    this));
          
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Runs on every resume and on message 530, so it must cope with both an empty and a full
     * cache.
     */
    void refreshData() {
    	Logger.logWarning("HomeFragment", "update");
		CoverInfo coverInfo = (CoverInfo) PlaybackCore.getInstance().dataStore
				.get("cover");
		// No cached cover means the home data has not been loaded yet. Instead of touching the
		// views, it hands a progress dialog and the handler to a HomeRefreshTask on the thread
		// pool.
		if(coverInfo==null){
		    Logger.logWarning("HomeFragment","update coverInfo==null");
		    if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                // getResources requires the fragment to be attached to its activity at this point.
                progressDialog.setMessage(getResources()
                        .getString(R.string.home_refresh_story));
            }
            ThreadPoolUtil.execute(new HomeRefreshTask(progressDialog,handler));
		}else{
			// This reuses the page views built in initCoverView, rebuilding them first when the
			// item count differs from coverCount.
			if (coverInfo.items.size() != coverCount && getView() != null) {
				initCoverView(getView());
			}
			// When the view exists, a count mismatch has just been rebuilt, so coverCount equals
			// items.size() and page i gets item i. For example, 5 cached items on a 4-page
			// carousel first rebuild it to 5 pages.
			for (int i = 0; i < coverCount; i++) {
	            ImageView view = (ImageView) coverViews.get(i).findViewById(
	                    R.id.home_cover_icon);
	            String imageUrl = BitmapUtil
	                    .resolveImageUrl(coverInfo.items.get(i).coverUrl);
	            Logger.logWarning("HomeFragment", "update imageUrl:" + imageUrl);
	            int storyId = coverInfo.items.get(i).storyId;
	            Logger.logWarning("HomeFragment", "update storyId" + storyId);
	            
	            if (!StringUtil.isBlank(imageUrl)) {
	                PlaybackCore.getInstance().loadImageDefault(
	                        view, coverInfo.items.get(i).coverUrl);
	            }
	            // Unlike initCoverView's, this listener also marks the current story as resumed.
	            view.setOnClickListener(new HomeItemClickListener(this,storyId));
	        }
	        ResUtil.setTextById(activity,
	                R.id.home_cover_txt, coverInfo.items.get(0).title);
	        
	        // A HomeResetTask runs 200 ms later, and auto-scroll restarts with a fresh 8000 ms
	        // delay so a refresh never stacks timers.
	        handler.postDelayed(new HomeResetTask(this), 200);
	        handler.removeCallbacks(autoScrollTask);
	        handler.postDelayed(autoScrollTask, 8000L);
	        
	        // Refills the other tiles, each from its own cache key, and then refreshes the banner.
	        initHotAndLatest();
	        initActiveSubject();
	        initRecommendTag();
			initRandomTag();
			initLatestTopic();
			initRecommendSubject();
			refreshAdController();
		}
    }
    
	private void refreshAdController() {
		if(adController!=null){
			adController.refresh();
		}
	}
    /**
     * Opens cover story storyId of category categoryId. Without a network it shows only a toast,
     * although the statistics events are still sent.
     */
    final void openCoverStory(int categoryId,int storyId){
        StatisticsUtil.endEvent(activity,
                "index_cover");
        				
		BaiduBridge.startSdkWithUrl(activity, "index_cover");

		// -1001: no network connection
		if (NetworkUtil.getNetworkType() == -1001) {
			ToastUtil.showToastRes(activity, R.string.t_no_network);
		} else {
			// Before the launch, PlaybackCore records typeIndex 0 and storyIndex equal to the
			// cover's storyId, and the activity starts with request code 113.
			PlaybackCore.getInstance().typeIndex = 0;
			PlaybackCore.getInstance().storyIndex = storyId;

			startStoryActivity(
					113,
					categoryId, storyId);
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity returns the host here because onCreate runs after the fragment is attached.
        activity = getActivity();
        
        // The handler stays registered for the fragment's whole life, from onCreate to onDestroy,
        // not only while its view exists.
        MessageCenter.getInstance().addHandler(handler);
    }

    @Override
    public void onClick(View v) {

        // Most targets first compare NetworkUtil.getNetworkType() with -1001 and show a no-network
        // toast instead of navigating. The current-story, more-cover, emotion, random and support
        // taps navigate without that check.
        switch (v.getId()) {
            case R.id.home_director_current: {
                // Opens the current story with request 0, passing PlaybackCore.pendingSeek in the
                // category-id slot and currentStoryId as the story.
                PlaybackCore.getInstance().flagG = true;
                StatisticsUtil.endEvent(activity,
                        "current_story");
                BaiduBridge.startSdkWithUrl(activity, "current_story");
				
				StatisticsUtil.endEventLogged(activity, "other_current_story");					

                startStoryActivity(0,
                        PlaybackCore.getInstance().pendingSeek,
                        PlaybackCore.getInstance().currentStoryId);
                break;
            }
            case R.id.home_more_cover:{
                StatisticsUtil.endEvent(activity,
                        "index_more_cover");
                BaiduBridge.startSdkWithUrl(activity, "index_more_cover");

                ActivityNav.startActivity(activity,
                        HistoryRecommend.class);
                break;
            }
            case R.id.home_latest_story:{
            	
				StatisticsUtil.endEvent(activity, "index_latest_story");
				BaiduBridge.startSdkWithUrl(activity, "index_latest_story");
				
                if (NetworkUtil.getNetworkType() == -1001) {
                    ToastUtil.showToastRes(activity, R.string.t_no_network);
                } else {
                    startActivity(new Intent(activity, LatestStory.class));
                }
                break;
            }
            case R.id.home_hot_ranking:{
            	
                StatisticsUtil.endEvent(activity,
                        "index_hot_rank");
                
                BaiduBridge.startSdkWithUrl(activity, "index_hot_rank");
                
                if (NetworkUtil.getNetworkType() == -1001) {
                    ToastUtil.showToastRes(activity, R.string.t_no_network);
                } else {
                    startActivity(new Intent(activity, HotActivity.class));
                }
                break;
            }
            case R.id.button_guess_subject:{
            	StatisticsUtil.endEventLogged(activity, "home_promotion");
                if (NetworkUtil.getNetworkType() == -1001) {
                    ToastUtil.showToastRes(activity, R.string.t_no_network);
                } else {
                    // The three guess buttons differ only in the subjectIndex they store (0, 1 or
                    // 2), the home_promotion event and this FROM_HOME extra, which only this main
                    // button adds.
                    PlaybackCore.getInstance().subjectIndex = 0;
                    Intent intent = new Intent();
                    intent.setClass(activity, GuessSubject.class);
                    intent.putExtra(
                            "com.torvivia.qms.fm.activity.GuessSubject _EXTRA_DATA",
                    "FROM_HOME");
                    startActivity(intent);
                }
            break;
            }
        	case R.id.button_guess_subject_0:{
                if (NetworkUtil.getNetworkType() == -1001) {
                    ToastUtil.showToastRes(activity, R.string.t_no_network);
                } else {
                    PlaybackCore.getInstance().subjectIndex = 1;
                    startActivity(new Intent(activity, GuessSubject.class));
                }
            break;
            }
        	case R.id.button_guess_subject_1:{
                if (NetworkUtil.getNetworkType() == -1001) {
                    ToastUtil.showToastRes(activity, R.string.t_no_network);
                } else {
                    PlaybackCore.getInstance().subjectIndex = 2;
                    startActivity(new Intent(activity, GuessSubject.class));
                }
            break;
            }
        	case R.id.home_topic_latest:{
        		StatisticsUtil.endEventLogged(activity, "index_topic_latest");
				StatisticsUtil.endEvent(activity, "index_topic");
				
				BaiduBridge.startSdkWithUrl(activity, "index_topic");
						
                if (NetworkUtil.getNetworkType() == -1001) {
                    ToastUtil.showToastRes(activity, R.string.t_no_network);
                } else {
                    ActivityNav.startActivity(activity, HistorySubjectActivity.class);
                }
            break;
            }
        	case R.id.home_topic_recommend:
				if (NetworkUtil.getNetworkType() == -1001) {
					ToastUtil.showToastRes(activity, R.string.t_no_network);
				} else {
					ActivityNav.startActivity(activity, RecommendTopic.class);
				}
				break;
        	case R.id.button_recommend_subject:
        		if (NetworkUtil.getNetworkType() == -1001) {
        			ToastUtil.showToastRes(activity, R.string.t_no_network);
        		} else {
        			StatisticsUtil.endEventLogged(activity, "home_hotest33");
					ActivityNav.startActivity(activity, RecommendSubject.class);
        		}
        		break;
        	case R.id.more_category:
        		if (NetworkUtil.getNetworkType() == -1001) {
        			ToastUtil.showToastRes(activity, R.string.t_no_network);
        		} else {
					StatisticsUtil.endEventLogged(activity, "home_more_category");
					ActivityNav.startActivity(activity, TabsCategoryFragmentActivity.class);
        		}
        		break;
        	case R.id.emotion_category:
        		// Does nothing until initRecommendTag has stored a tag id. The id itself is not
        		// put in the intent; only typeIndex 10 and a source extra are passed.
        		if (recommendTagId != -1) {
					StatisticsUtil.endEventLogged(activity, "home_emotion");
					PlaybackCore.getInstance().typeIndex = 10;
					Intent i = new Intent();
					i.setClass(activity, CategoryStory.class);
					i.putExtra(
							"om.torvivia.qms.fm.activity.CategoryStory_EXTRA_FROM",
							"FROM_HOME_RECOMMEND");
					activity.startActivity(i);
				}
        		break;
        	case R.id.random_category:
        		// Does nothing until initRandomTag has stored a tag id. Like the emotion tile, it
        		// passes only typeIndex 10 and its own source extra.
        		if (randomTagId != -1) {
        			StatisticsUtil.endEventLogged(activity, "home_random_category");
        			PlaybackCore.getInstance().typeIndex = 10;
        			Intent i = new Intent();
        			i.setClass(activity, CategoryStory.class);
        			i.putExtra(
        					"om.torvivia.qms.fm.activity.CategoryStory_EXTRA_FROM",
        					"FROM_HOME_RAMDOM");
        			activity.startActivity(i);
        		}
        		break;
        	case R.id.home_support_us:
				StatisticsUtil.endEventLogged(activity, "home_support_us");
        		ActivityNav.startActivity(activity, SupportBeiwo.class);
        		break;
            default:
                break;
        }
    }
    /**
     * Shows the desk animation only while a current story id is set, paused or running to match
     * the player. When there is no current story, the view is left as it was.
     */
    private void updateGifMovie() {
    	if (gifView!=null) {
            if (PlaybackCore.getInstance().currentStoryId != 0) {
            	gifView.setMovieResource(R.drawable.gif_desk);
                if (PlayerControl.isPlaying()) {
                	gifView.setPaused(false);
				} else {
					gifView.setPaused(true);
				}
            }
		}
    }

    @Override
    public void onResume() {
        super.onResume();
         // Refreshing on every resume makes the carousel and tiles reflect the current cache, and
         // updateGifMovie then syncs the animation with playback.
         refreshData();
         updateGifMovie();

    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addHandler call in onCreate, so MessageCenter stops delivering to this
        // destroyed fragment.
        MessageCenter.getInstance().removeHandler(handler);
    }

    /**
     * Packs the three ints under fixed bundle keys. When storyId equals the current story id,
     * flagG is set so that story resumes rather than restarts.
     */
    private void startStoryActivity(int request, int categoryId,int storyId) {
        Bundle bundle = new Bundle();
        bundle.putInt("storyRequestCmd", request);
        bundle.putInt("storyCategoryId",categoryId);
        bundle.putInt("storyStoryId", storyId);
        // For example, tapping a cover whose storyId equals currentStoryId sets flagG before the
        // launch, just as the current-story tile does in onClick.
        if (storyId == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        ActivityNav.startActivityWithBundle(activity,
                NewStoryActivity.class, bundle);
    }

	/**
	 * Created once per fragment, so removeCallbacks in initCoverView and refreshData always
	 * targets the same pending instance.
	 */
	Runnable autoScrollTask = new HomeAutoScrollTask(this);
    
    
}
