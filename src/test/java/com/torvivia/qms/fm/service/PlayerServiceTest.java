/*
 * Runs PlayerService inside Robolectric with a local HttpServer serving songs. It checks playback,
 * the download queue, the background notification, the lock-screen sleep timer and the crash
 * handler. setUp points the API urls at that server and makes every MediaPlayer source report
 * SONG_MS. It also ensures PlaybackCore's receiver sits on this test's app, and binds the service
 * by storing its onBind result in app.serviceBinder, which PlayerControl then calls. cacheSong
 * writes the record the player reads and playSong plays it and waits. waitFor polls with the main
 * looper idled, since the work ends on background threads.
 */
package com.torvivia.qms.fm.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.AlbumInfo;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.CrashHandler;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.XmlStoryCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The player service as the app binds it: PlayerControl → binder → ServiceBinder → PlayerManager →
 * engines, the music download queue, the background notification and the screen watcher. Songs
 * come from an HTTP server on 127.0.0.1; Robolectric's MediaPlayer plays any file as 60 s long.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

	private static final int SONG_MS = 60000;
	/**
	 * 50000 bytes, all set to 7 in setUp, sent as the body of every song.
	 */
	private static final byte[] SONG = new byte[50000];

	private App app;
	private HttpServer server;
	/**
	 * Counts how many times a song was served, to tell a download from a replay of a file.
	 */
	private final AtomicInteger songRequests = new AtomicInteger();
	private ServiceController<PlayerService> player;

	@Before
	public void setUp() throws Exception {
		Arrays.fill(SONG, (byte) 7);
		app = (App) RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				boolean song = exchange.getRequestURI().getPath().startsWith("/song/");
				if (song)
					songRequests.incrementAndGet();
				// Paths under /song/ get SONG with its exact length. Anything else gets 404, and
				// the length -1 means no body.
				exchange.sendResponseHeaders(song ? 200 : 404, song ? SONG.length : -1);
				OutputStream out = exchange.getResponseBody();
				if (song)
					out.write(SONG);
				out.close();
			}
		});
		server.start();
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = url("");
		// Every data source reports a length of 60000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(SONG_MS, 0);
			}
		});
		// Each test is a fresh app process: the core's player receiver must be on this test's app.
		PlaybackCore core = PlaybackCore.getInstance();
		boolean registered = false;
		// Looks for a receiver on this app with the next-music action. initialize is called only
		// when none is found, and it registers one.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
			registered |= receiver.getIntentFilter().hasAction("com.aiting.music.play.next.music");
		if (!registered)
			core.initialize();
		// What App's service connection does with the binder of the service it binds.
		player = Robolectric.buildService(PlayerService.class).create();
		// Wrapped with PlayerStub.asInterface, so PlayerControl's calls pass through the binder
		// into the service.
		app.serviceBinder = PlayerStub.asInterface(player.get().onBind(new Intent(app, PlayerService.class)));
	}

	@After
	public void tearDown() {
		// Null when setUp failed before the service was built.
		if (player != null)
			player.destroy();
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 15 s and idles the main looper each round, so results that
		// worker threads post to it get handled.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The song's record as the player caches it in music_content/<id>.xml. */
	private void cacheSong(int musicId, String title) {
		AlbumInfo album = new AlbumInfo();
		album.musicId = musicId;
		album.songName = title;
		album.artistName = "歌手";
		album.albumName = "专辑";
		// Both quality urls are under /song/, so whichever one the player picks is served and
		// counted.
		album.highQualityUrl = url("/song/" + musicId + ".mp3");
		album.lowQualityUrl = url("/song/" + musicId + "-low.mp3");
		// The record goes to music_content/<id>.xml, where the player looks for it.
		FileUtil.writeStringToFile(FileUtil.createFilePath(FileUtil.musicContentDir, musicId, ".xml"),
				XmlStoryCodec.albumToXml(album));
	}

	/** What the story screen does to play a story's song (ContentView.handleMusicPlayback). */
	private void playSong(int musicId) throws Exception {
		AppPrefs.setLastMusic(musicId);
		// Stop comes first, and play runs only if nothing is playing, as the story screen does.
		PlayerControl.stop();
		if (!PlayerControl.isPlaying())
			PlayerControl.play();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PlayerControl.isPlaying();
			}
		});
	}

	@Test
	public void playsPausesResumesAndSeeksThroughPlayerControl() throws Exception {
		cacheSong(7, "第七首");
		playSong(7);

		// One request: the song was fetched once into the buffer dir and played from there.
		assertEquals(1, songRequests.get());
		assertArrayEquals(SONG, Files.readAllBytes(new File(FileUtil.bufferDir + "7.mp3").toPath()));
		PlayerMusicInfo current = new PlayerMusicInfo();
		PlayerControl.loadMusicInfo(current);
		assertEquals(7, current.musicId);
		assertEquals("第七首", current.title);
		assertEquals(1, PlayerControl.getPlayPosition());
		assertEquals(SONG_MS, PlayerControl.getDuration());
		// The whole file is already local, so the whole song counts as buffered.
		assertEquals(SONG_MS, PlayerControl.getBufferedLength());

		PlayerControl.pause();
		assertFalse(PlayerControl.isPlaying());
		PlayerControl.play();
		assertTrue(PlayerControl.isPlaying());

		PlayerControl.seekTo(30000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Seeking to 30000 and then letting 5 s of looper time pass gives 35000, because the
		// shadow player's position follows the main looper's clock.
		assertEquals(35000, PlayerControl.getPlayProgress());
	}

	@Test
	public void endOfSongMovesPlaybackToTheNextStory() throws Exception {
		PlaybackCore core = PlaybackCore.getInstance();
		StoryInfo hot = new StoryInfo();
		hot.storyIds = new ArrayList<Integer>(Arrays.asList(11, 12));
		// A two-story list under category key 1, positioned on story 11, gives the player a next
		// story to move to.
		core.dataStore.put(PlaybackCore.categoryKeys[1], hot);
		core.typeIndex = 1;
		core.storyIndex = 0;
		core.currentStoryId = 11;
		cacheSong(8, "第八首");
		playSong(8);

		try {
			// Idling past the 60 s song lets its completion fire: playback stops and the current
			// story becomes 12, the next id in the list.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS + 1000));

			assertFalse(PlayerControl.isPlaying());
			assertEquals(12, core.currentStoryId);
		} finally {
			// Reset even when an assertion fails.
			core.typeIndex = 0;
		}
	}

	@Test
	public void queuedDownloadIsWrittenWithProgressAndThenPlayedFromTheFile() throws Exception {
		final List<Integer> progress = new ArrayList<Integer>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each broadcast must carry the full length, and its progress value is collected
				// for the check below.
				assertEquals(SONG.length, intent.getIntExtra("download_file_length", 0));
				progress.add(intent.getIntExtra("download_file_progress", 0));
			}
		}, new IntentFilter(DownloadUtil.ACTION_MUSIC_PROGRESS));
		MusicInfoEntity song = new MusicInfoEntity();
		song.id = 9;
		song.filePath = url("/song/9.mp3");

		PlayerInterface binder = app.getServiceBinder();
		binder.enqueueMusic(song);
		binder.setStreamType(9);
		final File file = new File(FileUtil.musicDir + "9.mp3");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The download is done when the file's length reaches the 50000 bytes served.
				return file.length() == SONG.length;
			}
		});
		// One more idle delivers any progress broadcast still queued, so the final value, the full
		// length, has arrived.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress.contains(SONG.length));

		cacheSong(9, "第九首");
		playSong(9);
		// Still one request: the song played from the downloaded file without being fetched again.
		assertEquals(1, songRequests.get());
		assertTrue(new File(FileUtil.musicDir + "第九首_9.mp3").isFile());
	}

	@Test
	public void inTheBackgroundTheNotificationShowsAndItsCloseButtonEndsTheApp() throws Exception {
		cacheSong(5, "第五首");
		playSong(5);
		PlaybackCore.getInstance().currentStoryId = 5;
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<AppStatusService> status = Robolectric.buildService(AppStatusService.class).create();
		// No process of the app is in the foreground.
		shadowOf((ActivityManager) status.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		// Starting the service starts its watcher, which posts notification 1 because no process
		// is in the foreground.
		status.startCommand(0, 1);
		try {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(nm).getNotification(1) != null;
				}
			});
			Notification notification = shadowOf(nm).getNotification(1);
			// The ongoing flag keeps the notification from being cleared by the user.
			assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
			// The RemoteViews are inflated into a spare layout so that the close button can be
			// clicked.
			notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_notify_close)
					.performClick();
			shadowOf(Looper.getMainLooper()).idle();

			// Close ends the app: the process is killed, PlayerService is stopped and notification
			// 1 is cancelled.
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			assertEquals(PlayerService.class.getName(),
					shadowOf(app).getNextStoppedService().getComponent().getClassName());
			assertNull(shadowOf(nm).getNotification(1));
		} finally {
			// Watcher threads are interrupted so none keeps polling into later tests.
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread instanceof AppStatusWatcher)
					thread.interrupt();
			}
		}
	}

	@Test
	public void lockedPastTheSleepTimePausesOnceAndTheBackgroundPlaysTheWholeList() throws Exception {
		cacheSong(6, "第六首");
		playSong(6);
		AppPrefs.setSleeping(1);
		ServiceController<ScreenService> screen = Robolectric.buildService(ScreenService.class).create();
		// Restricted input mode is the locked state the service checks.
		shadowOf((KeyguardManager) screen.get().getSystemService(Context.KEYGUARD_SERVICE))
				.setinRestrictedInputMode(true);
		// 29 min 50 s already locked: the next poll reaches the 30 minutes.
		screen.get().lockCheckCount = 30 * 60 * 1000 - 10000;
		screen.startCommand(0, 1);
		try {
			// the watch thread pauses first and marks the app as in the background later in its poll
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !PlayerControl.isPlaying() && AppPrefs.isAppUnderBackground();
				}
			});
			assertEquals(0, PlayerService.player.getPlayMode());
			// played again while still locked: the next poll leaves it playing
			PlayerControl.play();
			final ScreenService service = screen.get();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Waiting for the count to pass 30 minutes ensures at least one poll ran after
					// play.
					return service.lockCheckCount > 30 * 60 * 1000;
				}
			});
			// Still playing: the pause happened only once, not again on this later poll.
			assertTrue(PlayerControl.isPlaying());
		} finally {
			screen.destroy();
		}
	}

	@Test
	public void appStartInstallsTheCrashHandler() {
		// The Robolectric application has run App's start-up, which must have installed
		// CrashHandler's instance as the default handler.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
