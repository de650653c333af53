/*
 * Lyrics page panel that binds the player's current track to its child views and keeps progress in
 * sync. bindMusicInfo looks up the children and loads track info from PlayerControl. Only when the
 * track id has changed does it reset the lyric view, feed it lyric and cover sources, and fill the
 * title and subtitle. updateProgress copies duration, position and buffered length into the time
 * labels, seek bar and lyric view. While refreshData is on, it also posts refreshTask again every
 * 100 ms. Taps go through a GestureDetector: below the title area the lyric view gets a tap first,
 * and the click listener gets it otherwise.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.DateUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;

/**
 * 
 * 显示歌词相关的控件.
 * 
 * 
 */
public class LrcLinearLayout extends LinearLayout implements GestureDetector.OnGestureListener {

    public LinearLayout topLayout;
    public LinearLayout controlPanel;
    public LinearLayout coverContainer;
    private TextView titleText;
    private TextView subtitleText;
    private TextView currentTimeText;
    private TextView remainingTimeText;

    /**
     * 播放进度条.
     * 
     */
    SeekBar seekBar;

    public LrcTextView lrcView;

    /**
     * 唱碟容器，点击时切换播放/暂停.
     * 
     */
    private LinearLayout coverLayout;

    /**
     * 播放/暂停图标.
     * 
     */
    private ImageView playIcon;

    /**
     * While true, each updateProgress call schedules refreshTask again.
     */
    private boolean refreshData = false;

    /**
     * Track currently bound; bindMusicInfo compares musicId against it to decide whether to
     * rebind.
     */
    PlayerMusicInfo currentMusic = new PlayerMusicInfo();

    /**
     * Handler bound to the looper of the thread that builds the view; refreshTask runs on that
     * thread.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new LrcMusicChangeChecker(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new LrcProgressSeekListener(
            this);
    private GestureDetector gestureDetector = new GestureDetector(
            getContext(), this);

    public LrcLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcLinearLayout(Context context) {
        super(context);
    }

    public Bitmap getDefLrcBitmap() {
        return lrcView != null ? lrcView.getDefLrcBitmap() : null;
    }

    /**
     * Runs on every bindMusicInfo, so lookups and the cover click listener are redone each time.
     * An id missing from the layout leaves its field null. Most users check for that, but the
     * touch code reads topLayout directly, so touches assume bindMusicInfo has already run.
     */
    private void initViews() {
        Logger.logError("LrcLinearLayout", "初始化");
        this.topLayout = (LinearLayout) findViewById(R.id.top_layout);
        this.controlPanel = (LinearLayout) findViewById(R.id.control_panel);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.subtitleText = (TextView) findViewById(R.id.subtitle_text);
        this.currentTimeText = (TextView) findViewById(R.id.current_time);
        this.remainingTimeText = (TextView) findViewById(R.id.remaining_time);
        this.seekBar = (SeekBar) findViewById(R.id.progress_seek);
        this.lrcView = (LrcTextView) findViewById(R.id.lrc_text);
        this.coverContainer = (LinearLayout) findViewById(R.id.cover_container);
        this.playIcon = (ImageView) findViewById(R.id.play_icon);
        this.coverLayout = (LinearLayout) findViewById(R.id.cover_layout);

        if (this.coverLayout != null) {
            coverLayout.setOnClickListener(new LrcPlayPauseClickListener(this));
        }
    }

    /**
     * 设置唱碟的大小
     * 
     */
    final void updateCoverSize() {
        if (coverLayout == null || playIcon == null || coverContainer == null) {
            return;
        }
        // The cover becomes a square with the container's height as its side; a 320 px tall
        // container gives a 320x320 cover.
        int layoutHeight = coverContainer.getHeight();
        // 唱碟设为以容器高度为边长的正方形
        LayoutParams layoutParams = (LayoutParams) coverLayout
                .getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutHeight;
            layoutParams.height = layoutHeight;
            coverLayout.setLayoutParams(layoutParams);
        }

        // updateProgress calls this on every refresh, so the icon keeps following
        // PlayerControl.isPlaying().
        if (PlayerControl.isPlaying()) {
            ResUtil.setImageRes(playIcon, R.drawable.lrc_play_icon);
        } else {
            ResUtil.setImageRes(playIcon, R.drawable.lrc_pause_icon);
        }

    }

    /**
     * Turning refresh on runs an immediate update, which starts the 100 ms repost chain. Turning
     * it off only stops further posts; a task that is already posted still runs.
     */
    public void setRefreshData(boolean refreshFlag) {
        this.refreshData = refreshFlag;
        if (this.refreshData) {
            Logger.logError("LrcLinearLayout", "开始刷新歌词界面");
            this.updateCoverSize();
            this.updateProgress();
        } else {
            Logger.logError("LrcLinearLayout", "停止刷新歌词界面");
        }
    }

    public boolean getRefreshData() {
        return this.refreshData;
    }


    /**
     * 将当前PlayerMusicInfo对象与歌词控件绑定
     * 
     */
    public void bindMusicInfo() {
        // Views are looked up before the id comparison, so even an early return leaves the fields
        // current.
        this.initViews();
        PlayerMusicInfo newMusic = new PlayerMusicInfo();
        PlayerControl.loadMusicInfo(newMusic);

        // 不是新数据时无需更新
        if (newMusic == null || currentMusic == null
                || newMusic.musicId == currentMusic.musicId) {
            return;
        }
        // Returns before currentMusic is replaced, so a later call made when the lyric view is
        // present still binds this track.
        if (lrcView == null) {
            return;
        }
        currentMusic = newMusic;

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            Logger.logError("MOUA", seekBar.getThumbOffset());
        }
        // 开始设置歌词与封面
        {
            lrcView.reset();
            if (currentMusic.lrcPath != null) {
                if (currentMusic.lrcPath.startsWith("http://")) {
                    lrcView.setLrcUri(currentMusic.lrcPath);
                } else {
                    lrcView.setLrcPath(currentMusic.lrcPath);
                }
            }
            // 设置当前封面
            if (currentMusic.coverPath != null) {
                // In favourite state, the cover path is rewritten through
                // BitmapUtil.resolveImageUrl and stored back into currentMusic; the blank check
                // below runs on the rewritten value.
                if (AppPrefs.isFavouriteState()) {
                    currentMusic.coverPath = BitmapUtil
                            .resolveImageUrl(currentMusic.coverPath);
                }
                if (!StringUtil.isBlank(currentMusic.coverPath)) {
                    if (currentMusic.coverPath.startsWith("http://")) {
                        lrcView.setCoverUri(currentMusic.coverPath);
                    } else {
                        lrcView.setCoverPath(currentMusic.coverPath);
                    }
                }
            }

            // A blank title, album or artist falls back to a fixed placeholder string; the
            // subtitle is formatted with album first, then artist.
            String title = currentMusic.title;
            if (StringUtil.isBlank(title)) {
                title = "未知歌曲";
            }
            Logger.logError("LrcLinearLayout", "切换歌曲 《" + title + "》");
            if (titleText != null) {
                titleText.setText(title);
            }

            String album = currentMusic.albumName;
            if (StringUtil.isBlank(album)) {
                album = "未知专辑";
            }
            String artist = currentMusic.artist;
            if (StringUtil.isBlank(artist)) {
                artist = "未知艺术家";
            }
            if (subtitleText != null) {
                subtitleText.setText(getContext().getString(R.string.format_lrc_subtitle, album, artist));
            }

            updateProgress();
        }

    }

    /**
     * 更新播放进度与歌词.
     * 
     */
    public void updateProgress() {
        // Read before the null check. The total comes from getDuration and the secondary progress
        // from getBufferedLength. Remaining is total minus progress: 240000 and 65000 show 175000
        // formatted, with a leading minus.
        final int duration = PlayerControl.getDuration();
        final int progress = PlayerControl.getPlayProgress();
        final int amount = PlayerControl.getBufferedLength();
        if (currentTimeText == null || remainingTimeText == null
                || seekBar == null || lrcView == null) {
            return;
        }
        currentTimeText.setText(DateUtil.formatDuration(progress));
        remainingTimeText.setText("-"
                + DateUtil.formatDuration(duration - progress));

        // Each seek bar value is written only when it differs, so a refresh with unchanged values
        // leaves the bar untouched.
        if (duration != seekBar.getMax()) {
            seekBar.setMax(duration);
        }
        if (amount != seekBar.getSecondaryProgress()) {
            seekBar.setSecondaryProgress(amount);
        }
        if (progress != seekBar.getProgress()) {
            seekBar.setProgress(progress);
        }

        // The lyric view receives the total as its maximum and the position as its current time.
        lrcView.setMaxDuration(duration);
        lrcView.setDuration(progress);

        updateCoverSize();
        if (this.refreshData) {
            handler.postDelayed(refreshTask, 100);
        }
    }

    /**
     * Resolved once when the class is initialised, so App.getInstance() must already return an
     * instance by then.
     */
    public static final int highlightColor = App.getInstance().getResources().getColor(R.color.lrc_x6_highlight_color);
    public static final int normalColor = App.getInstance().getResources().getColor(R.color.lrc_x6_color);

    @Override
    public boolean onDown(MotionEvent e) {
        // Returns false above the seek bar's bottom, or above the top layout's bottom when there
        // is no seek bar, so the detector reports the down as unconsumed and onTouchEvent falls
        // back to LinearLayout. Below that line the down is always claimed, after the lyric view
        // has seen it.
        boolean result = false;
        float currentY = e.getY();
        float top = topLayout.getBottom();
        float bottom = seekBar != null ? seekBar.getBottom() : top;
        if (currentY <= bottom) {
        } else {
            if (lrcView != null) {
                result = lrcView.onSingleTapUp(e);
            }
            if (!result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        return;
    }

    private View.OnClickListener clickListener;

    /**
     * 单击标题区域以下时先交给歌词控件处理，未处理时通知点击监听器.
     * 
     */
    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        float limitY = topLayout.getBottom();
        boolean result = false;

        // Requires the view to be enabled, the tap to be below topLayout and a click listener to
        // be set; without a listener the tap does not reach even the lyric view.
        if (isEnabled() && currentY > limitY) {
            if (clickListener != null) {
                if (lrcView != null) {
                    result = lrcView.onSingleTapUp(ev);
                }
                if (!result) {
                    clickListener.onClick(this);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Stores the listener rather than passing it to View, so clicks reach it only through
     * onSingleTapUp.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // The detector sees every event first; only the events it does not consume reach
        // LinearLayout's handling.
        consumed = this.gestureDetector.onTouchEvent(event);
        if (!consumed) {
            consumed = super.onTouchEvent(event);
        }
        return consumed;
    }
}
