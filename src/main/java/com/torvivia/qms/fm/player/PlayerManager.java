/*
 * Keeps a playlist of PlayerMusicInfo entries and drives either a LocalPlayer or a NetPlayer
 * through three polling threads that the constructor starts. Callers edit the list or call
 * requestNext, requestPrevious or finishNext, which only set nextState and stateChanged. playLoop
 * picks these up every 103 ms, moves currentIndex according to playMode and sets bufferPending.
 * bufferLoop then checks every 102 ms: it stops the engine, fills in missing metadata, picks the
 * local or network player, caches the entry as XML and starts playback, while autoFillLoop refills
 * an empty list every 2 s from the last-played id. Playlist edits lock on the list object itself.
 */
package com.torvivia.qms.fm.player;

import android.content.Context;
import android.content.Intent;

import com.torvivia.net.ApiManager;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.upload.NetPlayer;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AlbumInfo;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.VolumeUtil;
import com.torvivia.qms.fm.util.XmlStoryCodec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerManager {

	private static final String TAG = "BWCore";
	private static final int THREAD_BUFFER_BREAK = 102;
	private static final int THREAD_SLEEP = 103;
	private int startFlag;
	/**
	 * 0 steps through the list, 1 keeps the current entry, 2 steps through the list without
	 * checking the network first; nextPlayMode cycles 0, 1, 2.
	 */
	private int playMode;
	/**
	 * Pending move read by playLoop: -1 previous, 1 next, 2 next after a track ends, 0 reload the
	 * current entry (set by updateState).
	 */
	private int nextState;
	/**
	 * Furthest index reached while the network type is -1001; prepareNextIndex uses it to continue
	 * from there later.
	 */
	private int lastIndex;
	private int currentIndex;
	private boolean stopped;
	/**
	 * Handoff from playLoop to bufferLoop: set after a request is handled, cleared once the
	 * current entry has been loaded or has failed.
	 */
	private boolean bufferPending;
	/**
	 * Set by the request methods and by updateState, cleared by playLoop after it has handled
	 * nextState.
	 */
	private boolean stateChanged;
	/**
	 * The player in use; bufferLoop switches it between localPlayer and netPlayer by the entry's
	 * sourceType.
	 */
	private PlayerEngine engine;
	private LocalPlayer localPlayer;
	private NetPlayer netPlayer;
	private Context context;
	private List<PlayerMusicInfo> playlist;

	public PlayerManager(Context context) {
		this.startFlag = 0;
		this.netPlayer = null;
		this.localPlayer = null;
		this.engine = null;
		this.context = null;
		this.context = context;
		this.netPlayer = new NetPlayer(context);
		this.localPlayer = new LocalPlayer(context);
		this.engine = this.localPlayer;
		this.playlist = new ArrayList<PlayerMusicInfo>();
		this.startFlag = 0;
		this.currentIndex = 0;
		this.lastIndex = 0;
		this.nextState = 0;
		this.stopped = false;
		this.bufferPending = false;
		this.stateChanged = false;
		this.playMode = 2;
		// The loops only poll flags and keep running until release sets stopped.
		new Thread(new BufferRunnable(this)).start();
		new Thread(new PlayLoopRunnable(this)).start();
		new Thread(new AutoFillRunnable(this)).start();
		loadLastPlayed();
	}

	/**
	 * Restores the last-played song from its XML cache into the list; on any failure the list
	 * stays empty, which autoFillLoop later tries to fill from TaskLauncher's cached response.
	 */
	private void loadLastPlayed() {
		try {
			synchronized (this.playlist) {
				int lastMusic = AppPrefs.getLastMusic();
				if (lastMusic > 0) {
					PlayerMusicInfo info = (PlayerMusicInfo) loadInfoFromCache(lastMusic);
					if (info != null) {
						this.playlist.add(info);
						this.currentIndex = 0;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses the XML written by saveInfoToCache for this id and maps it back field by field,
	 * returning null if parsing fails or yields nothing. The entry gets sourceType 1 so bufferLoop
	 * still looks for a local file.
	 */
	private PlayerMusicInfo loadInfoFromCache(int musicId) {
		PlayerMusicInfo info = null;
		try {
			AlbumInfo album = XmlStoryCodec.parseAlbum(FileUtil.createFilePath(FileUtil.musicContentDir, Integer.valueOf(musicId), ".xml"));
			if (album != null) {
				info = new PlayerMusicInfo();
				info.musicId = album.musicId;
				info.sourceType = 1;
				info.duration = album.songDuration;
				info.artist = StringUtil.toNonNull(album.artistName);
				info.albumName = StringUtil.toNonNull(album.albumName);
				info.title = StringUtil.toNonNull(album.songName);
				info.description = StringUtil.toNonNull(album.description);
				info.coverPath = StringUtil.toNonNull(album.imageUrl);
				info.lrcPath = StringUtil.toNonNull(album.lrcUrl);
				info.playUrl = StringUtil.toNonNull(album.highQualityUrl);
				info.lowUri = album.lowQualityUrl;
			} else {
				info = null;
			}
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

	/**
	 * Replaces the current entry with a bare entry for this id at the same position; if the id is
	 * already current it only pauses. updateState then starts the engine or, if it reports -1,
	 * requests a reload at the same index.
	 */
	public void setCurrentById(int musicId) {
		synchronized (this.playlist) {
			PlayerMusicInfo info = new PlayerMusicInfo();
			info.sourceType = 1;
			info.musicId = musicId;
			if (this.playlist.size() <= 0) {
				this.playlist.add(info);
				this.currentIndex = 0;
			} else if (musicId != this.playlist.get(this.currentIndex).musicId) {
				stopCurrent();
				if ((this.currentIndex >= 0) && (this.currentIndex < this.playlist.size()))
					this.playlist.remove(this.currentIndex);
				this.playlist.add(this.currentIndex, info);
				this.currentIndex = this.playlist.indexOf(info);
			} else {
				pausePlayback();
			}
			updateState();
		}
	}

	/**
	 * Same as setCurrentById with a caller-built entry; removing and then inserting at
	 * currentIndex leaves the index on the new entry.
	 */
	public void setCurrentInfo(PlayerMusicInfo info) {
		synchronized (this.playlist) {
			info.sourceType = 1;
			if (this.playlist.size() <= 0) {
				this.playlist.add(info);
				this.currentIndex = 0;
			} else if (info.musicId != this.playlist.get(this.currentIndex).musicId) {
				stopCurrent();
				if ((this.currentIndex >= 0) && (this.currentIndex < this.playlist.size()))
					this.playlist.remove(this.currentIndex);
				this.playlist.add(this.currentIndex, info);
			} else {
				pausePlayback();
			}
			updateState();
		}
	}

	/**
	 * Inserts a bare entry before the current one so it becomes current; e.g. [A,B] at index 1
	 * plus C gives [A,C,B] at index 1. If the id is already current it pauses and broadcasts the
	 * id.
	 */
	public void insertAndPlayById(int musicId) {
		synchronized (this.playlist) {
			PlayerMusicInfo info = new PlayerMusicInfo();
			info.sourceType = 1;
			info.musicId = musicId;
			if (this.playlist.size() <= 0) {
				this.playlist.add(info);
				this.currentIndex = 0;
			} else if (musicId != this.playlist.get(this.currentIndex).musicId) {
				stopCurrent();
				this.playlist.add(this.currentIndex, info);
				this.currentIndex = this.playlist.indexOf(info);
			} else {
				pausePlayback();
				broadcastMusicId(musicId);
			}
			updateState();
		}
	}

	/**
	 * Like insertAndPlayById with a caller-built entry; the index is left as it is and so points
	 * at the inserted entry.
	 */
	public void insertAndPlayInfo(PlayerMusicInfo info) {
		synchronized (this.playlist) {
			info.sourceType = 1;
			if (this.playlist.size() <= 0) {
				this.playlist.add(info);
				this.currentIndex = 0;
			} else if (info.musicId != this.playlist.get(this.currentIndex).musicId) {
				stopCurrent();
				this.playlist.add(this.currentIndex, info);
			} else {
				pausePlayback();
			}
			updateState();
		}
	}

	/**
	 * Inserts a bare entry right after the current one and moves the index onto it; e.g. [A,B] at
	 * index 0 plus C gives [A,C,B] at index 1.
	 */
	public void insertNextById(int musicId) {
		synchronized (this.playlist) {
			PlayerMusicInfo info = new PlayerMusicInfo();
			info.sourceType = 1;
			info.musicId = musicId;
			if (this.playlist.size() <= 0) {
				this.playlist.add(info);
				this.currentIndex = 0;
			} else if (musicId != this.playlist.get(this.currentIndex).musicId) {
				stopCurrent();
				this.playlist.add(1 + this.currentIndex, info);
				this.currentIndex = this.playlist.indexOf(info);
			} else {
				pausePlayback();
				broadcastMusicId(musicId);
			}
			updateState();
		}
	}

	/**
	 * Same as insertNextById with a caller-built entry, but with no broadcast when the id is
	 * already current.
	 */
	public void insertNextInfo(PlayerMusicInfo info) {
		synchronized (this.playlist) {
			info.sourceType = 1;
			if (this.playlist.size() <= 0) {
				this.playlist.add(info);
				this.currentIndex = 0;
			} else if (info.musicId != this.playlist.get(this.currentIndex).musicId) {
				stopCurrent();
				this.playlist.add(1 + this.currentIndex, info);
				this.currentIndex = this.playlist.indexOf(info);
			} else {
				pausePlayback();
			}
			updateState();
		}
	}

	/**
	 * Stops playback and copies the given entries in; index is stored as given, and getCurrent or
	 * moveIndex wrap it into range later.
	 */
	public void setPlaylist(List<PlayerMusicInfo> list, int index) {
		synchronized (this.playlist) {
			stopCurrent();
			this.playlist.clear();
			for (int i = 0; i < list.size(); i++)
				this.playlist.add(list.get(i));
			this.currentIndex = index;
			updateState();
		}
	}

	/**
	 * Removes the first entry with this id and keeps the index on the same song when the removed
	 * one lay before it; e.g. [A,B,C] at index 2 minus A gives [B,C] at index 1. The current entry
	 * is copied first so that, if it was the one removed, requestNext starts another song.
	 */
	public void removeById(int musicId) {
		PlayerMusicInfo current = new PlayerMusicInfo();
		fillFromCurrent(current);
		synchronized (this.playlist) {
			int i = 0;
			while (i < this.playlist.size()) {
				if (musicId != this.playlist.get(i).musicId) {
					i++;
					continue;
				}
				this.playlist.remove(i);
				if (this.currentIndex > i)
					this.currentIndex = (-1 + this.currentIndex);
				// Removing the last entry while it was current pulls the index back to the new
				// last entry, e.g. [A,B,C] at 2 minus C gives index 1.
				if ((this.currentIndex >= this.playlist.size()) && (this.currentIndex > 0))
					this.currentIndex = (-1 + this.playlist.size());
				break;
			}
		}
		// Advances only when the removed id was the current song's id and that id is nonzero.
		if ((current.musicId != musicId) || (current.musicId == 0))
			return;
		requestNext();
	}

	/**
	 * Copies the current entry into the caller's object; leaves it untouched when the list is
	 * empty or the index is past the end.
	 */
	public void fillFromCurrent(PlayerMusicInfo info) {
		synchronized (this.playlist) {
			if ((this.currentIndex >= this.playlist.size()) || (this.playlist.size() <= 0))
				return;
			PlayerMusicInfo.copy(info, (PlayerMusicInfo) this.playlist.get(this.currentIndex));
		}
	}

	private int playlistSize() {
		synchronized (this.playlist) {
			return this.playlist.size();
		}
	}

	/**
	 * Wraps currentIndex into range first (negative goes to the last entry, past the end to the
	 * first), then returns a copy, or null for an empty list.
	 */
	public PlayerMusicInfo getCurrent() {
		synchronized (this.playlist) {
			PlayerMusicInfo info = null;
			if (this.playlist.size() > 0) {
				info = new PlayerMusicInfo();
				this.currentIndex = (this.currentIndex < 0 ? -1 + this.playlist.size() : this.currentIndex);
				this.currentIndex = (this.currentIndex >= this.playlist.size() ? 0 : this.currentIndex);
				PlayerMusicInfo.copy(info, (PlayerMusicInfo) this.playlist.get(this.currentIndex));
			}
			return info;
		}
	}

	/**
	 * Same wrapping as getCurrent but returns the entry itself, so bufferLoop's metadata and
	 * local-path updates stay in the playlist.
	 */
	public PlayerMusicInfo peekCurrent() {
		synchronized (this.playlist) {
			PlayerMusicInfo info = null;
			if (this.playlist.size() > 0) {
				this.currentIndex = (this.currentIndex < 0 ? -1 + this.playlist.size() : this.currentIndex);
				this.currentIndex = (this.currentIndex >= this.playlist.size() ? 0 : this.currentIndex);
				info = (PlayerMusicInfo) this.playlist.get(this.currentIndex);
			}
			return info;
		}
	}

	/**
	 * Setting stopped ends all three loops after their current sleep.
	 */
	public void release() {
		stopCurrent();
		this.localPlayer.release();
		this.netPlayer.release();
		this.stopped = true;
	}

	public int getPlayState() {
		return this.engine.getPlayState();
	}

	public int getBufferState() {
		return this.engine.getBufferState();
	}

	public int getPlayMode() {
		return this.playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public int nextPlayMode() {
		this.playMode = (1 + this.playMode);
		if (this.playMode > 2)
			this.playMode = 0;
		return this.playMode;
	}

	/**
	 * Only records the request; playLoop performs the move on its next pass.
	 */
	public void requestPrevious() {
		this.nextState = -1;
		this.stateChanged = true;
	}

	public void pausePlayback() {
		this.engine.pause();
	}

	public void resumePlayback() {
		this.engine.resume();
	}

	/**
	 * Resets the engine before emptying the list and puts the index back at 0.
	 */
	public void clearPlaylist() {
		this.engine.reset();
		synchronized (this.playlist) {
			this.currentIndex = 0;
			this.playlist.clear();
		}
	}

	public void requestNext() {
		this.nextState = 1;
		this.stateChanged = true;
	}

	/**
	 * Adjusts currentIndex just before moveIndex(true). With network type -1001 it records the
	 * furthest index in lastIndex and, unless at 0, jumps to size so moveIndex wraps to the first
	 * entry. Otherwise, with lastIndex ahead, it goes to lastIndex - 1; e.g. lastIndex 5 and
	 * currentIndex 2 give 4, and moveIndex then lands on 5.
	 */
	private void prepareNextIndex() {
		Logger.logDebug(TAG, "PlayerManage -- fixNext");
		if (-1001 == NetworkUtil.getNetworkType()) {
			if (this.lastIndex < this.currentIndex)
				this.lastIndex = this.currentIndex;
			if (this.currentIndex > 0)
				this.currentIndex = playlistSize();
		} else if ((this.lastIndex >= 1) && (this.lastIndex > this.currentIndex)) {
			this.currentIndex = (-1 + this.lastIndex);
		}
	}

	/**
	 * Advances only when the current entry is a local file (sourceType 0) and the engine reports
	 * play state 1.
	 */
	public void localNext() {
		Logger.logDebug(TAG, "PlayerManage -- localNext");
		PlayerMusicInfo info = getCurrent();
		if ((info != null) && (info.sourceType == 0) && (1 == getPlayState()))
			requestNext();
	}

	/**
	 * playMode 0 advances on this state, mode 1 keeps the entry, and mode 2 has no case for it, so
	 * the index stays where it is.
	 */
	public void finishNext() {
		Logger.logDebug(TAG, "PlayerManage -- omnNextState = NextState.FINISH_NEXT");
		this.nextState = 2;
		this.stateChanged = true;
	}

	/**
	 * Engine state 0 or -2 starts the engine directly; -1 sets nextState 0, which no mode case
	 * matches, so playLoop only sets bufferPending and bufferLoop reloads the current entry.
	 */
	public void updateState() {
		switch (this.engine.getPlayState()) {
		default:
			break;
		case 0:
		case -2:
			this.engine.start();
			break;
		case -1:
			this.nextState = 0;
			this.stateChanged = true;
			break;
		}
	}

	public int getEngineState() {
		return this.engine.getState();
	}

	public int getEngineMode() {
		return this.engine.getMode();
	}

	public int getEngineBuffer() {
		return this.engine.getBuffered();
	}

	public void seekEngine(int position) {
		this.engine.seek(position);
	}

	public void stopCurrent() {
		this.engine.stop();
	}

	public byte[] getEngineData() {
		return this.engine.getData();
	}

	/**
	 * Looks for the song under FileUtil.musicDir as title_id.mp3; when found it sets localPath and
	 * sourceType 0 so bufferLoop uses the local player, otherwise localPath stays empty.
	 */
	public static void resolveLocalFile(PlayerMusicInfo info) {
		try {
			info.localPath = "";
			String oldPath = new String(FileUtil.musicDir + info.musicId + ".mp3");
			String newPath = new String(FileUtil.musicDir + info.title + "_" + info.musicId + ".mp3");
			// A title that resolves outside the music folder, e.g. one containing ../, returns
			// here with the entry otherwise unchanged.
			if (!isInsideDir(FileUtil.musicDir, newPath))
				return;
			// A non-empty file under the id-only name is passed with the titled name to
			// FileUtil.moveFile before the titled path is checked.
			if (FileUtil.isFileNonEmpty(oldPath))
				FileUtil.moveFile(newPath, oldPath);
			File file = new File(newPath);
			if (file.exists() && file.isFile()) {
				info.localPath = new String(newPath);
				info.sourceType = 0;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Compares canonical paths with a trailing separator added, so a sibling such as /music2/x
	 * does not count as inside /music.
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * Loads and starts the current entry for each pending request. bufferPending is cleared on
	 * success and on an exception alike, so a failing entry is not retried until the next request.
	 */
	final void bufferLoop() {
		while (!this.stopped) {
			try {
				// Nothing is loaded until some song id has been stored as last music.
				if (this.bufferPending && AppPrefs.getLastMusic() > 0) {
					this.engine.stop();
					PlayerMusicInfo info = peekCurrent();
					Logger.logWarning(TAG, "threadBuffer strAlbumName:" + info.albumName);
					if (info != null) {
						// An entry holding only an id, as the insert methods create, gets its
						// metadata from ApiManager.
						if ((StringUtil.isBlank(info.playUrl)) && (StringUtil.isBlank(info.title)) && (StringUtil.isBlank(info.artist))) {
							SectionInfo section = (SectionInfo) ApiManager.getInstance().getMusic(info.musicId);
							PlayerMusicInfo.fillFromSection(info, section);
						}
						if (info.sourceType == 1)
							resolveLocalFile(info);
						// resolveLocalFile may have switched the entry to sourceType 0, so the
						// engine is chosen after it.
						if (info.sourceType == 0)
							this.engine = this.localPlayer;
						else
							this.engine = this.netPlayer;
						// saveInfoToCache writes only if no XML exists yet, and setLastMusic lets
						// loadLastPlayed and autoFillLoop bring this song back.
						saveInfoToCache(info);
						AppPrefs.setLastMusic(info.musicId);
						if (info.sourceType == 0) {
							broadcastMusicId(info.musicId);
							this.engine.play(info);
						} else if (-1001 == NetworkUtil.getNetworkType()) {
							this.engine.pause();
							ToastUtil.showToastRes(this.context, R.string.prompt_no_network);
							try {
								Thread.sleep(THREAD_BUFFER_BREAK);
							} catch (Exception e) {
							}
						} else {
							broadcastMusicId(info.musicId);
							this.engine.play(info);
						}
					}
					this.bufferPending = false;
				}
			} catch (Exception e) {
				this.bufferPending = false;
			}
			try {
				Thread.sleep(THREAD_BUFFER_BREAK);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Steps one place and wraps; e.g. size 3 at index 2 forward gives 3, then 0, and index 0
	 * backward gives -1, then 2.
	 */
	private void moveIndex(boolean forward) {
		synchronized (this.playlist) {
			if (this.playlist.size() > 0) {
				this.currentIndex = (this.currentIndex + (forward ? 1 : -1));
				this.currentIndex = (this.currentIndex < 0 ? -1 + this.playlist.size() : this.currentIndex);
				this.currentIndex = (this.currentIndex >= this.playlist.size() ? 0 : this.currentIndex);
			}
		}
	}

	/**
	 * Broadcasts the song id with state -3; send errors are ignored.
	 */
	private void broadcastMusicId(int musicId) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.aiting.music.player");
			intent.putExtra("com.aiting.music.player.state", -3);
			intent.putExtra("com.aiting.music.player.musicid", musicId);
			this.context.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sent by playModes 0 and 1 when a forward move is requested with network type -1001.
	 */
	private void broadcastNoNetwork() {
		try {
			Intent intent = new Intent();
			intent.setAction("com.aiting.music.player.not.net.connection");
			this.context.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	private boolean isOnline() {
		return PlaybackCore.getInstance().playNextMusic();
	}

	// Applies a requested previous/next change to the play position according to the play mode.
	final void playLoop() {
		while (!this.stopped) {
			try {
				if (this.stateChanged) {
					// In mode 0 a backward move never checks the network, while a forward move
					// with network type -1001 pauses and broadcasts instead of moving.
					switch (this.playMode) {
					default:
						break;
					case 0:
						switch (this.nextState) {
						default:
							break;
						case -1: // 上一个
							moveIndex(false);
							break;
						case 1: // 下一个
						case 2: // 播放结束后的下一个
							if (-1001 == NetworkUtil.getNetworkType()) {
								this.engine.pause();
								broadcastNoNetwork();
							} else {
								isOnline();
								prepareNextIndex();
								moveIndex(true);
							}
							break;
						}
						break;
					// Mode 1 never moves the index, so every request reloads the same entry; with
					// network type -1001 it also pauses and broadcasts.
					case 1: //单曲播放
						switch (this.nextState) {
						default:
							break;
						case -1: // 上一个
						case 1:  // 下一个
						case 2:  // 播放结束后的下一个
							if (-1001 == NetworkUtil.getNetworkType()) {
								this.engine.pause();
								broadcastNoNetwork();
							} else {
								isOnline();
							}
							break;
						}
						break;
					// Mode 2 moves without a network check.
					case 2:
						switch (this.nextState) {
						default:
							break;
						case -1: // 上一个
							moveIndex(false);
							break;
						case 1: // 下一个
							prepareNextIndex();
							moveIndex(true);
							break;
						}
						break;
					}
					// Set for every handled request, including ones that left the index alone, so
					// bufferLoop reloads whatever entry is at currentIndex.
					this.bufferPending = true;
					this.stateChanged = false;
				}
			} catch (Exception e) {
			}
			try {
				Thread.sleep(THREAD_SLEEP);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Every 2 s, while the playlist is empty, rebuilds an entry from TaskLauncher's cached
	 * response for the last-played id and starts playback through PlayerControl. An id whose
	 * cached response is not a SectionInfo is stored as the error music, so it is not tried again
	 * while it stays the error music.
	 */
	final void autoFillLoop() {
		if (this.startFlag == 0)
			this.startFlag = 0;
		while (!this.stopped) {
			try {
				int size = playlistSize();
				int lastMusic = AppPrefs.getLastMusic();
				if ((size <= 0) && (lastMusic > 0) && (lastMusic != AppPrefs.getErrorMusic())) {
					Item response = TaskLauncher.getCachedResponse(lastMusic);
					synchronized (this.playlist) {
						Logger.logMessage("准备开始播放歌曲");
						if (response instanceof SectionInfo) {
							SectionInfo section = (SectionInfo) response;
							PlayerMusicInfo info = new PlayerMusicInfo();
							if ((section != null) && (info != null)) {
								PlayerMusicInfo.fillFromSection(info, section);
								this.playlist.add(info);
								VolumeUtil.volumeMuted = true;
								PlayerControl.play();
							}
						} else {
							AppPrefs.setErrorMusic(lastMusic);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				Thread.sleep(2000L);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the entry's metadata as XML for loadInfoFromCache; an existing file is kept as it is,
	 * and an empty XML string is not written.
	 */
	private void saveInfoToCache(PlayerMusicInfo info) {
		try {
			String path = FileUtil.createFilePath(FileUtil.musicContentDir, Integer.valueOf(info.musicId), ".xml");
			File file = new File(path);
			if (!file.exists()) {
				AlbumInfo album = new AlbumInfo();
				album.musicId = info.musicId;
				album.artistName = StringUtil.toNonNull(info.artist);
				album.albumName = StringUtil.toNonNull(info.albumName);
				album.songName = StringUtil.toNonNull(info.title);
				album.description = StringUtil.toNonNull(info.description);
				album.imageUrl = StringUtil.toNonNull(info.coverPath);
				album.lrcUrl = info.lrcPath;
				album.highQualityUrl = info.playUrl;
				album.lowQualityUrl = info.lowUri;
				album.songDuration = info.duration;
				String xml = XmlStoryCodec.albumToXml(album);
				if (xml.length() > 0)
					FileUtil.writeStringToFile(path, xml);
			}
		} catch (Exception e) {
		}
	}
}
