/*
 * Drives a story detail screen: it binds layout views, fills them from a ViewMusicDataInfo, and
 * reacts to scrolling, menu taps and Handler messages. The host must bind views before showing
 * content. setSpacerView comes before bindView, bindView before bindTitleBar, and bindHeader and
 * bindLikeViews before showContent, because later steps use those fields without null checks.
 * showContent stores the item and builds the text and image blocks. Image loads then come back as
 * Handler message 540, which handleMessage turns into visible images. The same handleMessage also
 * applies the results of registration and like requests. release clears the views and unregisters
 * the broadcast receiver set up in the constructor.
 */
package com.torvivia.qms.fm.activity.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.database.dao.StoryLikeSQLiteDAO;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.StoryContent;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.task.StoryTextSplitTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.cache.StringPair;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.view.DampScrollListener;
import com.torvivia.qms.fm.view.DampView;
import com.torvivia.qms.fm.view.MarqueeTextView;
import com.torvivia.qms.fm.view.StoryTextView;

import java.util.List;

/**
 * Receives scroll offsets from the DampView as its DampScrollListener and keeps the title bar,
 * play button and menu state for one screen.
 */
public class ContentView implements DampScrollListener {

    private ImageView typeIcon;

    RelativeLayout menuLayout;

    Activity activity = null;
    Handler handler = null;

    public SharePanel menuController;
    public SettingsPanel shareController;

    private BackgroundPanel headerPresenter = null;
    private Button actionButton;
    private ImageView likeIcon;

    private LinearLayout infoLayout;
    private LinearLayout contentLayout;
    private LinearLayout storyContainer;
    private TextView lyricLine1;
    private TextView lyricLine2;
    private TextView lyricLine3;
    private TextView subtitleText;
    private TextView emptyText;
    private TextView tagText;
    private TextView badgeText;
    private TextView dialogMessageText = null;
    private Dialog dialog = null;

    private MarqueeTextView titleMarquee;

    RelativeLayout rootLayout = null;
    private RelativeLayout titleBarLayout = null;

    private View spacerView = null;
    private ImageView coverImageView;

    /**
     * 当前显示的music信息
     */
    public ViewMusicDataInfo musicInfo = null;

    /**
     * 是否有需要显示的内容
     */
    private boolean hasPendingContent = false;

    private DampView dampView;

    private int screenWidth;

    /**
     * offsetChanged records whether the last onDampScroll saw a new fraction. isTitleLight is true
     * while the title is drawn white, below 0.9 of the image height.
     */
    public boolean offsetChanged = true;
    public boolean isTitleLight = true;

    ImageView coverView;
    /**
     * Starts at -1, a value no real fraction in 0..1 can equal, so the first onDampScroll call
     * always counts as a change.
     */
    float scrollFraction = -1;
    /**
     * Created with the instance and registered in the constructor, so each ContentView holds one
     * receiver until release unregisters it.
     */
    private BroadcastReceiver receiver = new PlaybackReceiver(this);
    Runnable contentTask = new ContentLoadTask(this);

    /**
     * Registers the receiver right away, so every constructed instance needs a matching release
     * call.
     */
    public ContentView(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        registerContentReceiver();
    }

    @Override
    @SuppressLint("NewApi")
    public void onDampScroll(int offset) {
        // Maps the scroll offset to a fraction of the image height. The offset is made
        // non-negative and capped at imageHeight, so the fraction always lies in 0..1.
        int imageHeight = dampView.imageHeight;
        offset = Math.abs(offset);
        offset = Math.max(offset, 0);
        offset = Math.min(offset, imageHeight);
        // Example with imageHeight 600: offset -300 gives 300, fraction 0.5, white title and dark
        // play icons. Offset 580 gives about 0.967, which is at least 0.9, so the title turns
        // #333333 and the plain icons are used.
        float currentFraction = (float) offset / imageHeight;
        if (scrollFraction == currentFraction) {
            offsetChanged = false;
        } else {
            offsetChanged = true;
        }
        scrollFraction = currentFraction;
        if (offsetChanged) {
            if (currentFraction >= 0.9) {
                setPlayButtonState(false);
                titleMarquee.setTextColor(Color.parseColor("#333333"));
                isTitleLight = false;
            } else {
                setPlayButtonState(true);
                titleMarquee.setTextColor(Color.parseColor("#ffffff"));
                isTitleLight = true;
            }
            // Title bar opacity follows the fraction: 0.5 gives alpha 127, and 1.0 gives 255,
            // which is fully opaque.
            int intAlpha = (int) (255 * currentFraction);
            Drawable background = titleBarLayout.getBackground();
            background.setAlpha(intAlpha);
        }

    }

    /**
     * Picks one of four icons. state selects the dark set (true) or the plain set (false). A play
     * position of 1 shows a play icon; any other value shows a pause icon.
     */
    public void setPlayButtonState(boolean state) {
        if (state) {
            if (PlayerControl.getPlayPosition() == 1) {
                actionButton.setBackgroundResource(R.drawable.titlebar_play_dark);
            } else {
                actionButton.setBackgroundResource(R.drawable.titlebar_pause_dark);
            }
        } else {
            if (PlayerControl.getPlayPosition() == 1) {
                actionButton.setBackgroundResource(R.drawable.titlebar_play);
            } else {
                actionButton.setBackgroundResource(R.drawable.titlebar_pause);
            }
        }
    }

    /**
     * Must run before showContent, because applyTheme reads headerPresenter without a null check
     * and onDampScroll sets the actionButton background.
     */
    public void bindHeader(BackgroundPanel headerPresenter, View headerLayout) {
        this.headerPresenter = headerPresenter;
        actionButton = (Button) headerLayout.findViewById(R.id.id_actionbar_play);
    }

    /**
     * Listens on the application context for two fixed actions, so the receiver is tied to the app
     * and not to the activity, and it needs release to unregister it.
     */
    private void registerContentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvivia.qms.fm.content.image.progress");
        filter.addAction("com.aiting.music.player.not.net.connection");
        ResUtil.getAppContext().registerReceiver(receiver, filter);
    }

    /**
     * Must be called before bindView, which passes this spacer to dampView.setDampViews.
     */
    public void setSpacerView(View spacerView) {
        this.spacerView = spacerView;
    }

    /**
     * Caches every view the screen touches later. Nothing is bound for a null view, and later
     * calls that reach the unset fields then fail.
     */
    public void bindView(View contentView) {
        if (contentView != null) {
            rootLayout = (RelativeLayout) contentView;
            coverView = (ImageView) rootLayout.findViewById(R.id.cover);
            dampView = (DampView) rootLayout.findViewById(R.id.main_content_view);
            dampView.setImageView(coverView);
            if (dampView != null) {
                dampView.setSmoothScrollingEnabled(true);
            }
            dampView.setDampViews(null, spacerView, true);
            contentLayout = (LinearLayout) rootLayout.findViewById(R.id.scroll_container);
            lyricLine1 = (TextView) rootLayout.findViewById(R.id.id_lyric_line1);
            lyricLine2 = (TextView) rootLayout.findViewById(R.id.id_lyric_line2);
            lyricLine3 = (TextView) rootLayout.findViewById(R.id.id_lyric_line3);
            subtitleText = (TextView) rootLayout.findViewById(R.id.id_info);
            emptyText = (TextView) rootLayout.findViewById(R.id.text_empty);
            infoLayout = (LinearLayout) rootLayout.findViewById(R.id.id_info_container);
            storyContainer = (LinearLayout) rootLayout.findViewById(R.id.id_story_reader);

            typeIcon = (ImageView) rootLayout.findViewById(R.id.id_type_icon);
            coverImageView = (ImageView) contentView.findViewById(R.id.id_img_empty);
            PlaybackCore core = PlaybackCore.getInstance();
            // The value copied from PlaybackCore.mediaIndex becomes the size handed to
            // getBitmapAsync in loadCover.
            screenWidth = core.mediaIndex;
            tagText = (TextView) contentView.findViewById(R.id.txt_taginfo);
        }
    }

    /**
     * Any exception thrown while building the menu views is swallowed here. The share menu opens
     * only when menuLayout exists and is not visible; in all other cases collapseMenu runs.
     */
    public void toggleMenu() {
        try {
            ensureMenuViews();
        } catch (Exception e) {
        }
        if (menuLayout != null && menuLayout.getVisibility() != View.VISIBLE) {
            expandShareMenu();
        } else {
            collapseMenu();
        }
    }

    /**
     * When login has not started, the item goes through shareMusic; otherwise the current story id
     * is passed to likeStory.
     */
    public void onLikeClicked() {
        if (musicInfo != null) {
            if (!UserPrefs.isLoginStarted()) {
                shareMusic();
            } else {
                TaskLauncher.likeStory(musicInfo.storyId);
            }
        }
    }

    public void showMenu() {
        ensureMenuViews();
        if (menuLayout != null && menuLayout.getVisibility() != View.VISIBLE) {
            expandDetailMenu();
        } else {
            collapseMenu();
        }
    }

    /**
     * Returns true only when a visible menu was found and collapsed. It returns false if building
     * the menu views throws or no menu is showing.
     */
    public boolean closeMenu() {
        boolean b = false;
        try {
            ensureMenuViews();
        } catch (Exception e) {
            e.printStackTrace();
            return b;
        }
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            collapseMenu();
            b = true;
        }
        return b;
    }

    /**
     * Closes whichever panel is visible, checking the detail panel first. Nothing happens until
     * ensureMenuViews has set detailLayout.
     */
    final void collapseMenu() {
        if (detailLayout != null) {
            if (detailLayout.getVisibility() == View.VISIBLE)
                collapseDetailMenu();
            else if (shareLayout.getVisibility() == View.VISIBLE)
                collapseShareMenu();
        }
    }

    /**
     * Must run before bindContent, which writes the like count to badgeText without a null check.
     */
    public void bindLikeViews(View detailView) {
        badgeText = (TextView) detailView.findViewById(R.id.like_badge_text);
        likeIcon = (ImageView) detailView.findViewById(R.id.like_button_image);
    }

    /**
     * 绑定标题
     */
    public void bindTitleBar(View coverView, View customTitleBarLayout) {
        // Needs bindView to have run first, because dampView is used here.
        if (coverView != null) {
            titleBarLayout = (RelativeLayout) customTitleBarLayout;
            Drawable background = titleBarLayout.getBackground();
            // The title bar starts fully transparent. onDampScroll raises its alpha as the content
            // scrolls over the cover.
            background.setAlpha(0);
            titleMarquee = (MarqueeTextView) coverView.findViewById(R.id.id_music_title);
            // Registers this object for scroll callbacks, with 600 passed along to the DampView.
            dampView.setListener(this, 600);
        }
    }

    /**
     * The title is the artist and song name joined by a space. When the name is blank, a fixed
     * fallback string is used instead.
     */
    private void bindSongInfo(ViewMusicDataInfo musicInfo) {
        if (!StringUtil.isBlank(musicInfo.musicName)) {
            String str1 = musicInfo.musicArtist;
            String str2 = musicInfo.musicName;
            titleMarquee.setText(str1 + " " + str2);
        } else {
            titleMarquee.setText("\u672a\u77e5\u6b4c\u66f2");
        }
        // Copies the author fields into a UserInfo that the avatar click listener holds, so a tap
        // opens that author's space even after musicInfo changes.
        UserInfo userInfo = new UserInfo();
        userInfo.nickname = musicInfo.author;
        userInfo.author = musicInfo.authorType;
        userInfo.userId = musicInfo.authorId;
        userInfo.intro = musicInfo.authorDescription;
        userInfo.avatarUrl = musicInfo.avatar;
        ImageView userCover = (ImageView) rootLayout.findViewById(R.id.cover_image);
        userCover.setOnClickListener(new OpenUserSpaceListener(this, userInfo));
        String imageUrl = BitmapUtil.resolveImageUrl(musicInfo.avatar);
        int dimensionHeight = (int) activity.getResources().getDimension(R.dimen.cover_height);
        PlaybackCore core = PlaybackCore.getInstance();
        core.imageCache.displayBitmap(imageUrl, R.drawable.ic_default_header, userCover, dimensionHeight);
    }

    /**
     * Shows the no-network alert only when NetworkUtil.getNetworkType returns -1001. Any other
     * network type leaves the screen unchanged.
     */
    final void showLoginPrompt() {
        boolean bArg2 = (-1001 == NetworkUtil.getNetworkType());
        if (bArg2) {
            ConfirmDialogListener listener = new ConfirmDialogListener(this);
            AlertHelper.showAlert(activity, "", activity.getString(R.string.login_noNetwork), activity.getString(R.string.txt_confirm), listener);
        }
    }

    /**
     * Stores the item, applies the day or night theme, and then fills the title, story blocks,
     * author lines, tags and like badge from it.
     */
    private void bindContent(ViewMusicDataInfo musicInfo) {
        this.musicInfo = musicInfo;
        applyTheme();
        if (this.musicInfo != null) {
            // When the saved reading font differs from StoryTextView's current size, the size is
            // updated and the text is split again. This happens before bindStoryContent so the new
            // text blocks use the new lines.
            int paintTextSize = AppPrefs.getReadFont();
            int paintTextSize2 = StoryTextView.getPaintTextSize();
            if (paintTextSize2 != paintTextSize) {
                StoryTextView.setPaintTextSize(paintTextSize);
                StoryTextSplitTask.splitTextContents(this.musicInfo.contents);
            }
        }
        bindSongInfo(musicInfo);
        ResUtil.setVisibility2(coverView, View.INVISIBLE);
        Logger.logDebug("ContentView", "mImgStoryCover, View.GONE");
        bindStoryContent(musicInfo.contents);
        // Cover and image loading, and the pending playback hand-off, run here only while the app
        // is in the background. flagF is cleared after use so playback is handled
        // once per request.
        if (AppPrefs.isAppUnderBackground()) {
            Logger.logDebug("ContentView", "updateContent, handleMusic isAppUnderBackground");
            PlaybackCore core = PlaybackCore.getInstance();
            if (core.flagF) {
                handleMusicPlayback();
                core.flagF = false;
            }
            loadCover(musicInfo, null);
            loadStoryImages(this.musicInfo.contents);
        }
        // Shows one to three author lines from the bottom up: one name uses only the third line,
        // two use the second and third, and three use all three. Any other length leaves the lines
        // as they were.
        int length = musicInfo.authors.length;
        if (length == 1) {
            ResUtil.setVisibility2(lyricLine1, View.GONE);
            ResUtil.setVisibility2(lyricLine2, View.INVISIBLE);
            ResUtil.setVisibility2(lyricLine3, View.VISIBLE);
            ResUtil.setText2(lyricLine3, musicInfo.authors[0]);
        } else {
            if (length == 2) {
                ResUtil.setVisibility2(lyricLine1, View.GONE);
                ResUtil.setVisibility2(lyricLine2, View.VISIBLE);
                ResUtil.setVisibility2(lyricLine3, View.VISIBLE);
                ResUtil.setText2(lyricLine3, musicInfo.authors[1]);
                ResUtil.setText2(lyricLine2, musicInfo.authors[0]);
            } else if (length == 3) {
                ResUtil.setVisibility2(lyricLine1, View.VISIBLE);
                ResUtil.setVisibility2(lyricLine2, View.VISIBLE);
                ResUtil.setVisibility2(lyricLine3, View.VISIBLE);
                ResUtil.setText2(lyricLine3, musicInfo.authors[2]);
                ResUtil.setText2(lyricLine2, musicInfo.authors[1]);
                ResUtil.setText2(lyricLine1, musicInfo.authors[0]);
            }
        }

        // The author row appears only for a non-blank author. authorType 1 and 2 each get their
        // own icon, and any other type hides the icon.
        if (!StringUtil.isBlank(musicInfo.author)) {
            ResUtil.setVisibility2(infoLayout, View.VISIBLE);
            ResUtil.setText2(subtitleText, musicInfo.author);
            switch (musicInfo.authorType) {
                case 1:
                    ResUtil.setVisibility2(typeIcon, View.VISIBLE);
                    BitmapDrawable bitmapDrawable = PlaybackCore
                            .getInstance().imageCache
                            .getResourceDrawable(R.drawable.ic_live);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    typeIcon.setImageBitmap(bitmap);
                    break;
                case 2:
                    ResUtil.setVisibility2(typeIcon, View.VISIBLE);

                    BitmapDrawable bitmapDrawable2 = PlaybackCore
                            .getInstance().imageCache
                            .getResourceDrawable(R.drawable.ic_replay);
                    Bitmap bitmap2 = bitmapDrawable2.getBitmap();
                    typeIcon.setImageBitmap(bitmap2);
                    break;
                default:
                    ResUtil.setVisibility2(typeIcon, View.GONE);
                    break;
            }
        } else {
            ResUtil.setVisibility2(infoLayout, View.GONE);
        }
        // The tag line is shown only when both tags are non-empty and not both equal to the
        // literal "(null)", ignoring case. With just one "(null)", that literal is still
        // displayed.
        if (!TextUtils.isEmpty(musicInfo.tagPrimary) && !TextUtils.isEmpty(musicInfo.tagSecondary)) {
            if (musicInfo.tagPrimary.equalsIgnoreCase("(null)") && musicInfo.tagSecondary.equalsIgnoreCase("(null)")) {
                tagText.setVisibility(View.GONE);
            } else {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(musicInfo.tagPrimary + " " + musicInfo.tagSecondary);
            }
        } else {
            tagText.setVisibility(View.GONE);
        }
        // Zero hides the badge, and larger counts are capped: 42 shows "42" and 150 shows "99+". A
        // non-zero count does not make the badge visible here; setLikeBadgeVisible controls that.
        if (musicInfo.likeCount == 0) {
            badgeText.setVisibility(View.GONE);
        } else {
            if (musicInfo.likeCount > 99) {
                badgeText.setText("99+");
            } else {
                badgeText.setText(String.valueOf(musicInfo.likeCount));
            }
        }
        // 绑定点赞图标
        if (musicInfo.liked && (likeIcon != null)) {
            likeIcon.setSelected(true);
        }
    }

    /**
     * Does nothing before bindLikeViews has set badgeText.
     */
    public void setLikeBadgeVisible(boolean visible) {
        if (badgeText != null) {
            if (visible) {
                badgeText.setVisibility(View.VISIBLE);
            } else {
                badgeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the story area. Old text views give up their text lists, direct ImageView children
     * are recycled, and then all children are removed before new blocks are added in the order of
     * contents.
     */
    private void bindStoryContent(List<StoryContent> contents) {

        if (storyContainer != null) {
            if (storyContainer != null) {
                for (int i = 0; i < storyContainer.getChildCount(); i++) {
                    View view = storyContainer.getChildAt(i);
                    if (view instanceof StoryTextView) {
                        StoryTextView storyTextView = ((StoryTextView) view);
                        if (storyTextView != null) {
                            storyTextView.clearTextList();
                        }
                    } else if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        ResUtil.recycleImage(imageView, true);
                    }
                }
            }
            // Clearing the container here also detaches an emptyText added by an earlier call, so
            // it can be added again below without already having a parent.
            storyContainer.removeAllViews();
            // Image blocks take StoryTextView.textWidth as their width. When that is not yet
            // positive, they use mediaIndex minus twice the horizontal padding.
            int resizeWidth = (int) StoryTextView.textWidth;
            if (resizeWidth <= 0) {
                resizeWidth = (PlaybackCore.getInstance().mediaIndex) - ((int) (activity.getResources().getDimension(R.dimen.padding_horizontal)) * 2);
            }

            if (contents != null && !contents.isEmpty()) {

                for (StoryContent storyContent : contents) {
                    // Entries titled "text" become StoryTextView blocks built from the entry's
                    // images list. Entries titled "image" become inflated frames. Entries with any
                    // other title are skipped.
                    if ("text".equals(storyContent.title)) {
                        StoryTextView storyTextView = new StoryTextView(activity);
                        storyTextView.setTextList(storyContent.images);
                        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.bottomMargin = (int) activity.getResources().getDimension(
                                R.dimen.story_image_margin_bottom);
                        storyContainer.addView(storyTextView, lp);
                    } else if ("image".equals(storyContent.title)) {
                        Logger.logDebug("ContentView", "storyContent.width :" + storyContent.likeCount);
                        Logger.logDebug("ContentView", "storyContent.height :" + storyContent.commentCount);
                        FrameLayout imageFrame = (FrameLayout) activity.getLayoutInflater().inflate(
                                R.layout.activity_content_storyimage, null);
                        // The entry's likeCount and commentCount are logged and used as the source
                        // width and height. The height scales with them: resizeWidth 1000,
                        // likeCount 500 and commentCount 300 give a 1000×600 block. A likeCount of
                        // 0 or less is replaced by resizeWidth, so the divisor is never zero
                        // unless resizeWidth is.
                        int w = storyContent.likeCount;
                        if (storyContent.likeCount <= 0) {
                            Logger.logDebug("ContentView", "storyContent.width <=0 :" + resizeWidth);
                            w = resizeWidth;
                        }
                        LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                                resizeWidth, (resizeWidth * storyContent.commentCount)
                                / w);
                        lp.bottomMargin = (int) activity.getResources().getDimension(
                                R.dimen.story_image_margin_bottom);
                        storyContainer.addView(imageFrame, lp);
                    }
                }
            } else {
                // A null or empty list shows only the empty-text view, filling the container.
                ResUtil.setVisibility2(emptyText, View.VISIBLE);
                LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                storyContainer.addView(emptyText, lp);
            }

        }
    }

    /**
     * 下载图片数据
     */
    void loadStoryImages(List<StoryContent> contents) {
        // Pairs the container's frames, in order, with the "image" entries of contents, in order.
        // j keeps its place across children, so the nth frame loads the nth image entry. This
        // relies on bindStoryContent having built the frames from the same list, and an exception
        // in one frame is swallowed so the loop goes on.
        if (storyContainer != null) {
            if (storyContainer != null && contents != null && !contents.isEmpty()) {
                int j = 0;
                for (int i = 0; i < storyContainer.getChildCount(); i++) {
                    View view = storyContainer.getChildAt(i);
                    if (view != null) {
                        try {
                            if (view instanceof FrameLayout) {
                                FrameLayout frameLayout = (FrameLayout) view;
                                for (; j < contents.size(); j++) {
                                    if ("image".equals(contents.get(j).title)) {
                                        loadStoryImage(frameLayout, contents.get(j).summary);
                                        j++;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the frame to its loading state and starts fetching the image. Nothing happens if
     * the frame lacks either the progress view or the image view.
     */
    private void loadStoryImage(FrameLayout fl, String url) {
        if (fl != null) {
            LinearLayout ll = (LinearLayout) fl.findViewById(R.id.image_progress);
            ImageView imageView = (ImageView) fl.findViewById(R.id.image_story);
            if (ll != null && imageView != null) {
                String imageUrl = BitmapUtil.resolveImageUrl(url);
                ll.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // Both views are tagged with a fixed prefix plus the resolved URL. The 540 case of
                // handleMessage finds them again by tag, so the prefixes here and there must
                // match.
                ll.setTag("ImageContentBackground" + imageUrl);
                imageView.setTag("ImageContent" + imageUrl);
                String uri;
                if (!StringUtil.isBlank(imageUrl)) {
                    uri = PlaybackCore.getInstance().imageCache.getFilePath(imageUrl, new ImageUrlListener(this));
                } else {
                    uri = null;
                }
                // When getFilePath returns a path right away, the image is shown after one second.
                // Otherwise nothing more happens in this method; ImageUrlListener was handed over
                // for the rest.
                if (!StringUtil.isBlank(uri)) {
                    scheduleImageShow(uri, imageUrl, 1000);
                }
            }
        }
    }

    /**
     * 通过handler延迟显示故事图片
     */
    final void scheduleImageShow(String uri, String imageUrl, int aniDelaySecs) {
        // Posts message 540 carrying both strings as a StringPair. The delay goes to
        // sendMessageDelayed, which takes milliseconds, so the 1000 from loadStoryImage is one
        // second.
        Message message = handler.obtainMessage();
        message.what = 540;
        message.obj = new StringPair(uri, imageUrl);
        handler.sendMessageDelayed(message, aniDelaySecs);
    }

    /**
     * 下载封面
     */
    void loadCover(ViewMusicDataInfo musicInfo, OnDoneListener animListener) {
        // Requests the cover bitmap at screenWidth. Nothing is requested for a null item or a
        // blank resolved URL.
        Bitmap bitmap = null;
        if (musicInfo != null) {
            String imageUrl = BitmapUtil
                    .resolveImageUrl(musicInfo.storyCoverUri);
            if (!StringUtil.isBlank(imageUrl)) {
                PlaybackCore core = PlaybackCore.getInstance();
                bitmap = core.imageCache.getBitmapAsync(screenWidth, imageUrl,
                        new ImageBitmapListener(this, animListener));
            }
            // When getBitmapAsync returns a bitmap at once, the cover is shown and faded in here.
            // With a null result nothing is shown here, and the same animListener was also handed
            // to ImageBitmapListener.
            if ((bitmap != null) && (coverView != null)) {
                coverView.setVisibility(View.VISIBLE);
                coverView.setImageBitmap(bitmap);
                Animation imgAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_welcome_img);
                imgAnim.setAnimationListener(new CoverAnimationListener(this, animListener));
                coverView.startAnimation(imgAnim);
            }
        }
    }

    /**
     * Tears the screen down. It drops the item and its contents list, recycles images, clears text
     * lists and removes all views. It has no effect before bindView has set rootLayout.
     */
    public void clearContent() {
        if (rootLayout != null) {
            dampView = null;
            if (musicInfo != null && musicInfo.contents != null) {
                musicInfo.contents.clear();
                musicInfo.contents = null;
            }
            musicInfo = null;
            // Clears the cover and item references first, so no later step reaches the old item
            // while the views are being emptied.
            ResUtil.recycleImage(coverImageView, true);
            if (storyContainer != null) {
                for (int i = 0; i < storyContainer.getChildCount(); i++) {
                    View view = storyContainer.getChildAt(i);
                    if (view instanceof StoryTextView) {
                        StoryTextView storyTextView = ((StoryTextView) view);
                        if (storyTextView != null) {
                            storyTextView.clearTextList();
                        }
                    } else if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        ResUtil.recycleImage(imageView, false);
                    }
                }
                storyContainer.removeAllViews();
            }
            // Removing every view from the root means the screen has to be bound again with
            // bindView before it can show content.
            rootLayout.removeAllViews();
        }


    }

    @SuppressLint("ResourceAsColor")
    private void applyTheme() {
        // AppPrefs.isOpenLight picks the day or night colours for the header, content, root, empty
        // text, story text and cover background. headerPresenter must already be bound.
        Resources resources = activity.getResources();
        boolean dayMode = AppPrefs.isOpenLight();
        if (dayMode) {
            ResUtil.setBackgroundColorRes(headerPresenter.getContentView(),
                    R.color.story_theme_day);
            ResUtil.setBackgroundColorRes(contentLayout,
                    R.color.story_theme_day);
            ResUtil.setBackgroundColorRes(rootLayout,
                    R.color.story_theme_day);
            ResUtil.setTextColorRes(emptyText,
                    R.color.stroy_description_color_day);
            // setPaintTextColor is a static call, so the colour is set on the StoryTextView class
            // rather than on one view.
            StoryTextView.setPaintTextColor(resources.getColor(R.color.story_color_day));
            ResUtil.setImageRes(coverImageView, R.color.story_cover_bg_day);
        } else {
            ResUtil.setBackgroundColorRes(headerPresenter.getContentView(),
                    R.color.story_theme_night);
            ResUtil.setBackgroundColorRes(contentLayout,
                    R.color.story_theme_night);
            ResUtil.setBackgroundColorRes(rootLayout,
                    R.color.story_theme_night);
            ResUtil.setTextColorRes(emptyText,
                    R.color.stroy_description_color_night);
            StoryTextView.setPaintTextColor(resources.getColor(R.color.story_color_night));
            ResUtil.setImageRes(coverImageView, R.color.story_cover_bg_night);
        }
    }

    /**
     * Returns true when the player already holds this item's music id. The error music counter is
     * reset to 0, and the id is saved as the last and current music in every case with an item
     * set.
     */
    public boolean handleMusicPlayback() {
        boolean isSameMusic = false;
        if (musicInfo != null) {
            AppPrefs.setErrorMusic(0);
            PlayerMusicInfo playerMusicInfo = new PlayerMusicInfo();
            PlayerControl.loadMusicInfo(playerMusicInfo);
            if (playerMusicInfo != null) {
                // Example: the player holds id 7 and the item is 9, so playback stops, 9 is saved,
                // and play starts if nothing is playing. With both at 7, nothing is stopped or
                // started.
                if (playerMusicInfo.musicId != musicInfo.musicId) {
                    PlayerControl.stop();
                } else {
                    isSameMusic = true;
                }
            }
            AppPrefs.setLastMusic(musicInfo.musicId);
            PlaybackCore.getInstance().currentMusicId = musicInfo.musicId;

            if (isSameMusic) {
                Logger.logDebug("ContentView", "handleMusic isSameMusic");
            } else {
                Logger.logDebug("ContentView", "handleMusic Player.pause");
                if (!PlayerControl.isPlaying()) {
                    PlayerControl.play();
                }
            }
        }

        return isSameMusic;
    }

    /**
     * Shows the empty state: the cover bitmap is cleared, the author and lyric lines are hidden,
     * and the story area holds only the empty-text view.
     */
    public void showStoryPlaceholder() {
        ResUtil.setImageBitmap2(coverView, null);
        Logger.logDebug("StoryContentView", "mImgStoryCover, null");
        ResUtil.setVisibility2(infoLayout, View.GONE);
        ResUtil.setVisibility2(lyricLine1, View.GONE);
        ResUtil.setVisibility2(lyricLine2, View.GONE);
        ResUtil.setVisibility2(lyricLine3, View.GONE);
        ResUtil.setVisibility2(emptyText, View.VISIBLE);
        if (storyContainer != null) {
            storyContainer.removeAllViews();
            LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            storyContainer.addView(emptyText, lp);
        }
    }

    /**
     * 显示指定music的内容，前台时延迟刷新
     */
    public void showContent(ViewMusicDataInfo musicInfo, boolean animate) {
        // hasPendingContent is set on every call and never reset in this class. In the foreground,
        // a PlayerRefreshTask runs 50 ms later, so it always runs after the bindContent call
        // below.
        hasPendingContent = true;
        if (!AppPrefs.isAppUnderBackground()) {
            Logger.logDebug("ContentView", "!PreferencesUtil.isAppUnderBackground");
            handler.postDelayed(new PlayerRefreshTask(this, animate), 50);
        } else {
            Logger.logDebug("ContentView", "isAppUnderBackground");
        }
        if (dampView != null) {
        }
        // Binding happens at once on the calling thread in both foreground and background.
        bindContent(musicInfo);
    }

    /**
     * Shows the registration dialog. Its two buttons get CancelBindListener and
     * CancelUnbindListener, each holding the dialog.
     */
    private void showRegisterDialog() {
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        View view = layoutinflater.inflate(R.layout.dialog_register, null);
        // The dialog is kept in a local variable, not in the dialog field, so the dismiss calls in
        // handleMessage never close it.
        Dialog dialog = AlertHelper.showDialog(activity, view);
        ImageView imageview = (ImageView) view.findViewById(R.id.id_btn_regviabind_submit);
        ImageView imageviewCancel = (ImageView) view.findViewById(R.id.id_share_cancel);
        imageview.setOnClickListener(new CancelBindListener(this, dialog));
        imageviewCancel.setOnClickListener(new CancelUnbindListener(this, dialog));
    }

    /**
     * The dialog is built again whenever none is showing. While one is showing, later calls reuse
     * it and the new dialogKey is not applied, because the submit listener keeps the first key.
     */
    private void showNicknameDialog(String dialogKey) {
        if (dialog == null || !dialog.isShowing()) {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            View view = layoutinflater.inflate(R.layout.dialog_set_nickname, null);
            dialog = AlertHelper.showDialogNotCancelable(activity, view);
            // dialogMessageText is replaced with each newly built dialog. The 551 failure branch
            // writes its hint into whichever view is current.
            dialogMessageText = (TextView) view.findViewById(R.id.txt_dialogtip);
            EditText editNick = (EditText) view.findViewById(R.id.edit_nickname);
            ImageView imageview = (ImageView) view.findViewById(R.id.id_btn_nickname_submit);

            imageview.setOnClickListener(new ThirdPartyLoginListener(this, editNick, dialogKey));
            editNick.addTextChangedListener(new MaxLengthTextWatcher(this, editNick));
        }
    }

    /**
     * Registers with the stored QQ token, user id, sex and the given key, and labels the platform
     * "QQ", the same literal the 551 case compares against.
     */
    void registerQQUser(String dialogKey) {
        Logger.logInfo("BWCore", "registerUser registerQQ" + dialogKey);
        String accessTokenM = QqPreferences.getAccessToken();
        String openId = QqPreferences.getUserId();
        String userPlatform = "QQ";
        String dObj = dialogKey;
        int gender = QqPreferences.getSex();
        TaskLauncher.registerUser(accessTokenM, openId, userPlatform, dObj, gender);
    }

    /**
     * Does the same as registerQQUser using the Sina preferences. The uid is converted to a string
     * and the platform is labelled "SINA".
     */
    void registerSinaUser(String dialogKey) {
        Logger.logInfo("BWCore", "registerUser registerQQ s" + dialogKey);
        String oauth2ToM = SinaUserPrefs.getAccessToken();
        String uid = String.valueOf(SinaUserPrefs.getUid());
        String userPlatform = "SINA";
        String dObj = dialogKey;
        int gender = SinaUserPrefs.getSex();
        TaskLauncher.registerUser(oauth2ToM, uid, userPlatform, dObj, gender);
    }

    /**
     * Returns true only for a nickname that is not blank and has a GBK width of at most 16. Each
     * rejection shows its own toast, and a null field returns false with no toast.
     */
    boolean validateNickname(EditText editNick) {
        boolean valid = false;
        if (editNick != null) {
            String nickName = editNick.getText().toString();
            if (StringUtil.isBlank(nickName)) {
                ToastUtil.showToastRes(activity,
                        R.string.alert_nickname_blank);
            } else {
                // The limit is measured with StringUtil.getGbkWidth rather than the character
                // count, and the same 16 is put into the toast text.
                if (StringUtil.getGbkWidth(nickName.toString()) > 16) {
                    ToastUtil.showToast(activity, activity.getString(
                            R.string.alert_nickname_oversize, 16));

                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Reached from onLikeClicked when login has not started. With no saved user it asks the user
     * to register; otherwise it starts login with the saved id and the two stored strings.
     */
    private void shareMusic() {
        String platform = AppPrefs.getRegisterPlatform();
        int userId = AppPrefs.getUserId();
        String oauth2to = AppPrefs.getUserName();
        String imgURL = AppPrefs.getPassword();
        // A user id of 0 or a blank register platform both count as having no account.
        if (userId == 0 || StringUtil.isBlank(platform)) { // no user info
            showRegisterDialog();
        } else { // already login
            if (!UserPrefs.isLoginStarted()) {
                TaskLauncher.login(String.valueOf(userId), oauth2to, imgURL);
            }
        }
    }

    /**
     * 处理handler消息，总是返回false
     */
    public boolean handleMessage(Message msg) {
        // Every case updates the UI or forwards work, and the method returns false whatever the
        // message.
        boolean singleResult = false;
        int message = R.string.text_music_play_error;
        switch (msg.what) {

            // The playback error toast is shown only while an item is bound. arg1 0 reports a
            // download error, 2 a cache error, and any other value the general play error.
            case 506:
                if (musicInfo != null) {
                    switch (msg.arg1) {
                        case 0:
                            message = R.string.text_music_download_error;
                            break;
                        case 2:
                            message = R.string.text_cache_create_error;
                            break;
                        default:
                            break;
                    }
                    ToastUtil.showToastRes(activity, message);
                }
                break;
            // Messages 533 and 534 are passed on to MessageCenter as 116 and 117.
            case 533:
                MessageCenter.getInstance().sendMessage(116);
                break;
            case 534:
                MessageCenter.getInstance().sendMessage(117);
                break;
            // Finds the tagged image and progress views from loadStoryImage. It shows the bitmap
            // scaled to the progress layout's width, fades it in and sets a long-click listener. A
            // view that is no longer in the layout leaves the message unused.
            case 540:
                if (msg.obj instanceof StringPair) {
                    StringPair stringPair = (StringPair) msg.obj;
                    ImageView imageView = (ImageView) rootLayout
                            .findViewWithTag("ImageContent"
                                    + stringPair.localPath);
                    LinearLayout ll = (LinearLayout) rootLayout.findViewWithTag("ImageContentBackground"
                            + stringPair.localPath);
                    if (imageView != null && ll != null) {
                        String imageUrl = stringPair.url;
                        int w = ll.getWidth();
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(PlaybackCore.getInstance().imageCache.getBitmapBySize(imageUrl, w));
                        Animation imgAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_welcome_img);
                        imgAnim.setAnimationListener(new ImageFadeInListener(this));
                        imageView.startAnimation(imgAnim);

                        ConsumeLongClickListener onLongClickListener = new ConsumeLongClickListener(this);
                        imageView.setOnLongClickListener(onLongClickListener);
                    }
                }
                break;
            case 551:
                // arg1 0 means success. The platform is recorded only for exactly "QQ" or "SINA",
                // and uploadImageFromUrl runs only when getUserModify returns 1.
                if (msg.arg1 == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (msg.obj instanceof String) {
                        String platform = (String) msg.obj;
                        if (platform.equals("QQ")) {
                            AppPrefs.setRegisterPlatform(platform);
                            if (UserPrefs.getUserModify() == 1) {
                                TaskLauncher.uploadImageFromUrl(QqPreferences.getFaceUrl());
                            }
                        } else if (platform.equals("SINA")) {
                            AppPrefs.setRegisterPlatform(platform);
                            if (UserPrefs.getUserModify() == 1) {
                                TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getFaceUrl());
                            }
                        }
                    }
                    if (musicInfo != null) {
                    }
                } else {
                    // On failure, error code 21501 opens the nickname dialog again with the key
                    // from msg.obj. Any other code closes the dialog and shows a register-failed
                    // toast.
                    if (msg.arg2 == 21501) {
                        if (dialogMessageText != null) {
                            dialogMessageText.setText(R.string.nickname_hint_alert);
                        }
                        if (msg.obj instanceof String) {
                            showNicknameDialog((String) msg.obj);
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToastRes(activity,
                                R.string.text_register_failed);
                    }
                }
                break;
            // Only checks its condition and then breaks, so message 554 has no visible effect.
            case 554:
                if ((msg.arg1 == 0) && musicInfo != null) {
                }
                break;
            // Success needs arg1 0 and arg2 equal to the bound storyId; a result for another story
            // goes to the failure branch. On success the count goes up by one, is written through
            // StoryLikeSQLiteDAO, and the like button is selected.
            case 556:
                if (msg.arg1 == 0 && musicInfo != null && msg.arg2 == musicInfo.storyId) {
                    musicInfo.likeCount = musicInfo.likeCount + 1;
                    StoryLikeSQLiteDAO.update(musicInfo.storyId,
                            musicInfo.likeCount);
                    ToastUtil.showToastResNow(activity, R.string.text_like_remove);
                    StatisticsUtil.endEvent(activity, "detail_top_valid");
                    BaiduBridge.startSdkWithUrl(activity, "detail_top_valid");
                    activity.findViewById(R.id.like_button_image).setSelected(true);
                } else {
                    // Failure details come only from an Integer in msg.obj. Status 1000 clears the
                    // registered-user flag and asks for a retry, and any other status reports the
                    // failure. A non-Integer obj leaves the screen unchanged.
                    if (msg.obj instanceof Integer) {
                        Integer status = (Integer) msg.obj;
                        if (status == 1000) {
                            PlaybackCore.getInstance().setRegUserFlag(false);
                            ToastUtil.showToastRes(activity,
                                    R.string.text_register_error_retry);
                        } else {
                            ToastUtil.showToastResNow(activity, R.string.text_like_remove_failed);
                            StatisticsUtil.endEvent(activity,
                                    "detail_top_invalid");
                            BaiduBridge.startSdkWithUrl(activity, "detail_top_invalid");
                            activity.findViewById(R.id.like_button_image).setSelected(true);
                        }
                    }

                }
                break;
            default:
                break;
        }
        return singleResult;
    }

    /**
     * Calling this twice is tolerated. The second unregister throws "Receiver not registered",
     * which is ignored, while any other IllegalArgumentException is still thrown.
     */
    public void release() {
        clearContent();
        try {
            ResUtil.getAppContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage()
                    .contains("Receiver not registered")) {
                // Ignore this exception
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    /**
     * Loaded once in ensureMenuViews and shared by both panels. collapseShareMenu and
     * collapseDetailMenu play menuEnterAnimation on the panel and menuExitAnimation on the
     * background.
     */
    private Animation menuEnterAnimation;
    private Animation menuExitAnimation;

    LinearLayout shareLayout;

    LinearLayout detailLayout;


    /**
     * The first call inflates the ViewStub. A ViewStub leaves the hierarchy once inflated, so
     * later calls find the inflated view by viewId instead.
     */
    private View findViewOrStub(int stubId, int viewId) {
        View focus = null;
        ViewStub stub = (ViewStub) activity.findViewById(stubId);
        if (stub != null) {
            focus = stub.inflate();

        } else {
            focus = activity.findViewById(viewId);
        }
        return focus;
    }

    /**
     * Builds the menu once, while menuLayout is still null. It sets up the share and detail
     * layouts, both panel controllers, the shared animations and the click and touch handlers.
     */
    private void ensureMenuViews() {
        if (menuLayout == null) {
            View focus = findViewOrStub(R.id.stub_share_menu, R.id.menu_share_layout);
            menuLayout = (RelativeLayout) focus;
            shareLayout = (LinearLayout) menuLayout.findViewById(R.id.menu_share_option_layout);
            if (shareLayout != null) {
                if (menuLayout != null) {
                    detailLayout = (LinearLayout) activity.findViewById(R.id.id_menu_detailmode_layout);
                    if (menuController == null) {
                        // SharePanel receives musicInfo as it is when the menu is first built.
                        // Later items do not reach it through this call, because the block does
                        // not run again.
                        menuController = new SharePanel(detailLayout, musicInfo, activity,
                                new MenuShareCallback(this));

                        if (shareController == null) {
                            if (shareLayout != null) {
                                shareController = new SettingsPanel(shareLayout, null,
                                        activity, new MenuModeCallback(this));

                            }
                        }

                        MenuAnimationListener listener = new MenuAnimationListener(this);

                        menuEnterAnimation = AnimationUtils.loadAnimation(activity,
                                R.anim.anim_menu_enter);
                        menuEnterAnimation.setAnimationListener(listener);

                        menuExitAnimation = AnimationUtils.loadAnimation(activity,
                                R.anim.anim_menu_exit);
                        menuExitAnimation.setAnimationListener(listener);

                        shareLayout.setOnClickListener(new EmptyClickListener(this));
                        detailLayout.setOnClickListener(new IgnoreClickListener(this));
                        View layoutBg = activity.findViewById(R.id.menu_background);
                        // Touching the dimmed background is handled by TouchHideListener. Both
                        // panels get click listeners so taps on them stay with the panel.
                        layoutBg.setOnTouchListener(new TouchHideListener(this));
                    }
                }
            }

        }
    }

    /**
     * Shows the current item again with animation. It does nothing when no item is bound.
     */
    protected void refreshContent() {
        if (musicInfo != null)
            showContent(musicInfo, true);
    }

    /**
     * Guards the open and close methods so a second open or close before the state changes starts
     * no new animation.
     */
    boolean isMenuOpen = false;

    /**
     * Plays the closing animations only while the menu is marked open. This method never changes
     * visibility, so it leaves the share layout visible.
     */
    private void collapseShareMenu() {
        if (isMenuOpen) {
            isMenuOpen = false;
            shareLayout.startAnimation(menuEnterAnimation);
            activity.findViewById(R.id.menu_background).startAnimation(
                    menuExitAnimation);
        }
    }

    /**
     * Makes the menu and share panel visible and runs the open animations. A call while the menu
     * is already marked open does nothing.
     */
    private void expandShareMenu() {
        if (!isMenuOpen) {
            isMenuOpen = true;
            menuLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            Animation mShareOpenAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_menu_open);
            shareLayout.startAnimation(mShareOpenAnimation);
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_menu_background_open);
            activity.findViewById(R.id.menu_background).startAnimation(animation);
        }
    }

    /**
     * Works like expandShareMenu but opens the detail panel. showMenu uses this, while toggleMenu
     * opens the share panel.
     */
    private void expandDetailMenu() {
        if (!isMenuOpen) {
            isMenuOpen = true;
            menuLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            Animation mShareOpenAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_menu_open);
            detailLayout.startAnimation(mShareOpenAnimation);
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_menu_background_open);
            activity.findViewById(R.id.menu_background).startAnimation(animation);
        }
    }


    /**
     * Plays the closing animations on the detail panel and its background, and clears isMenuOpen
     * first so a repeated call does nothing.
     */
    private void collapseDetailMenu() {
        if (isMenuOpen) {
            isMenuOpen = false;
            detailLayout.startAnimation(menuEnterAnimation);
            activity.findViewById(R.id.menu_background).startAnimation(
                    menuExitAnimation);
        }
    }
}
