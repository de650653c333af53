package com.torvivia.qms.fm.activity.player;

import android.view.View;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;

/**
 * If the player's music id matches the story's, position 1 calls pause and shows the play icon,
 * and any other position calls play. A different track is started only when nothing is playing.
 */
class PlayPauseClickListener implements View.OnClickListener {
	final MusicLyricPanel panel;

	PlayPauseClickListener(MusicLyricPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (!PlayerControl.isPlaying()) {
			Logger.logInfo("MusicLyicView", "!Player.isPlaying gg");
		}
		if (PlaybackCore.getInstance().currentMusicId == panel.viewInfo.musicInfo.musicId) {
			Logger.logInfo("MusicLyicView",
					"mCurMusicId == mStoryContentView.mViewInfo.nMusicId");
			if (PlayerControl.getPlayPosition() == 1) {
				PlayerControl.pause();
				panel.playButton.setImageResource(R.drawable.story_play_selector);
			} else {
				PlayerControl.play();
				panel.playButton.setImageResource(R.drawable.story_pause_selector);
			}
		} else {
			Logger.logInfo("MusicLyicView", "if(!Player.isPlaying()){");
			if (!PlayerControl.isPlaying()) {
				panel.viewInfo.handleMusicPlayback();
				// The progress loop starts half a second after playback is requested.
				panel.handler.postDelayed(panel.progressRunnable, 500);
				panel.playButton.setImageResource(R.drawable.story_pause_selector);
			}
		}
	}

}
