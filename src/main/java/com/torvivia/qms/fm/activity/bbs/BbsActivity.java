/*
 * Builds a forum screen from data held in the PlaybackCore singleton: a rotating banner of
 * recommended posts, a grid of forum icons and a footer list of topic posts. onCreate finds the
 * views and wires the header. It then either starts a RefreshTask with the progress dialog and
 * handler, or draws at once through refreshContent when all three data sections are present.
 * refreshContent runs populateBanner, bindForums and bindFooter in that order, and handleMessage
 * runs it again when message 575 arrives. Banner, forum and footer taps open other screens through
 * listener objects, and the header opens the current story.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.model.ForumInfo;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.task.RefreshTask;
import com.torvivia.qms.fm.activity.BaseActivity;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.adapter.AdPagerAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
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

public class BbsActivity
extends BaseActivity
implements Handler.Callback,
View.OnClickListener {
    /**
     * Created with this activity as its Callback, so its messages go to handleMessage; RefreshTask
     * and PullScrollView both receive it, and it also runs the banner rotator.
     */
    Handler handler = new Handler(this);
    UninterceptableViewPager bannerPager = null;
    private AdPagerAdapter bannerAdapter = null;
    /**
     * Four header icon slots. List position, not view id order, decides which forum each one
     * shows, because bindTopForum binds forum n to element n.
     */
    private List<ImageView> forumImages = null;
    private LinearLayout footerLayout;
    private ImageView topImage;
    private List<View> bannerViews = null;
    List<ImageView> pageIndicators = null;
    /**
     * Starts at 3 only to size the pager's offscreen limit in initViews; populateBanner replaces
     * it with the number of recommended items before it builds pages and dots.
     */
    private int bannerCount = 3;
    /**
     * Index into recommendInfo.items that onClick uses to choose the recommended post to open; it
     * starts at the first item.
     */
    private int selectedPosition = 0;
    /**
     * Posted on handler five seconds after each banner rebuild and removed in onDestroy.
     */
    Runnable bannerRotator = new AutoScrollRunnable(this);
    private LinearLayout forumContainer;
    View.OnClickListener forumClickListener = new OpenForumClickListener(this);
    private GifMovieView gifView;
    PullScrollView scrollView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, because every findViewById there reads from it.
        this.setContentView(2130903095);
        this.initViews();
        this.initHeader();
        // Loading comes last so the banner, forum and footer views already exist when
        // refreshContent binds them.
        this.loadBbsData();
    }

    public void initViews() {
        this.topImage = (ImageView)this.findViewById(2131165476);
        this.footerLayout = (LinearLayout)this.findViewById(2131165462);
        if (this.forumImages == null) {
            this.forumImages = new ArrayList<ImageView>();
        }
        ImageView imageView = (ImageView)this.findViewById(2131165463);
        this.forumImages.add(imageView);
        imageView = (ImageView)this.findViewById(2131165465);
        this.forumImages.add(imageView);
        imageView = (ImageView)this.findViewById(2131165464);
        this.forumImages.add(imageView);
        imageView = (ImageView)this.findViewById(2131165466);
        this.forumImages.add(imageView);
        this.scrollView = (PullScrollView)this.findViewById(2131165458);
        if (this.scrollView != null) {
            // The scroll view gets the same handler, so any message it sends through it lands in
            // handleMessage.
            this.scrollView.setHandler(this.handler);
        }
        this.forumContainer = (LinearLayout)this.findViewById(2131165461);
        this.bannerPager = (UninterceptableViewPager)this.findViewById(2131165477);
        this.bannerAdapter = new AdPagerAdapter();
        if (this.bannerPager != null) {
            this.bannerPager.setAdapter(this.bannerAdapter);
            // Uses the initial bannerCount of 3, so up to three pages on each side of the current
            // one are kept alive.
            this.bannerPager.setOffscreenPageLimit(this.bannerCount);
        }
    }

    private void startBannerRotation() {
        if (this.bannerPager != null) {
            this.bannerPager.setOnPageChangeListener(new PageIndicatorListener(this));
            // Resets to the first page and marks its dot. get(0) needs at least one indicator,
            // which populateBanner guarantees by returning early when there are no items.
            this.bannerPager.setCurrentItem(0);
            ResUtil.setImageRes(this.pageIndicators.get(0), 2130837683);
            // Removing before posting leaves one pending rotation, so a rebuild restarts the
            // five-second timer instead of stacking timers.
            this.handler.removeCallbacks(this.bannerRotator);
            this.handler.postDelayed(this.bannerRotator, 5000L);
        }
    }

    private void bindBannerItem(int position, View view) {
        // Repeats populateBanner's check so nothing is bound without recommended items; position
        // must be below items.size().
        if (PlaybackCore.getInstance().recommendInfo != null && PlaybackCore.getInstance().recommendInfo.items != null && PlaybackCore.getInstance().recommendInfo.items.size() > 0) {
            ReplyItem item = PlaybackCore.getInstance().recommendInfo.items.get(position);
            ((TextView)view.findViewById(2131165450)).setText(item.name);
            TextView textView = (TextView)view.findViewById(2131165475);
            // Without an owner, the nickname view keeps whatever text the layout gives it.
            if (item.owner != null) {
                textView.setText(item.owner.nickname);
            }
            Logger.logWarning("BbsActivity", "nickname" + (item.owner != null ? item.owner.nickname : null));
            Logger.logWarning("BbsActivity", "inittop" + item.total);
            textView = (TextView)view.findViewById(2131165453);
            // The reply count is total followed by a fixed suffix; for a total of 12 the text
            // starts with "12".
            textView.setText(new StringBuilder(String.valueOf(item.total)).append("\u56de\u590d").toString());
            // Each page gets its own listener carrying its position, so a tap opens that page's
            // post whichever page the pager is showing.
            view.setOnClickListener(new OpenPostClickListener(this, position));
        }
    }

    private void populateBanner() {
        // Without recommended items nothing is rebuilt, the top image is not loaded and no
        // rotation starts.
        if (PlaybackCore.getInstance().recommendInfo == null || PlaybackCore.getInstance().recommendInfo.items == null || PlaybackCore.getInstance().recommendInfo.items.size() <= 0) return;
        this.bannerCount = PlaybackCore.getInstance().recommendInfo.items.size();
        // A non-blank lastError string is used as the top image address: it is resolved through
        // BitmapUtil and then loaded into topImage by the image cache.
        String string2 = PlaybackCore.getInstance().lastError;
        if (!StringUtil.isBlank(string2)) {
            Logger.logWarning("BbsActivity", "mBbsTopUrl" + string2);
            string2 = BitmapUtil.resolveImageUrl(string2);
            Logger.logWarning("BbsActivity", "mBbsTopUrl" + string2);
            PlaybackCore.getInstance().imageCache.loadBitmap(string2, this.topImage);
        }
        // The lists are cleared and the dot row emptied, so a second refreshContent replaces pages
        // and dots instead of appending to them.
        if (this.bannerViews == null) {
            this.bannerViews = new ArrayList<View>();
        } else {
            this.bannerViews.clear();
        }
        LinearLayout linearLayout = (LinearLayout)this.findViewById(2131165478);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        if (this.pageIndicators == null) {
            this.pageIndicators = new ArrayList<ImageView>();
        } else {
            this.pageIndicators.clear();
        }
        // n is the dot's width and height and n2 its left margin, both read from dimension
        // resources and cut to whole pixels.
        int n = (int)this.getResources().getDimension(2131230988);
        int n2 = (int)this.getResources().getDimension(2131230987);
        int n3 = 0;
        // One dot and one inflated page per item, in the same order, so dot i and page i both
        // stand for item i; every dot starts with the same unselected image.
        while (n3 < this.bannerCount) {
            ImageView imageView = new ImageView(this);
            ResUtil.setImageRes(imageView, 2130837682);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(n, n);
            layoutParams.leftMargin = n2;
            this.pageIndicators.add(imageView);
            linearLayout.addView(imageView, layoutParams);
            View itemView = this.getLayoutInflater().inflate(2130903099, null);
            this.bindBannerItem(n3, itemView);
            this.bannerViews.add(itemView);
            ++n3;
        }
        this.startBannerRotation();
        if (this.bannerAdapter == null) return;
        // notifyDataSetChanged makes the pager reread its pages, which now number bannerCount.
        this.bannerAdapter.setViews(this.bannerViews);
        this.bannerAdapter.notifyDataSetChanged();
    }

    private void bindTopForum(int n) {
        // n must be below forums.size(). bindForums passes 0 to 3 when more than four forums
        // exist, and otherwise only indices below the count.
        ForumInfo forumInfo = PlaybackCore.getInstance().tagsCache.forums.get(n);
        // A forum without an icon URL leaves its slot unbound, with no tags, no listener and no
        // image.
        if (StringUtil.isBlank(forumInfo.iconUrl)) return;
        Logger.logWarning("BbsActivity", "addForum" + forumInfo.iconUrl);
        // The three tags carry forum id, icon URL and name on the view itself, so the shared
        // forumClickListener can tell which forum was tapped.
        this.forumImages.get(n).setTag(2131165197, Integer.valueOf(forumInfo.forumId));
        this.forumImages.get(n).setTag(2131165198, forumInfo.iconUrl);
        this.forumImages.get(n).setTag(2131165199, forumInfo.name);
        this.forumImages.get(n).setOnClickListener(this.forumClickListener);
        PlaybackCore.getInstance().loadImageDefault(this.forumImages.get(n), forumInfo.iconUrl);
    }

    /**
     * Row n shows forums 2n+4 and 2n+5, if there is one. For example, row 1 shows forums 6 and 7.
     */
    public void addForumRow(int n) {
        // Each call inflates a new row and appends it to forumContainer, so rows appear in call
        // order.
        View view = this.getLayoutInflater().inflate(2130903097, null);
        if (view == null) return;
        ImageView imageView = (ImageView)view.findViewById(2131165467);
        ImageView imageView2 = (ImageView)view.findViewById(2131165468);
        // each row after the first four forums holds the next two forums
        int n2 = n * 2 + 5;
        // There is no bounds check here because bindForums only asks for rows whose first index,
        // 2n+4, is below the forum count; with 9 forums, rows 0 to 2 read indices 4, 6 and 8.
        ForumInfo forumInfo = PlaybackCore.getInstance().tagsCache.forums.get(n * 2 + 4);
        if (!StringUtil.isBlank(forumInfo.iconUrl)) {
            Logger.logWarning("BbsActivity", "addForum" + forumInfo.iconUrl);
            imageView.setTag(2131165197, Integer.valueOf(forumInfo.forumId));
            imageView.setTag(2131165198, forumInfo.iconUrl);
            imageView.setTag(2131165199, forumInfo.name);
            imageView.setOnClickListener(this.forumClickListener);
            PlaybackCore.getInstance().loadImageDefault(imageView, forumInfo.iconUrl);
        }
        // The second slot is checked because an odd remainder gives the last row one forum. With 9
        // forums, row 2 asks for index 9, gets null and leaves imageView2 unbound.
        forumInfo = n2 < PlaybackCore.getInstance().tagsCache.forums.size() ? PlaybackCore.getInstance().tagsCache.forums.get(n2) : null;
        if (forumInfo != null && !StringUtil.isBlank(forumInfo.iconUrl)) {
            Logger.logWarning("BbsActivity", "addForum" + forumInfo.iconUrl);
            imageView2.setTag(2131165197, Integer.valueOf(forumInfo.forumId));
            imageView2.setTag(2131165198, forumInfo.iconUrl);
            imageView2.setTag(2131165199, forumInfo.name);
            imageView2.setOnClickListener(this.forumClickListener);
            PlaybackCore.getInstance().loadImageDefault(imageView2, forumInfo.iconUrl);
        }
        this.forumContainer.addView(view);
    }

    public void bindForums() {
        // Missing forum data leaves the icons and rows as they were.
        if (PlaybackCore.getInstance().tagsCache == null) return;
        if (PlaybackCore.getInstance().tagsCache.forums == null) return;
        int n = PlaybackCore.getInstance().tagsCache.forums.size();
        // More than four forums fill the four header slots and put the rest in two-wide rows. Four
        // or fewer fill only the first n slots and leave forumContainer untouched.
        if (n > 4) {
            int n2;
            for (n2 = 0; n2 < 4; ++n2) {
                this.bindTopForum(n2);
            }
            n -= 4;
            // An odd remainder ends with a row of one forum. For example, 9 forums leave 5 and add
            // 3 rows, as do 10 forums, which leave 6.
            n2 = (n + 1) / 2;
            this.forumContainer.setVisibility(0);
            // The container is shown and emptied before rows are added, so a repeated refresh does
            // not duplicate rows.
            this.forumContainer.removeAllViews();
            n = 0;
            while (n < n2) {
                this.addForumRow(n);
                ++n;
            }
            return;
        }
        int n2 = 0;
        while (n2 < n) {
            this.bindTopForum(n2);
            ++n2;
        }
    }

    private void addFooterItem(int n) {
        View view = this.getLayoutInflater().inflate(2130903098, null);
        if (view == null) return;
        // n indexes topicInfo.items; bindFooter passes only indices below its size.
        ReplyItem item = PlaybackCore.getInstance().topicInfo.items.get(n);
        TextView textView = (TextView)view.findViewById(2131165470);
        TextView textView2 = (TextView)view.findViewById(2131165443);
        TextView textView3 = (TextView)view.findViewById(2131165471);
        ImageView imageView = (ImageView)view.findViewById(2131165382);
        if (StringUtil.isBlank(item.cover)) {
            // Visibility 4 is INVISIBLE, so a post without a cover keeps the image's space in the
            // row.
            imageView.setVisibility(4);
        }
        textView2.setText(item.name);
        textView3.setText(new StringBuilder(String.valueOf(item.total)).append("\u56de\u590d").toString());
        if (item.owner != null) {
            textView.setText(item.owner.nickname);
        }
        Bundle bundle = new Bundle();
        // This is the same "postObject" key onClick uses for the selected recommended post, so
        // BbsBodyActivity receives a post the same way from either path.
        bundle.putSerializable("postObject", item);
        view.setOnClickListener(new StartActivityClickListener(this, BbsBodyActivity.class, bundle));
        this.footerLayout.addView(view);
    }

    public void bindFooter() {
        if (this.footerLayout == null) return;
        // Old rows are removed and the footer is shown before the data checks, so with missing
        // topic data the footer is visible but empty.
        this.footerLayout.removeAllViews();
        this.footerLayout.setVisibility(0);
        if (PlaybackCore.getInstance().topicInfo == null) return;
        if (PlaybackCore.getInstance().topicInfo.items == null) return;
        int n = PlaybackCore.getInstance().topicInfo.items.size();
        int n2 = 0;
        while (n2 < n) {
            this.addFooterItem(n2);
            ++n2;
        }
        Logger.logWarning("BbsActivity", "initfooter" + n);
    }

    private void loadBbsData() {
        // A fetch runs only when a section is missing or empty. The progress dialog is created
        // once and reused on later fetches. Otherwise the content is drawn from memory at once.
        if (PlaybackCore.getInstance().topicInfo == null || PlaybackCore.getInstance().recommendInfo == null || PlaybackCore.getInstance().tagsCache == null || PlaybackCore.getInstance().recommendInfo.items.size() <= 0 || PlaybackCore.getInstance().topicInfo.items.size() <= 0) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(this.getResources().getString(2131296344));
            }
            // On this path nothing is drawn here; content appears only when refreshContent runs
            // later, for example from handleMessage on message 575.
            ThreadPoolUtil.execute(new RefreshTask(this.progressDialog, this.handler));
        } else {
            this.refreshContent();
        }
    }

    private void initHeader() {
        RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(2131165203);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
        }
        this.gifView = (GifMovieView)this.findViewById(2131165204);
    }

    private void updateGifState() {
        // With no current story (id 0), the animation view is left as it is.
        if (this.gifView == null || PlaybackCore.getInstance().currentStoryId == 0) return;
        this.gifView.setMovieResource(2130837769);
        // The animation runs while PlayerControl reports playing and is paused otherwise.
        if (!PlayerControl.isPlaying()) {
            this.gifView.setPaused(true);
            return;
        }
        this.gifView.setPaused(false);
    }

    public void refreshContent() {
        this.populateBanner();
        this.bindForums();
        this.bindFooter();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what 575 reaches refreshContent. Both paths return false, which also lets the
        // Handler's own handleMessage run, and for a plain Handler that does nothing.
        switch (message.what) {
            default: {
                return false;
            }
            case 575: 
        }
        this.refreshContent();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.updateGifState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            // Opens the recommended post at selectedPosition; this needs recommendInfo and its
            // items to be present.
            case 2131165449: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("postObject", PlaybackCore.getInstance().recommendInfo.items.get(this.selectedPosition));
                Intent intent = new Intent(this, BbsBodyActivity.class);
                intent.putExtras(bundle);
                this.startActivity(intent);
                return;
            }
            // The header, registered in initHeader, falls through to the story code after the
            // switch.
            case 2131165203: 
        }
        // The statistics and SDK calls run on every header tap, even when no story is current and
        // nothing opens.
        StatisticsUtil.endEvent(this, "current_story");
        BaiduBridge.startSdkWithUrl(this, "current_story");
        StatisticsUtil.endEventLogged(this, "other_current_story");
        if (PlaybackCore.getInstance().currentStoryId == 0) return;
        PlaybackCore.getInstance().flagG = true;
        // Passes command 0, pendingSeek as the category and the current story id; since the id
        // matches, openNewStory sets flagG again.
        this.openNewStory(0, PlaybackCore.getInstance().pendingSeek, PlaybackCore.getInstance().currentStoryId);
    }

    @Override
    public void finish() {
        // The dialog is dismissed before finishing so it does not outlive the activity window.
        this.dismissProgress();
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This mirrors updateGifState in onResume, so the animation stays paused until the next
        // resume.
        if (this.gifView == null) return;
        this.gifView.setPaused(true);
    }

    @Override
    protected void onStop() {
        this.dismissProgress();
        super.onStop();
    }

    private void openNewStory(int n, int n2, int n3) {
        Bundle bundle = new Bundle();
        bundle.putInt("storyRequestCmd", n);
        bundle.putInt("storyCategoryId", n2);
        bundle.putInt("storyStoryId", n3);
        // flagG is set only when opening the current story; other story ids leave it unchanged.
        if (n3 == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        ActivityNav.startActivityWithBundle(this, NewStoryActivity.class, bundle);
    }

    private void dismissProgress() {
        if (this.progressDialog == null) return;
        // Only a dialog that is showing is closed, with dismiss followed by cancel.
        if (!this.progressDialog.isShowing()) return;
        this.progressDialog.dismiss();
        this.progressDialog.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending banner rotation so the rotator does not run after destroy.
        this.handler.removeCallbacks(this.bannerRotator);
    }
}
