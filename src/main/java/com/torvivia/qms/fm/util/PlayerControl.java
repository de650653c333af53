/*
 * Static helpers that forward each playback command or query to the service binder fetched from
 * App.getInstance() on every call, catching and ignoring any exception. Int queries return -1 and
 * isPlaying returns false when the call throws, so a failure looks the same as those values, while
 * commands simply do nothing.
 */
package com.torvivia.qms.fm.util;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.player.PlayerMusicInfo;

/**
 * 播放器控制，调用出错时忽略异常
 */
public class PlayerControl {

	/**
	 * 正在播放
	 */
	public static boolean isPlaying() {
		// An exception, including a NullPointerException from a missing instance or binder, falls
		// through to false; only a state of exactly 1 gives true.
		try {
			// 播放状态 1 表示正在播放
			if (App.getInstance().getServiceBinder().getState() == 1) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 播放状态，1 表示正在播放，-1异常
	 */
	public static int getPlayPosition() {
		// Stays -1 if the binder call throws; otherwise the raw state is returned, where 1 means
		// playing.
		int pos = -1;
		try {
			pos = App.getInstance().getServiceBinder().getState();
		} catch (Exception e) {
		}

		return pos;
	}

	/**
	 * 播放
	 */
	public static void play() {
		try {
			App.getInstance().getServiceBinder().play();
		} catch (Exception e) {
		}

	}

	/**
	 * 暂停
	 */
	public static void pause() {
		try {
			App.getInstance().getServiceBinder().pause();
		} catch (Exception e) {
		}
	}

	/**
	 * 上一首
	 */
	public static void playPrevious() {
		try {
			App.getInstance().getServiceBinder().previous();
		} catch (Exception e) {
		}
	}

	/**
	 * 停止
	 */
	public static void stop() {
		try {
			App.getInstance().getServiceBinder().clearQueue();
		} catch (Exception e) {
		}
	}

	/**
	 * 读取播放器当前的音乐信息
	 */
	public static void loadMusicInfo(PlayerMusicInfo playerMusicInfo) {
		try {
			// The empty entity is passed to the binder and then copied into playerMusicInfo; if
			// either step throws, playerMusicInfo may be left unchanged or partly filled.
			MusicInfoEntity music = new MusicInfoEntity();
			App.getInstance().getServiceBinder().playMusic(music);
			PlayerMusicInfo.fillFromEntity(playerMusicInfo, music);
		} catch (Exception e) {
		}
	}

	/**
	 * 歌曲时长
	 */
	public static int getDuration() {
		int playModel = -1;
		try {
			playModel = App.getInstance().getServiceBinder().getDuration();
		} catch (Exception e) {
		}
		return playModel;
	}

	/**
	 * 已缓冲的长度
	 */
	public static int getBufferedLength() {
		int repeatModel = -1;
		try {
			repeatModel = App.getInstance().getServiceBinder().getVolume();
		} catch (Exception e) {
		}
		return repeatModel;
	}

	/**
	 * 播放进度
	 */
	public static int getPlayProgress() {
		// Kept as -1 when the binder call fails, the same fallback as the other int getters.
		int playProgress = -1;
		try {
			playProgress = App.getInstance().getServiceBinder().getPosition();
		} catch (Exception e) {
		}
		return playProgress;
	}

	/**
	 * 跳到指定播放位置
	 */
	public static void seekTo(int position) {
		try {
			App.getInstance().getServiceBinder().seekTo(position);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置重复播放模式
	 */
	public static void setRepeatMode(int mode) {
		try {
			App.getInstance().getServiceBinder().setPlayMode(mode);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置播放器自动播放
	 */
	public static void setAutoPlay(boolean value) {
		try {
			App.getInstance().getServiceBinder().setLooping(value);
		} catch (Exception e) {
		}
	}
}
