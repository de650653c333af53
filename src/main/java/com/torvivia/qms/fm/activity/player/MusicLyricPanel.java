/*
 * Drives the player's lyric view: track title and artist, seek and volume bars, play and favorite
 * buttons, and a slide-up share panel. attachTo must follow construction; it inflates the content
 * into the given parent and binds the views that later methods use directly. Track data comes from
 * PlayerControl at play position 1, or otherwise from the hosting NewStoryActivity's current
 * story. While autoRefresh is true, updateProgress reposts ProgressUpdater every 100 ms. The share
 * panel is inflated lazily on first use.
 */
package com.torvivia.qms.fm.activity.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.task.FavoriteDownloadTask;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.DateUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.view.CustomLrc;

import java.util.List;

public class MusicLyricPanel {
    /**
     * Only stores its arguments; no view is looked up until attachTo runs.
     */
    public MusicLyricPanel(Activity activity, Handler handler, ContentView viewInfo) {
        this.activity = activity;
        this.handler = handler;
        this.viewInfo = viewInfo;
    }

    private Activity activity = null;
    Handler handler = null;
    RelativeLayout container = null;
    private TextView currentTimeText, totalTimeText;

    private Animation slideInAnim, slideOutAnim;

    RelativeLayout panelLayout;
    ContentView viewInfo;

    SeekBar progressBar, volumeBar;
    /**
     * Last music-stream volume read from AudioManager, mirrored on volumeBar.
     */
    int currentVolume;

    public CustomLrc lyricView;

    private TextView titleText, artistText;

    /**
     * The SharePanel built by the first ensurePanelInflated call; null until then.
     */
    public SharePanel lyricController = null;
    PlayerMusicInfo musicInfo;

    private ImageView favoriteButton;

    ImageView playButton;

    /**
     * While false, updateProgress neither updates the views nor reposts itself, which stops the
     * refresh loop.
     */
    public boolean autoRefresh = true;

    private int maxVolume;

    AudioManager audioManager;

    /**
     * Cached icon state that lets setPlayingIcon skip redundant image changes.
     */
    boolean playing = false;

    /**
     * Returns early when the argument equals the cached state. Otherwise the icon and the cache
     * follow PlayerControl's play position rather than the argument: 1 gives the pause icon,
     * anything else the play icon. For example, calling with true at position 2 sets the play icon
     * and leaves playing false.
     */
    public void setPlayingIcon(boolean isPlaying) {
        if (isPlaying == playing) {
            return;
        }
        if (playButton != null) {
            if (PlayerControl.getPlayPosition() == 1) {
                playing = true;
                playButton.setImageResource(R.drawable.story_pause_selector);
            } else {
                playing = false;
                playButton.setImageResource(R.drawable.story_play_selector);
            }
        }
    }

    public void setFavorite(boolean favoriteState) {
        if (favoriteButton != null) {
            favoriteButton.setSelected(favoriteState);
        }
    }

    /**
     * Reads the state from the button's selected flag, so it returns false before attachTo has
     * run.
     */
    public boolean isFavorite() {
        if (favoriteButton != null) {
            return favoriteButton.isSelected();
        }
        return false;
    }

    /**
     * Runnable for the refresh loop; updateProgress removes any pending copy of it before posting
     * it again.
     */
    Runnable progressRunnable = new ProgressUpdater(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);

    /**
     * Inflates the content layout into parent and binds every view; the methods called here and
     * later use those views. The favorite state is read from the activity only when it is a
     * NewStoryActivity, and that path dereferences viewInfo.musicInfo.
     */
    public void attachTo(RelativeLayout parent) {
        this.container = parent;
        RelativeLayout content = (RelativeLayout) activity.getLayoutInflater().inflate(
                R.layout.music_lyric_panel_content, parent
                );

        lyricView = (CustomLrc) content.findViewById(R.id.playing_lyric);

        titleText = (TextView) content.findViewById(R.id.song_name);
        artistText = (TextView) content.findViewById(R.id.song_artist);
        currentTimeText = (TextView) content.findViewById(R.id.current_time);
        totalTimeText = (TextView) content.findViewById(R.id.total_time);
        progressBar = (SeekBar) content.findViewById(R.id.progress_bar);
        volumeBar = (SeekBar) content.findViewById(R.id.volume_bar);

        favoriteButton = (ImageView) content.findViewById(R.id.favorite);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));

        playButton = (ImageView) content.findViewById(R.id.toggle_playback);
        playButton.setOnClickListener(new PlayPauseClickListener(this));

        ((ImageView) content.findViewById(R.id.story_share)).setOnClickListener(new PanelToggleListener(this));

        initVolume();

        refreshPlayState();
        if (activity instanceof NewStoryActivity) {
            NewStoryActivity vtActivity = (NewStoryActivity) activity;
            if (vtActivity.isFavorite(this.viewInfo.musicInfo.storyId)) {
                favoriteButton.setSelected(true);
            }
        }
    }

    /**
     * Position 1 binds the track that PlayerControl reports; any other position binds the
     * activity's current story. In both cases setPlayingIcon then picks the icon from the same
     * position.
     */
    public void refreshPlayState() {
        if (PlayerControl.getPlayPosition() == 1) {
            bindPlayingMusic();
            setPlayingIcon(true);
        } else {
            bindStoryMusic();
            setPlayingIcon(false);
        }
    }

    /**
     * Unlike setPlayingIcon, this sets the icon straight from the argument and does not update the
     * cached playing flag.
     */
    public void setPlayIcon(boolean play) {
        if (playButton != null) {
            if (play) {
                playButton.setImageResource(R.drawable.story_pause_selector);
            } else {
                playButton.setImageResource(R.drawable.story_play_selector);
            }
        }
    }

    /**
     * A selected button means the story is already a favorite. In that case a network type of
     * -1001 only shows a toast; otherwise the story is unfavourited through TaskLauncher and the
     * button is cleared. An unselected button logs statistics and adds the favorite. Before
     * adding, it fills PlaybackCore.favoriteList from the database when that list is null, so the
     * duplicate check below sees the stored records.
     */
    public void toggleFavorite() {
        if (favoriteButton.isSelected()) {
            int netWfork = NetworkUtil.getNetworkType();
            if (-1001 == netWfork) {
                ToastUtil.showToastRes(activity, R.string.player_network_unavailable);
            } else {
                ToastUtil.showToastRes(activity, R.string.delete_collection);
                TaskLauncher.unfavouriteStory(viewInfo.musicInfo.storyId);
                favoriteButton.setSelected(false);
            }
        } else {
            StatisticsUtil.endEvent(activity, "detail_collection");
            BaiduBridge.startSdkWithUrl(activity, "detail_collection");
            if (this.viewInfo.musicInfo != null) {
                if (PlaybackCore.getInstance().favoriteList == null) {
                    PlaybackCore.getInstance().favoriteList = new ReplyPage();
                    List replys = FavoriteStorySQLiteDAO.getAllRecord();
                    if (PlaybackCore.getInstance().favoriteList.replies == null) {
                        PlaybackCore.getInstance().favoriteList.replies = new ItemList<>();
                        if (replys != null && replys.size() > 0) {
                            int reversteSize = replys.size();
                            for (int i = 0; i < reversteSize; i++) {
                                ((ItemList) PlaybackCore.getInstance().favoriteList.replies).add(replys.get(i));
                            }
                        }
                    }
                }
                // When the story is already stored, the button is reselected. If
                // FavoriteDownloadTask.isFullyCached holds for the stored entry, its download
                // state is set to 1 in both the database and PlaybackCore.
                if (PlaybackCore.getInstance().isFavorite(viewInfo.musicInfo.storyId)) {
                    ToastUtil.showToastRes(activity, R.string.dialog_exist_favor);
                    if (FavoriteDownloadTask.isFullyCached(PlaybackCore.getInstance().findFavoriteByStoryId(
                            viewInfo.musicInfo.storyId)
                            )) {
                        FavoriteStorySQLiteDAO.update(viewInfo.musicInfo.storyId, 1);
                        PlaybackCore.getInstance().setFavoriteDownState(viewInfo.musicInfo.storyId, 1);
                    }
                    Logger.logInfo("BWCore", " isExistFavoriteStory" + viewInfo.musicInfo.storyId);
                    favoriteButton.setSelected(true);
                } else {
                    Logger.logInfo("BWCore", " favoriteStory" + viewInfo.musicInfo.storyId);
                    TaskLauncher.addFavorite(viewInfo.musicInfo);
                    favoriteButton.setSelected(true);
                }
            }
        }
    }

    /**
     * Re-reads the music stream volume into the bar; this requires initVolume to have set
     * audioManager first.
     */
    public void syncVolume() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(currentVolume);
    }

    /**
     * Sizes volumeBar to the music stream's maximum so bar progress maps one to one onto volume
     * indexes; for example, a maximum of 15 gives a bar from 0 to 15.
     */
    public void initVolume() {
        audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setMax(maxVolume);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(currentVolume);
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    private void bindMusicInfo(PlayerMusicInfo info) {
        if (info == null || lyricView == null)
            return;
        this.musicInfo = info;
        progressBar.setOnSeekBarChangeListener(seekListener);
        lyricView.reset();

        if ((null != musicInfo.lrcPath)) {
            if (musicInfo.lrcPath.startsWith("http://")) {
                lyricView.setLrcUri(musicInfo.lrcPath);
            } else {
                lyricView.setLrcPath(musicInfo.lrcPath);
            }
        }
        if (musicInfo.coverPath != null) {
            // The cover path goes through resolveImageUrl only when AppPrefs.isFavouriteState is
            // true, and the result is written back into musicInfo.
            if (AppPrefs.isFavouriteState()) {
                musicInfo.coverPath = BitmapUtil.resolveImageUrl(musicInfo.coverPath);
            }
            if (!StringUtil.isBlank(musicInfo.coverPath)) {
                if (musicInfo.coverPath.startsWith("http://")) {
                    lyricView.setCoverUri(musicInfo.coverPath);
                } else {
                    lyricView.setCoverPath(musicInfo.coverPath);
                }
            }
        }

        String title = musicInfo.title;
        if (StringUtil.isBlank(title)) {
            title = "未知歌曲";
        }

        Logger.logError("MusicLyicView", "切换歌曲 :" + title);

        if (titleText != null)
            titleText.setText(title);
        String artist = musicInfo.artist;
        if (StringUtil.isBlank(artist)) {
            artist = "未知艺术家";
        }
        if (artistText != null)
            artistText.setText(artist);

        // Ending with updateProgress also restarts the 100 ms refresh loop.
        updateProgress();
    }

    /**
     * Fills a fresh PlayerMusicInfo from PlayerControl and binds it, which replaces musicInfo.
     */
    public void bindPlayingMusic() {
        PlayerMusicInfo info = new PlayerMusicInfo();
        PlayerControl.loadMusicInfo(info);
        bindMusicInfo(info);
    }

    /**
     * Binds the host NewStoryActivity's current story; with any other activity, or with no current
     * story, nothing changes.
     */
    public void bindStoryMusic() {
        ViewMusicDataInfo info = null;
        if (activity instanceof NewStoryActivity) {
            info = ((NewStoryActivity) activity).getCurrentStory();
        }

        if (info != null) {
            bindViewMusicInfo(info);
        }
    }

    /**
     * Binds a story's data the way bindMusicInfo binds a track, but leaves musicInfo untouched. It
     * sets the lyric view's max duration to 2 before loading the lyrics, and it resolves a
     * non-blank cover URL regardless of AppPrefs.
     */
    private void bindViewMusicInfo(ViewMusicDataInfo info) {
        if (info == null || lyricView == null)
            return;
        progressBar.setOnSeekBarChangeListener(seekListener);
        lyricView.reset();
        if ((null != info.lyricUri)) {
            lyricView.setMaxDuration(2);
            if (info.lyricUri.startsWith("http://")) {
                lyricView.setLrcUri(info.lyricUri);
            } else {
                lyricView.setLrcPath(info.lyricUri);
            }

        }
        if (info.albumCoverUri != null && !StringUtil.isBlank(info.albumCoverUri)) {

            info.albumCoverUri = BitmapUtil.resolveImageUrl(info.albumCoverUri);
            if (info.albumCoverUri.startsWith("http://")) {
                lyricView.setCoverUri(info.albumCoverUri);
            } else {
                lyricView.setCoverPath(info.albumCoverUri);
            }
        }

        String title = info.musicName;
        if (StringUtil.isBlank(title)) {
            title = "未知歌曲";
        }

        Logger.logError("MusicLyicView", "切换歌曲 :" + title);

        if (titleText != null) {
            titleText.setText(title);
        }
        String artist = info.musicArtist;
        if (StringUtil.isBlank(artist)) {
            artist = "未知艺术家";
        }
        if (artistText != null)
            artistText.setText(artist);

        updateProgress();

    }

    /**
     * Only at play position 1 are the time labels and the seek bar updated. The bar's max follows
     * the duration only when the duration is positive, and each setter runs only when its value
     * changed. The lyric view's setDuration gets the current progress, or -1 outside position 1.
     * Then, while autoRefresh holds, the pending runnable is removed and posted again 100 ms
     * later.
     */
    public void updateProgress() {
        if (autoRefresh) {

            int totalDuration = -1;
            int duration = -1;

            if (PlayerControl.getPlayPosition() == 1) {
                duration = PlayerControl.getDuration();
                int progress = PlayerControl.getPlayProgress();
                int buffering = PlayerControl.getBufferedLength();
                totalDuration = progress;
                currentTimeText.setText(DateUtil.formatDuration(progress));
                totalTimeText.setText(DateUtil.formatDuration(duration));

                if (duration != progressBar.getMax() && duration > 0) {
                    progressBar.setMax(duration);
                }
                if (buffering != progressBar.getSecondaryProgress()) {
                    progressBar.setSecondaryProgress(buffering);
                }
                if (progress != progressBar.getProgress()) {
                    progressBar.setProgress(progress);
                }
                if (duration > 0) {
                    lyricView.setMaxDuration(duration);
                }

                setPlayingIcon(true);
            }

            lyricView.setDuration(totalDuration);

            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100);
        }
    }

    /**
     * Inflates the ViewStub on first use; the inflated stub leaves the hierarchy, so later calls
     * find the view by layoutId instead.
     */
    private View inflateOrFind(int viewId, int layoutId) {
        ViewStub stub = (ViewStub) activity.findViewById(viewId);
        View view = (stub != null) ? stub.inflate() : activity.findViewById(layoutId);
        return view;
    }

    public void togglePanel() {
        ensurePanelInflated();

        if (panelLayout.getVisibility() != View.VISIBLE) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    /**
     * Returns whether the panel was visible and a hide was started; it inflates the panel first
     * even if the panel was never shown.
     */
    public boolean hidePanelIfShown() {
        ensurePanelInflated();

        boolean handled = (panelLayout.getVisibility() == View.VISIBLE);
        if (handled) {
            hidePanel();
        }
        return handled;
    }

    /**
     * Runs once. It builds the SharePanel with the current story (null outside NewStoryActivity),
     * loads both slide animations sharing one PanelAnimationListener, sets a NoOpClickListener on
     * the content layout and lets a touch on the background hide the panel.
     */
    private void ensurePanelInflated() {
        if (panelLayout == null) {
            panelLayout = (RelativeLayout) inflateOrFind(
                    R.id.music_lyric_controller_stub,
                    R.id.music_lyric_controller_layout
                    );

            contentLayout = (LinearLayout) activity.findViewById(R.id.music_lyric_controller);

            if (lyricController == null) {
                ViewMusicDataInfo info = null;
                if (activity instanceof NewStoryActivity) {
                    info = ((NewStoryActivity) activity).getCurrentStory();
                }
                lyricController = new SharePanel(
                        contentLayout, info, activity,
                        new PlayerShareCallback(this)
                        );

                Animation.AnimationListener listener = new PanelAnimationListener(this);

                slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in);
                slideInAnim.setAnimationListener(listener);

                slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out);
                slideOutAnim.setAnimationListener(listener);

                final NoOpClickListener sink = new NoOpClickListener(this);
                contentLayout.setOnClickListener(sink);

                View bg = panelLayout.findViewById(R.id.music_lyric_bg);
                bg.setOnTouchListener(new PanelTouchListener(this));
            }
        }
    }

    /**
     * The expanded flag stops a repeated show from restarting the animations; both layouts are
     * made visible before the rise and fade-in animations start.
     */
    private void showPanel() {
        if (!expanded) {
            expanded = true;
            panelLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            Animation contentAnim = AnimationUtils.loadAnimation(activity, R.anim.rise_up);
            contentLayout.startAnimation(contentAnim);

            View bg = panelLayout.findViewById(R.id.music_lyric_bg);
            bg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
        }
    }

    LinearLayout contentLayout;

    /**
     * Clears expanded and starts the slide animations; this method itself leaves both layouts
     * VISIBLE.
     */
    final void hidePanel() {
        if (expanded) {
            expanded = false;
            contentLayout.startAnimation(slideInAnim);

            View bg = panelLayout.findViewById(R.id.music_lyric_bg);
            bg.startAnimation(slideOutAnim);
        }
    }

    /**
     * True from showPanel until hidePanel; it guards both methods against repeated calls.
     */
    boolean expanded = false;
}
