/*
 * Builds a forum home screen from data held in the PlaybackCore singleton: a paging banner of
 * recommended posts with dot indicators, a grid of forum buttons and a list of topic rows.
 * onCreateView finds the views and wires the header, then either redraws at once from cached data
 * or runs a RefreshTask on a thread pool with this fragment's Handler. Message 575 on that Handler
 * triggers reloadAll, which rebuilds the banner, forum entries and footer in that order. The
 * banner auto-advances through a Runnable posted on the same Handler. Taps on banner pages, forum
 * buttons and topic rows open activities with the chosen item in a Bundle.
 */
package com.torvivia.qms.fm.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.model.ForumInfo;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.task.RefreshTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.activity.bbs.NewBbsBodyActivity;
import com.torvivia.qms.fm.adapter.AdPagerAdapter;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.qms.fm.view.PullScrollView;
import com.torvivia.qms.fm.view.UninterceptableViewPager;

import java.util.ArrayList;
import java.util.List;

public class BbsFragment extends Fragment implements Handler.Callback,
        OnClickListener {

    /**
     * The inflated layout root, kept so refreshTopBanner can find the indicator row and the
     * destroy callbacks can unbind its drawables.
     */
    View rootView;

    private GifMovieView gifMovieView = null;

    private ImageView topImageView = null;

    PullScrollView pullScrollView = null;

    private ProgressDialog progressDialog = null;

    private LinearLayout footerLayout = null;

    private LinearLayout forumLayout = null;

    /**
     * Built with this fragment as its callback, using the Looper of the thread that constructs the
     * fragment. It is passed to the scroll view and RefreshTask, and it also runs autoScrollTask.
     */
    Handler handler = new Handler(this);

    // viewpager setting
    UninterceptableViewPager viewPager = null;

    private AdPagerAdapter adPagerAdapter = null;

    /**
     * The four fixed forum buttons in layout order; index i is bound to forum i by
     * bindForumButton.
     */
    private List<ImageView> forumImageViews = null;

    /**
     * Banner pages, one per recommended item, rebuilt by refreshTopBanner and handed to
     * adPagerAdapter.
     */
    private List<View> pageViews = null;

    /**
     * Dots under the banner, index-aligned with pageViews; the dot of the selected page gets the
     * current-indicator image.
     */
    List<ImageView> indicatorViews = null;

    /**
     * Starts at 3 only for the off-screen limit set in initViews. refreshTopBanner replaces it
     * with the number of recommended items, and autoScrollTask uses that value to detect the last
     * page.
     */
    private int pageCount = 3;

    /**
     * The banner page last reported by BbsPageChangeListener, 0 until the first change. A click on
     * bbs_body_container_fl opens the recommended item at this index.
     */
    private int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bbs, container, false);
        Logger.logWarning("BEI_WO_TAG", "BbsFragment onCreateView");
        // Views must be looked up before initData, because initData may call reloadAll at once,
        // and reloadAll writes into these fields.
        initViews(rootView);

        setupHeader();

        initData();

        return rootView;
    }

    /**
     * Collects the fixed views and attaches the pager adapter. Forum buttons are appended rather
     * than replaced, so the list must be empty on entry. onDestroyView clears it, so a recreated
     * view starts again with exactly four entries.
     */
    public void initViews(View view) {
        topImageView = (ImageView) view.findViewById(R.id.bbs_iv_widescreen);
        footerLayout = (LinearLayout) view
                .findViewById(R.id.bbs_body_container_ll);
        if (forumImageViews == null)
            forumImageViews = new ArrayList<ImageView>();
        ImageView forumImageView1 = (ImageView) view
                .findViewById(R.id.new_bbs_iv_choice1);
        forumImageViews.add(forumImageView1);
        ImageView forumImageView2 = (ImageView) view
                .findViewById(R.id.new_bbs_iv_choice2);
        forumImageViews.add(forumImageView2);
        ImageView forumImageView3 = (ImageView) view
                .findViewById(R.id.new_bbs_iv_choice3);
        forumImageViews.add(forumImageView3);
        ImageView forumImageView4 = (ImageView) view
                .findViewById(R.id.new_bbs_iv_choice4);
        forumImageViews.add(forumImageView4);
        pullScrollView = (PullScrollView) view
                .findViewById(R.id.bbs_pullScrollView);
        if (pullScrollView != null) {
            pullScrollView.setHandler(handler);
        }

        forumLayout = (LinearLayout) view.findViewById(R.id.forum_layout);

        viewPager = (UninterceptableViewPager) view
                .findViewById(R.id.bbs_high_quality_viewpager);
        // Pages are supplied later through setViews in refreshTopBanner.
        adPagerAdapter = new AdPagerAdapter();
        if (viewPager != null) {
            viewPager.setAdapter(adPagerAdapter);
            // Keeps pageCount pages on each side alive. This runs while pageCount still holds its
            // initial 3, before the real item count is known.
            viewPager.setOffscreenPageLimit(pageCount);
        }
    }

    /**
     * Called by refreshTopBanner after indicatorViews is filled, so index 0 exists. It marks dot 0
     * as current and restarts the timer, so each refresh shows page 0 and waits a full 5000 ms
     * before moving.
     */
    private void setupViewPager() {
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new BbsPageChangeListener());
            viewPager.setCurrentItem(0);
            ImageView imageView = (ImageView) indicatorViews.get(0);
            ResUtil.setImageRes(imageView, R.drawable.bbs_current_indicator);
            // Removing first keeps a single pending autoScrollTask no matter how often the banner
            // is rebuilt.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 5000);
        }
    }

    /**
     * Moves one page every 5000 ms. On the last page (pageCount - 1) it jumps back to page 0
     * without animation. Both branches reschedule it, so the loop continues while the pager is
     * null or disabled, until onDestroyView removes it.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && viewPager.isEnabled()) {
                if (viewPager.getCurrentItem() == (pageCount - 1)) {
                    // On wrap-around, the view tagged "Current" loses its background and the view
                    // tagged with Integer 0 receives it along with the "Current" tag.
                    ImageView imageView = (ImageView) viewPager
                            .findViewWithTag("Current");
                    if (imageView != null) {
                        imageView.setBackgroundResource(0);
                        imageView.setTag(null);
                    }
                    // Passing false jumps straight to page 0 instead of animating backward across
                    // every page.
                    viewPager.setCurrentItem(0, false);
                    imageView = (ImageView) viewPager.findViewWithTag(0);
                    if (imageView != null) {
                        imageView.setBackgroundResource(R.drawable.fav);
                        imageView.setTag("Current");
                    }
                } else {
                    // Any other page advances by one with a smooth scroll, and onPageSelected then
                    // moves the indicator.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,
                            true);
                }
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 5000);
            } else {
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 5000);
            }
        }
    };

    /**
     * Fills one banner page from the recommended item at position and makes a tap on the page open
     * that post. It does nothing while the recommended list is missing or empty, and position must
     * be below its size.
     */
    private void bindTopItem(final int position, View pageView) {
        if (PlaybackCore.getInstance().recommendInfo != null && PlaybackCore.getInstance().recommendInfo.items != null
                && PlaybackCore.getInstance().recommendInfo.items.size() > 0) {
            ReplyItem recommend = PlaybackCore.getInstance().recommendInfo.items
                    .get(position);
            TextView item_title = (TextView) pageView
                    .findViewById(R.id.bbs_body_tv_title);
            item_title.setText(recommend.name);
            TextView bbsNickName = (TextView) pageView
                    .findViewById(R.id.bbs_nickname);
            if (recommend.owner != null) {
                bbsNickName.setText(recommend.owner.nickname);
            }
            Logger.logWarning("BbsActivity", "nickname"
                    + (recommend.owner != null ? recommend.owner.nickname : null));
            Logger.logWarning("BbsActivity", "inittop" + recommend.total);
            TextView item_reply_count = (TextView) pageView
                    .findViewById(R.id.bbs_body_tv_preview);
            // The reply text is the total followed by a fixed label; a total of 12 becomes "12回复".
            item_reply_count.setText("" + recommend.total + "回复");

            pageView.setOnClickListener(new BbsItemClickListener(position));

        }
    }

    /**
     * Rebuilds the banner only when at least one recommended item exists; otherwise the pages,
     * dots and pageCount stay as they were. With 3 items it creates 3 dots and 3 pages, resets
     * scrolling to page 0, then gives the pages to the adapter.
     */
    private void refreshTopBanner() {
        if (PlaybackCore.getInstance().recommendInfo != null && PlaybackCore.getInstance().recommendInfo.items != null
                && PlaybackCore.getInstance().recommendInfo.items.size() > 0) {
            pageCount = PlaybackCore.getInstance().recommendInfo.items.size();
            // top_img
            if (!StringUtil.isBlank(PlaybackCore.getInstance().lastError)) {
                Logger.logWarning("BbsActivity", "mBbsTopUrl"
                        + PlaybackCore.getInstance().lastError);
                // The header image URL is read from PlaybackCore.lastError and resolved by
                // BitmapUtil before loading into topImageView. A blank value leaves the image
                // untouched.
                String optimizedUrl = BitmapUtil
                        .resolveImageUrl(PlaybackCore.getInstance().lastError);
                Logger.logWarning("BbsActivity", "mBbsTopUrl" + optimizedUrl);
                PlaybackCore.getInstance().imageCache.loadBitmap(optimizedUrl, topImageView);
            }

            // Both lists are reused across refreshes and emptied first, so repeated reloads do not
            // duplicate pages or dots.
            if (pageViews == null) {
                pageViews = new ArrayList<View>();
            } else {
                pageViews.clear();
            }
            LinearLayout ll = (LinearLayout) rootView
                    .findViewById(R.id.bbs_indicator_ll);
            if (ll != null)
                ll.removeAllViews();

            if (indicatorViews == null) {
                indicatorViews = new ArrayList<ImageView>();
            } else {
                indicatorViews.clear();
            }

            // Dimensions are truncated to whole pixels; each dot is a square indicatorWidth wide
            // with indicatorMargin on its left.
            int indicatorWidth = (int) getResources().getDimension(
                    R.dimen.bbs_indicator_width);
            int indicatorMargin = (int) getResources().getDimension(
                    R.dimen.bbs_indicator_margin);
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(getActivity());
                ResUtil.setImageRes(imageView, R.drawable.bbs_indicator);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        indicatorWidth, indicatorWidth);
                layoutParams.leftMargin = indicatorMargin;
                // Dot i and page i are created in the same pass, which keeps indicatorViews and
                // pageViews index-aligned for onPageSelected.
                indicatorViews.add(imageView);
                ll.addView(imageView, layoutParams);

                View pageView = getActivity().getLayoutInflater().inflate(
                        R.layout.smart_bottom_layout_content, null);
                bindTopItem(i, pageView);
                pageViews.add(pageView);
            }

            // Indicator state and the scroll timer are reset before the adapter receives the new
            // page list.
            setupViewPager();
            // notify viewpage
            if (adPagerAdapter != null) {
                adPagerAdapter.setViews(pageViews);
                adPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The position must be below the forum count. Id, icon URL and title are stored as view
     * tags for forumClickListener. A forum with a blank icon URL leaves its button without tags or
     * a listener.
     */
    private void bindForumButton(int position) {
        ForumInfo forum = PlaybackCore.getInstance().tagsCache.forums.get(position);
        if (!StringUtil.isBlank(forum.iconUrl)) {
            Logger.logWarning("BbsFragment", "addForum" + forum.iconUrl);
            forumImageViews.get(position).setTag(R.id.tag_forumid, forum.forumId);
            forumImageViews.get(position).setTag(R.id.tag_forumimg, forum.iconUrl);
            forumImageViews.get(position).setTag(R.id.tag_forumtitle, forum.name);
            forumImageViews.get(position).setOnClickListener(forumClickListener);
            PlaybackCore.getInstance().loadImageDefault(
                    forumImageViews.get(position), forum.iconUrl);
        }
    }

    /**
     * Attached only after the three tags are set: BbsForumClickListener reads the forum id, icon
     * and title from them and opens that forum's post list.
     */
    View.OnClickListener forumClickListener = new BbsForumClickListener(this);

    /**
     * Adds one two-button row for the forums after the first four: row r shows forums 4+2r and
     * 5+2r, so row 0 takes forums 4 and 5 and row 1 takes 6 and 7. The first index must exist. The
     * second index is bounds-checked and left unbound past the end, which happens on the last row
     * when the count is odd.
     */
    public void addForumRow(int row) {
        View twoForumRow = getActivity().getLayoutInflater().inflate(
                R.layout.forum_entry_layout, null);
        if (twoForumRow != null) {
            final ImageView choiceIV1 = (ImageView) twoForumRow
                    .findViewById(R.id.forum_bbs_iv_choice1);
            final ImageView choiceIV2 = (ImageView) twoForumRow
                    .findViewById(R.id.forum_bbs_iv_choice2);
            int inc = row * 2 + 4 + 1;
            ForumInfo forum = PlaybackCore.getInstance().tagsCache.forums.get(row * 2 + 4);
            if (!StringUtil.isBlank(forum.iconUrl)) {
                Logger.logWarning("BbsActivity", "addForum" + forum.iconUrl);
                choiceIV1.setTag(R.id.tag_forumid, forum.forumId);
                choiceIV1.setTag(R.id.tag_forumimg, forum.iconUrl);
                choiceIV1.setTag(R.id.tag_forumtitle, forum.name);
                choiceIV1.setOnClickListener(forumClickListener);
                PlaybackCore.getInstance().loadImageDefault(choiceIV1, forum.iconUrl);
            }
            ForumInfo forum2 = inc < PlaybackCore.getInstance().tagsCache.forums.size() ? PlaybackCore.getInstance().tagsCache.forums.get(inc) : null;
            if (forum2 != null && !StringUtil.isBlank(forum2.iconUrl)) {
                Logger.logWarning("BbsActivity", "addForum" + forum2.iconUrl);
                choiceIV2.setTag(R.id.tag_forumid, forum2.forumId);
                choiceIV2.setTag(R.id.tag_forumimg, forum2.iconUrl);
                choiceIV2.setTag(R.id.tag_forumtitle, forum2.name);
                choiceIV2.setOnClickListener(forumClickListener);
                PlaybackCore.getInstance().loadImageDefault(choiceIV2, forum2.iconUrl);
            }
            // The row is added even when neither forum has an icon, leaving its buttons without
            // tags or listeners.
            forumLayout.addView(twoForumRow);
        }
    }

    /**
     * With more than four forums, the first four go to the fixed buttons. The rest are added two
     * per row, the last row holding one when their count is odd: 8 forums give 2 rows, 7 forums
     * too. With four or fewer forums, only that many buttons are bound.
     */
    public void addForumEntries() {
        if (PlaybackCore.getInstance().tagsCache != null
                && PlaybackCore.getInstance().tagsCache.forums != null) {
            int tagSize = PlaybackCore.getInstance().tagsCache.forums.size();
            if (tagSize > 4) {
                for (int i = 0; i < 4; i++) {
                    bindForumButton(i);
                }
                int count = tagSize - 4;
                if (count > 0) {
                    // Rounds up, so 5 extra forums give (5 + 1) / 2 = 3 rows.
                    int rows = (count + 1) / 2;
                    forumLayout.setVisibility(View.VISIBLE);
                    // Old rows are cleared first, so reloadAll can rebuild them without
                    // duplicates; the four fixed buttons are simply bound again.
                    forumLayout.removeAllViews();
                    for (int i = 0; i < rows; i++) {
                        addForumRow(i);
                    }
                }
            } else {
                for (int i = 0; i < tagSize; i++) {
                    bindForumButton(i);
                }
            }
        }
    }

    /**
     * Appends one topic row built from the topicInfo item at position. Tapping the row opens
     * NewBbsBodyActivity with that ReplyItem under the key "postObject". When the topic has no
     * cover, the picture view is made invisible but keeps its space.
     */
    private void addFooterItem(final int position) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.new_bbs_body_layout_content, null);
        if (view != null) {
            ReplyItem topic = PlaybackCore.getInstance().topicInfo.items.get(position);
            TextView bbsNickName = (TextView) view
                    .findViewById(R.id.new_bbs_nickname);
            TextView item_title = (TextView) view
                    .findViewById(R.id.new_bbs_body_tv_title);
            TextView item_reply_count = (TextView) view
                    .findViewById(R.id.new_bbs_body_tv_preview);
            ImageView imageView = (ImageView) view
            		.findViewById(R.id.new_bbs_body_iv_pic);
            if (StringUtil.isBlank(topic.cover)) {
            	imageView.setVisibility(View.INVISIBLE);
            }
            
            item_title.setText(topic.name);
            item_reply_count.setText("" + topic.total + "回复");
            if (topic.owner != null) {
                bbsNickName.setText(topic.owner.nickname);
            }
            // The Bundle is built once, when the row is created, and the listener reuses it for
            // every tap on this row.
            Bundle bundle = new Bundle();
            bundle.putSerializable("postObject",
                    PlaybackCore.getInstance().topicInfo.items.get(position));

            view.setOnClickListener(new BbsLaunchClickListener(
                    NewBbsBodyActivity.class, bundle));
            footerLayout.addView(view);
        }
    }

    /**
     * Replaces all rows with one per topic item, in list order. The footer is made visible even
     * when topic data is missing, in which case it stays empty.
     */
    public void refreshFooter() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            footerLayout.setVisibility(View.VISIBLE);
            if (PlaybackCore.getInstance().topicInfo != null && PlaybackCore.getInstance().topicInfo.items != null) {
                int itemCount = PlaybackCore.getInstance().topicInfo.items.size();
                for (int i = 0; i < itemCount; i++) {
                    addFooterItem(i);
                }
                Logger.logWarning("BbsActivity", "initfooter" + itemCount);
            }
        }
    }

    /**
     * Redraws from cache only when topic, recommended and tag data are all present and both item
     * lists are non-empty. Any gap sends the load to a RefreshTask, which gets the loading dialog
     * and the handler. The dialog is created once and reused on later loads.
     */
    private void initData() {
        if (PlaybackCore.getInstance().topicInfo == null || PlaybackCore.getInstance().recommendInfo == null
                || PlaybackCore.getInstance().tagsCache == null
                || PlaybackCore.getInstance().recommendInfo.items.size() <= 0
                || PlaybackCore.getInstance().topicInfo.items.size() <= 0) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getResources().getString(
                        R.string.message_loading));
            }
            ThreadPoolUtil.execute(new RefreshTask(progressDialog, handler));
        } else {
            Logger.logWarning("BEI_WO_TAG", "BbsFragment initData");
            // reload from memory
            reloadAll();
        }
    }

    /**
     * The header bar sends its clicks to onClick; the GIF view is kept for updateGifMovie and
     * onPause.
     */
    private void setupHeader() {
        final RelativeLayout headerLayout = (RelativeLayout) rootView
                .findViewById(R.id.bbs_header);
        if (headerLayout != null) {
            headerLayout.setOnClickListener(this);
        }

        gifMovieView = (GifMovieView) rootView
                .findViewById(R.id.bbs_header_gif);
    }

    /**
     * Shows the animated current-story icon only while a story id is set, running while the player
     * plays and paused otherwise. With no story, the view is left as it is.
     */
    private void updateGifMovie() {
        if (gifMovieView != null && PlaybackCore.getInstance().currentStoryId != 0) {
            gifMovieView.setMovieResource(R.drawable.current);
            if (!PlayerControl.isPlaying()) {
                gifMovieView.setPaused(true);
            } else {
                gifMovieView.setPaused(false);
            }
        }
    }

    /**
     * Redraws all three sections from PlaybackCore in page order; it is called by initData when
     * the data is cached and by handleMessage.
     */
    public void reloadAll(){
        refreshTopBanner();

        addForumEntries();

        refreshFooter();
    }

    /**
     * Message 575 triggers a full redraw while the fragment is attached. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 575:
                if (isAdded()) {
                    reloadAll();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Matches the header animation to the player each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateGifMovie();
    }

    /**
     * A header click records statistics and, only when a story is current, sets flagG and opens
     * that story, passing pendingSeek as the category argument. A click on bbs_body_container_fl
     * opens the recommended post at selectedPosition.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.bbs_header): {
                StatisticsUtil.endEvent(getActivity(), "current_story");
                BaiduBridge
                        .startSdkWithUrl(getActivity(), "current_story");
                StatisticsUtil
                        .endEventLogged(getActivity(), "other_current_story");
                if (PlaybackCore.getInstance().currentStoryId != 0) {
                    PlaybackCore.getInstance().flagG = true;
                    openStory(0, PlaybackCore.getInstance().pendingSeek,
                            PlaybackCore.getInstance().currentStoryId);
                }
            }
            break;
            case (R.id.bbs_body_container_fl): {
                Bundle bundle = new Bundle();
                bundle.putSerializable("postObject",
                        PlaybackCore.getInstance().recommendInfo.items.get(selectedPosition));
                Intent intent = new Intent(getActivity(),
                        NewBbsBodyActivity.class);
                intent.putExtras(bundle);
                ActivityLauncher.startActivity(getActivity(),intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens a fixed activity class with an optional Bundle. The Bundle is captured when the row is
     * built, so later data changes do not change which post it opens.
     */
    class BbsLaunchClickListener implements OnClickListener {

        Class<?> mLaunchClazz = null;

        Bundle mBundle = null;

        public BbsLaunchClickListener(Class<?> launchClazz, Bundle bundle) {
            this.mLaunchClazz = launchClazz;
            this.mBundle = bundle;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), mLaunchClazz);
            if (mBundle != null) {
                intent.putExtras(mBundle);
            }
            ActivityLauncher.startActivity(getActivity(),intent);
        }

    }

    /**
     * Unlike the footer listener, this reads the recommended item at tap time, so it opens
     * whatever recommendInfo holds at that index when tapped.
     */
    class BbsItemClickListener implements OnClickListener {

        int mSelectedPosition = 0;

        public BbsItemClickListener(int position) {
            mSelectedPosition = position;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("postObject",
                    PlaybackCore.getInstance().recommendInfo.items.get(mSelectedPosition));
            Intent intent = new Intent(getActivity(),
                    NewBbsBodyActivity.class);
            intent.putExtras(bundle);
            ActivityLauncher.startActivity(getActivity(),intent);
        }
    }

    class BbsPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Marks the dot at position as current and resets every other dot. The modulo keeps the
         * index in range if the pager reports a position past the page count: with 3 pages,
         * position 4 selects dot 1.
         */
        @Override
        public void onPageSelected(int position) {
            selectedPosition = position % pageViews.size();
            ImageView childView = (ImageView) indicatorViews.get(position
                    % pageViews.size());
            ResUtil.setImageRes(childView, R.drawable.bbs_current_indicator);
            for (int i = 0; i < indicatorViews.size(); i++)
                if (i != position % indicatorViews.size()) {
                    ImageView tmpView = indicatorViews.get(i);
                    ResUtil.setImageRes(tmpView, R.drawable.bbs_indicator);
                }
        }
    }

    /**
     * Pauses the GIF whenever the fragment leaves the foreground; onResume restarts it only while
     * the player is playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gifMovieView != null) {
            gifMovieView.setPaused(true);
        }
    }

    /**
     * The loading dialog is dismissed before the fragment stops, so it does not stay on screen
     * over another activity.
     */
    @Override
    public void onStop() {
        dismissProgressDialog();
        super.onStop();
    }

    /**
     * Packs the command, category and story ids into a Bundle for NewStoryActivity. flagG is also
     * set when the requested story is the current one.
     */
    private void openStory(int requestCmd, int requestCategoryId,
                           int requestStoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("storyRequestCmd", requestCmd);
        bundle.putInt("storyCategoryId", requestCategoryId);
        bundle.putInt("storyStoryId", requestStoryId);
        if (requestStoryId == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        ActivityNav.startActivityWithBundle(getActivity(), NewStoryActivity.class,
                bundle);
    }

    /**
     * Dismisses and cancels the dialog only while it is showing; a hidden or never-created dialog
     * is left alone.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        }
    }

    /**
     * Removes autoScrollTask, which would otherwise reschedule itself every 5000 ms, and empties
     * the view lists so a new view starts fresh. The handler stays registered with MessageCenter
     * until onDestroy.
     */
    @Override
    public void onDestroyView() {
        Logger.logWarning("BEI_WO_TAG", "BbsFragment onDestroyView");
        super.onDestroyView();
        handler.removeCallbacks(autoScrollTask);
        if (forumImageViews != null) {
            forumImageViews.clear();
        }
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        if (forumLayout != null) {
            forumLayout.removeAllViews();
        }
        if (rootView != null) {
            ResUtil.unbindDrawables(rootView);
        }

    }

    /**
     * Removes the handler from MessageCenter and then clears MessageCenter. Any Throwable from
     * clear is swallowed, so teardown carries on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logWarning("BEI_WO_TAG", "BbsFragment onDestroy");
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        if (forumLayout != null) {
            forumLayout.removeAllViews();
        }

        MessageCenter.getInstance().removeHandler(handler);
        if (rootView != null) {
            ResUtil.unbindDrawables(rootView);
        }

        try {
            MessageCenter.getInstance().clear();
        } catch (Throwable t) {
        }

    }

}
