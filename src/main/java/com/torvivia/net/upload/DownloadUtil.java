/*
 * Copies an HTTP resource to a local file in 8 KB chunks through one private transfer routine. A
 * static one-shot download and a per-instance download of music cache entries both use it. The
 * instance guards runningId and cancelled with its own lock: download(CacheEntry) sets them,
 * cancel and stop set cancelled from other threads, and transfer checks it between chunks. In
 * every case the file is kept only when the transfer completes.
 */
package com.torvivia.net.upload;

import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.cache.CacheEntry;
import com.torvivia.qms.fm.util.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of a URL into a file. The static download reports progress as a broadcast of the given
 * action (extras download_file_uri, download_file_length, download_file_progress), once per percent.
 * An instance downloads the music cache's entries one at a time; cancel(musicId) ends the running
 * one.
 */
public class DownloadUtil {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	/** Progress action of the music cache downloads. */
	public static final String ACTION_MUSIC_PROGRESS = "com.aiting.music.cache.progress";

	private final Context context;
	/**
	 * 0 means nothing is running, which is why stop checks for it.
	 */
	private int runningId = 0;
	private boolean cancelled = false;

	public DownloadUtil(Context context) {
		this.context = context;
	}

	/**
	 * Downloads the entry's file (filePath) to musicDir/<musicId>.mp3, where the player finds it.
	 * State becomes 1 while loading, then 3 when the file is complete or 0 when it failed
	 * (errorCode -1) or was cancelled.
	 */
	public boolean download(CacheEntry entry) {
		// Resetting cancelled here drops any cancel aimed at an earlier entry.
		synchronized (this) {
			this.runningId = entry.musicId;
			this.cancelled = false;
		}
		entry.state = 1;
		String path = FileUtil.createFilePath(FileUtil.musicDir, entry.musicId, ".mp3");
		// The body is written under a .dwl name first, so a partial file never sits at the path
		// the player opens; only a complete transfer is moved to the final name.
		boolean ok = transfer(this.context, entry.filePath, path + ".dwl", ACTION_MUSIC_PROGRESS, this, entry);
		if (ok)
			FileUtil.moveFile(path, path + ".dwl");
		synchronized (this) {
			entry.state = ok ? 3 : 0;
			// A cancelled transfer ends with state 0 and errorCode 0, a network failure with state
			// 0 and errorCode -1.
			entry.errorCode = (ok || this.cancelled) ? 0 : -1;
			entry.timestamp = System.currentTimeMillis();
			this.runningId = 0;
		}
		return ok;
	}

	public synchronized void cancel(int musicId) {
		if (this.runningId == musicId)
			this.cancelled = true;
	}

	public synchronized void stop() {
		if (this.runningId != 0)
			this.cancelled = true;
	}

	private synchronized boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Returns true only when the whole body is written. A failed download leaves no file behind.
	 * progressAction null sends no progress.
	 */
	public static boolean download(Context context, String url, String path, String progressAction) {
		return transfer(context, url, path, progressAction, null, null);
	}

	public static int getConnectTimeout() {
		return CONNECT_TIMEOUT;
	}

	public static int getReadTimeout() {
		return READ_TIMEOUT;
	}

	private static boolean transfer(Context context, String url, String path, String progressAction,
			DownloadUtil owner, CacheEntry entry) {
		// Broadcasts need a context, so a null one falls back to the App instance.
		if (context == null)
			context = App.getInstance();
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// Any status other than 200 leaves ok false, so nothing is written and the target path
			// is deleted.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// getContentLength is -1 when the server sends no length. Every percent is then 0,
				// so only the first chunk sends a broadcast.
				int total = conn.getContentLength();
				in = conn.getInputStream();
				out = new FileOutputStream(path);
				byte[] buffer = new byte[8192];
				int count = 0;
				int percent = -1;
				int read;
				while ((read = in.read(buffer)) != -1) {
					// The check comes before the write, so the chunk read after a cancel is not
					// written. read is then not -1, which makes ok false.
					if (owner != null && owner.isCancelled())
						break;
					out.write(buffer, 0, read);
					count += read;
					// 100L keeps the product in long. With total 50,000,000 and count 30,000,000,
					// the int product 3,000,000,000 would overflow; the long one gives 60.
					int now = total > 0 ? (int) (100L * count / total) : 0;
					if (entry != null) {
						entry.size = total;
						entry.progress = now;
					}
					// A broadcast goes out only when the whole percent changes, say from 4 to 5,
					// not on every chunk. Its extras carry the byte count, not the percent.
					if (progressAction != null && now != percent) {
						percent = now;
						Intent intent = new Intent(progressAction);
						intent.putExtra("download_file_uri", url);
						intent.putExtra("download_file_length", total);
						intent.putExtra("download_file_progress", count);
						context.sendBroadcast(intent);
					}
				}
				// Complete means the stream ended and, when a length was sent, exactly that many
				// bytes arrived.
				ok = read == -1 && (total < 0 || count == total);
			}
		} catch (Exception e) {
			ok = false;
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
		}
		// Removes whatever a failed, cancelled or non-200 transfer left at the path.
		if (!ok)
			FileUtil.deleteFile(path);
		return ok;
	}
}
