/*
 * Wraps one MediaPlayer created at construction and reused for every entry; subclasses decide in
 * play where the source comes from, and startFile does the shared prepare-and-start work. prepared
 * guards every call that needs a prepared player, and each state change goes through setPlayState
 * so receivers hear it. Most methods and both MediaPlayer callbacks lock on the engine, so a
 * completion or error cannot interleave with a command.
 */
package com.torvivia.qms.fm.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * Plays one entry at a time on a MediaPlayer and broadcasts every play-state change as
 * com.aiting.music.player (data/PlaybackReceiver). Play states: 1 playing, 0 paused, -1 stopped
 * (also after the end of a song or an error), -2 prepared but not started, 5 buffering. At the end
 * of a song com.aiting.music.play.next.music is sent too. Read back by PlayerManager as: getState
 * the position, getMode the duration, getBuffered the buffered part (all in ms).
 */
public abstract class PlayerEngine implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	protected final Context context;
	protected final MediaPlayer mediaPlayer;
	protected boolean prepared = false;
	protected int playState = -1;
	/** Percent of the song that is on hand. */
	protected int bufferState = 0;

	protected PlayerEngine(Context context) {
		this.context = context;
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer.setOnCompletionListener(this);
		this.mediaPlayer.setOnErrorListener(this);
	}

	/**
	 * Starts the entry from its beginning.
	 */
	public abstract void play(PlayerMusicInfo info);

	/**
	 * Only a playing song is paused; from any other state the call does nothing and nothing is
	 * broadcast.
	 */
	public synchronized void pause() {
		if (this.playState == 1) {
			this.mediaPlayer.pause();
			setPlayState(0);
		}
	}

	public void resume() {
		start();
	}

	/**
	 * Starts a paused or prepared song; other states are left as they are.
	 */
	public synchronized void start() {
		if (this.prepared && (this.playState == 0 || this.playState == -2)) {
			this.mediaPlayer.start();
			setPlayState(1);
		}
	}

	/**
	 * Keeps the entry, so a later play of the same entry starts it again.
	 */
	public synchronized void stop() {
		// Clearing prepared makes getState and getMode answer 0 and seek do nothing until the next
		// startFile.
		this.prepared = false;
		this.mediaPlayer.reset();
		// The broadcast is skipped when already stopped, so repeated stops do not send -1 again.
		if (this.playState != -1)
			setPlayState(-1);
	}

	public synchronized void reset() {
		stop();
		this.bufferState = 0;
	}

	/**
	 * No broadcast is sent here, and a released MediaPlayer cannot be used again, so the engine is
	 * finished after this call.
	 */
	public synchronized void release() {
		this.prepared = false;
		this.mediaPlayer.release();
		this.playState = -1;
	}

	public synchronized void seek(int position) {
		if (this.prepared)
			this.mediaPlayer.seekTo(position);
	}

	public int getPlayState() {
		return this.playState;
	}

	public int getBufferState() {
		return this.bufferState;
	}

	public synchronized int getState() {
		return this.prepared ? this.mediaPlayer.getCurrentPosition() : 0;
	}

	public synchronized int getMode() {
		return this.prepared ? this.mediaPlayer.getDuration() : 0;
	}

	public int getBuffered() {
		// Widened to long before multiplying, since a duration of 30,000,000 ms times 100 would
		// pass the int range. With 240,000 ms and bufferState 50 this gives 120,000.
		return (int) ((long) getMode() * this.bufferState / 100);
	}

	/**
	 * No audio samples are kept.
	 */
	public byte[] getData() {
		return null;
	}

	/**
	 * Prepares the file at path and starts it, or leaves it prepared (-2) when startNow is false.
	 */
	protected synchronized void startFile(String path, boolean startNow) {
		// prepare blocks until the source is ready, so this method holds the engine lock for the
		// whole load.
		try {
			this.prepared = false;
			this.mediaPlayer.reset();
			this.mediaPlayer.setDataSource(path);
			this.mediaPlayer.prepare();
			this.prepared = true;
			if (startNow) {
				this.mediaPlayer.start();
				setPlayState(1);
			} else {
				setPlayState(-2);
			}
		} catch (Exception e) {
			// Any failure, from a bad path to an unreadable file, leaves prepared false and
			// reports -1.
			this.mediaPlayer.reset();
			setPlayState(-1);
		}
	}

	protected void setPlayState(int state) {
		this.playState = state;
		Intent intent = new Intent("com.aiting.music.player");
		intent.putExtra("com.aiting.music.player.state", state);
		this.context.sendBroadcast(intent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		synchronized (this) {
			setPlayState(-1);
		}
		this.context.sendBroadcast(new Intent("com.aiting.music.play.next.music"));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		synchronized (this) {
			this.prepared = false;
			this.mediaPlayer.reset();
			setPlayState(-1);
		}
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion
		// and no next-song broadcast follows.
		return true;
	}
}
