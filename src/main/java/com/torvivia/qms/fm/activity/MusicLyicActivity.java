/*
 * Shows lyrics and cover art for the player's current track through a CustomLrc view.
 * refreshMusicInfo loads the player's music info, and only when its musicId differs from the
 * stored one does it reset the view, hand over the lyric and cover sources and start progress
 * updates. updateProgress pushes duration and position into the view and posts progressUpdater on
 * the handler after 100 ms. onDestroy removes that callback before the activity goes away.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.os.Handler;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.view.CustomLrc;

/**
 * Music detail activity
 * 
 */
public class MusicLyicActivity extends BaseActivity {

    /* lrc and cover view */
    public CustomLrc lyricView;
    PlayerMusicInfo musicInfo = new PlayerMusicInfo();
    private Handler handler = new Handler();
    private Runnable progressUpdater = new MusicLyricRefreshTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout_music_lyric);
        lyricView = (CustomLrc) findViewById(R.id.big_square_control);
        refreshMusicInfo();
    }

    public void refreshMusicInfo() {
        PlayerMusicInfo info = new PlayerMusicInfo();
        PlayerControl.loadMusicInfo(info);
        if (info != null) {
            // A matching musicId means the same track, so nothing is reloaded; a new id replaces
            // musicInfo and restarts the view.
            if (musicInfo != null && info.musicId != musicInfo.musicId) {
                if (lyricView != null) {
                    musicInfo = info;
                    lyricView.reset();
                    if (musicInfo.lrcPath != null) {
                        if (musicInfo.lrcPath.startsWith("http://")) {
                            lyricView.setLrcUri(musicInfo.lrcPath);
                        } else {
                            lyricView.setLrcPath(musicInfo.lrcPath);
                        }
                    }
                    if (musicInfo.coverPath != null) {
                        // In favourite state the stored cover path is first resolved through
                        // BitmapUtil, and the result is then checked for blank before use.
                        if (AppPrefs.isFavouriteState()) {
                            musicInfo.coverPath = BitmapUtil
                                    .resolveImageUrl(musicInfo.coverPath);
                        }
                        if (!StringUtil.isBlank(musicInfo.coverPath)) {
                            if (musicInfo.coverPath.startsWith("http://")) {
                                lyricView.setCoverUri(musicInfo.coverPath);
                            } else {
                                lyricView.setCoverPath(musicInfo.coverPath);
                            }
                        }
                    }
                    updateProgress();
                }
            }
        }
    }

    /**
     * Update player's status.
     */
    public void updateProgress() {
        int duration = PlayerControl.getDuration();
        int position = PlayerControl.getPlayProgress();
        PlayerControl.getBufferedLength();
        lyricView.setMaxDuration(duration);
        lyricView.setDuration(position);
        handler.postDelayed(progressUpdater, 100);
    }
            
    @Override
    protected void onResume() {
        super.onResume();
    }
     
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removing the pending updater first keeps it from running against a destroyed activity.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }
}
