/*
 * Saves the whole file before starting playback. play stops the current song, then either reuses a
 * finished buffer file or starts a worker thread. The worker posts progress, done or failed
 * messages back. The loading field ties these together: the worker checks it between chunks,
 * handleMessage ignores messages for any other entry, and pause and start decide what happens when
 * the file arrives. All shared state is guarded by this object's lock.
 */
package com.torvivia.net.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torvivia.qms.fm.player.PlayerEngine;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network engine: a worker thread (UploadRunnable) fetches playUrl into the buffer directory and
 * reports to the handler (UploadHandler) on the thread that made this player; the song starts once
 * it is all there. bufferState follows the download. A finished buffer file is played again
 * without a download.
 */
public class NetPlayer extends PlayerEngine {

	private static final int MSG_PROGRESS = 1;
	private static final int MSG_DONE = 2;
	private static final int MSG_FAILED = 3;

	private final Handler handler;
	/** The entry being fetched; stop() clears it, which ends the worker's loop. */
	private PlayerMusicInfo loading = null;
	private String bufferPath = null;
	private boolean startWhenReady = true;
	private int fetchCount = 0;

	public NetPlayer(Context context) {
		super(context);
		this.handler = new UploadHandler(this);
	}

	@Override
	public synchronized void play(PlayerMusicInfo info) {
		// stop clears loading first, so a fetch still running for an earlier song ends at its next
		// chunk and its late messages are dropped.
		stop();
		this.bufferPath = FileUtil.createFilePath(FileUtil.bufferDir, info.musicId, ".mp3");
		this.startWhenReady = true;
		// A non-empty file at the buffer path counts as complete, because the worker moves a file
		// there only after a full fetch.
		if (FileUtil.isFileNonEmpty(this.bufferPath)) {
			this.bufferState = 100;
			startFile(this.bufferPath, true);
			return;
		}
		this.bufferState = 0;
		this.loading = info;
		// State 5 marks the running fetch; pause and start test for it.
		setPlayState(5);
		new Thread(new UploadRunnable(this)).start();
	}

	/**
	 * A pause while buffering leaves the song prepared but not started.
	 */
	@Override
	public synchronized void pause() {
		if (this.playState == 5) {
			this.startWhenReady = false;
			setPlayState(0);
		} else {
			super.pause();
		}
	}

	@Override
	public synchronized void start() {
		// Starting a paused fetch only restores state 5 and startWhenReady; playback still waits
		// for MSG_DONE.
		if (this.loading != null && this.playState == 0) {
			this.startWhenReady = true;
			setPlayState(5);
		} else {
			super.start();
		}
	}

	@Override
	public synchronized void stop() {
		this.loading = null;
		super.stop();
	}

	private synchronized boolean isFetching(PlayerMusicInfo info) {
		return this.loading == info;
	}

	/**
	 * Worker body. The temporary name is unique per fetch, so an abandoned fetch of the same song
	 * never writes into a newer one.
	 */
	final void execute() {
		PlayerMusicInfo info;
		String path;
		String tmpPath;
		// loading, bufferPath and the counter are read together under the lock, so the worker uses
		// the path set by the same play call that set loading.
		synchronized (this) {
			info = this.loading;
			path = this.bufferPath;
			// The first fetch writes <bufferPath>.1.dwl; a replay while it still runs writes
			// .2.dwl.
			tmpPath = path + "." + (++this.fetchCount) + ".dwl";
		}
		// A play followed by stop before this thread ran leaves loading null, and the worker then
		// posts nothing.
		if (info == null)
			return;
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean done = false;
		try {
			conn = (HttpURLConnection) new URL(info.playUrl).openConnection();
			conn.setConnectTimeout(DownloadUtil.getConnectTimeout());
			conn.setReadTimeout(DownloadUtil.getReadTimeout());
			// getInputStream throws for error statuses, which ends in MSG_FAILED.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(tmpPath);
			byte[] buffer = new byte[8192];
			int count = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				if (!isFetching(info))
					break;
				out.write(buffer, 0, read);
				count += read;
				// arg1 carries the bytes so far and arg2 the total, with info as the token that
				// handleMessage compares.
				this.handler.obtainMessage(MSG_PROGRESS, count, total, info).sendToTarget();
			}
			out.close();
			out = null;
			// The file moves into place only if this fetch is still current and, when a length was
			// sent, every byte arrived.
			if (isFetching(info) && (total < 0 || count == total)) {
				FileUtil.moveFile(path, tmpPath);
				done = true;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
			if (conn != null)
				conn.disconnect();
			// Runs on every path and removes any partial or abandoned temporary file.
			FileUtil.deleteFile(tmpPath);
		}
		// Done or failed is posted even for a stopped fetch; handleMessage drops it.
		this.handler.obtainMessage(done ? MSG_DONE : MSG_FAILED, info).sendToTarget();
	}

	/**
	 * Runs on the handler's thread. Messages of a fetch that was stopped are dropped.
	 */
	final synchronized void handleMessage(Message msg) {
		// Compared by identity, so a message from an earlier play of the same song is ignored too.
		if (msg.obj == null || msg.obj != this.loading)
			return;
		switch (msg.what) {
		case MSG_PROGRESS:
			// With an unknown length (-1), bufferState stays as it was. Otherwise 40,000 of
			// 160,000 bytes gives 25.
			if (msg.arg2 > 0)
				this.bufferState = (int) (100L * msg.arg1 / msg.arg2);
			break;
		case MSG_DONE:
			this.loading = null;
			this.bufferState = 100;
			// If playback was paused during the fetch, startWhenReady is false and the file is
			// prepared without starting.
			startFile(this.bufferPath, this.startWhenReady);
			break;
		case MSG_FAILED:
			this.loading = null;
			// -1 is the state a failed fetch leaves behind.
			setPlayState(-1);
			break;
		}
	}
}
