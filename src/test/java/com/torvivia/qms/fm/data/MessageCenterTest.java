/*
 * Checks how MessageCenter routes integer message codes. A UI code sent from any thread reaches
 * each registered Handler only when the main Looper runs. A command code is handled by
 * PlaybackCore and comes back as a different UI code. Queued copies of 572 collapse into a single
 * delivery. Each test registers the recording handler after PlaybackCore is initialized, and
 * @After removes it again.
 */
package com.torvivia.qms.fm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvivia.qms.fm.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	/**
	 * Holds one entry per delivered message as {what, arg1, arg2}. payloads keeps msg.obj at the
	 * same index, so received.get(i) and payloads.get(i) describe the same message.
	 */
	private final List<int[]> received = new ArrayList<int[]>();
	private final List<Object> payloads = new ArrayList<Object>();
	/**
	 * The handler is bound to the main Looper, so nothing is recorded until a test idles that
	 * Looper under Robolectric. This is what lets a test tell a sent message from a delivered one.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(new int[] {msg.what, msg.arg1, msg.arg2});
			payloads.add(msg.obj);
		}
	};

	@Before
	public void register() {
		// PlaybackCore is initialized first because command codes such as 129 are handled there.
		PlaybackCore.getInstance().initialize();
		MessageCenter.getInstance().addHandler(handler);
	}

	@After
	public void unregister() {
		MessageCenter.getInstance().removeHandler(handler);
	}

	@Test
	public void uiCodeFromAnyThreadReachesRegisteredHandlersOnTheMainLooper() throws Exception {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				MessageCenter.getInstance().sendMessage(530, 1, 2, "封面");
			}
		});
		worker.start();
		// join guarantees that sendMessage has returned on the worker thread. The empty list just
		// below therefore shows that delivery waits for the main Looper and does not run on the
		// sending thread.
		worker.join();
		assertEquals(0, received.size());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		assertEquals(530, received.get(0)[0]);
		assertEquals(2, received.get(0)[2]);
		assertEquals("封面", payloads.get(0));

		// Once the handler is removed, a new 530 must not reach it. The count stays at one even
		// after the Looper is idled.
		MessageCenter.getInstance().removeHandler(handler);
		MessageCenter.getInstance().sendMessage(530);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
	}

	@Test
	public void commandCodeRunsInPlaybackCoreAndItsResultComesBackAsUiCode() throws Exception {
		File cache = new File(FileUtil.storageRoot + "/aiting/cache/big.bin");
		cache.getParentFile().mkdirs();
		RandomAccessFile file = new RandomAccessFile(cache, "rw");
		file.setLength(2 * 1048576);
		file.close();

		// 129 is not a UI code: PlaybackCore measures the cache, and its reply 231 comes back as 542.
		MessageCenter.getInstance().sendMessage(129);
		// The reply does not arrive on the first idle, so the test alternates idling the main
		// Looper and sleeping for 10 ms. It stops when a message arrives or 5 seconds pass, and
		// the size check below then fails on a timeout.
		long end = System.currentTimeMillis() + 5000;
		while (received.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(1, received.size());
		assertEquals(542, received.get(0)[0]);
		// The file above is 2 * 1048576 bytes and other files may already be in the cache, so arg1
		// is only bounded from below.
		assertTrue(received.get(0)[1] >= 2);
	}

	@Test
	public void playbackCoreDropsQueuedCopiesOf572() {
		// Both copies are queued before the Looper runs, and one delivery is expected.
		MessageCenter.getInstance().sendMessage(572);
		MessageCenter.getInstance().sendMessage(572);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		assertEquals(572, received.get(0)[0]);
	}
}
