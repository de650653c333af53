/*
 * Checks that ImageCache fetches an image in the background and reports the saved path to the
 * callback. A later request for the same url must find the file on disk even after the cache's
 * in-memory path map has been emptied.
 */
package com.torvivia.qms.fm.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.torvivia.qms.fm.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Images fetched by url for the app's screens, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	@Test
	public void anImageFetchedOnceIsFoundOnDiskAfterThePathMapWasCleared() throws Exception {
		// Storage is reported as mounted so the cache has somewhere to write the file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = StandInServer.start(0) + "/media/cover.png";
		final BlockingQueue<String> fetched = new LinkedBlockingQueue<String>();
		ImageCallback callback = new ImageCallback() {
			@Override
			public void onImageDownloaded(String path, String url) {
				fetched.add(path);
			}
		};

		// Nothing is cached yet, so the call returns null and answers later through the callback;
		// poll waits up to 20 s for that answer.
		assertNull(ImageCache.requestImage(url, callback));
		String path = fetched.poll(20, TimeUnit.SECONDS);
		assertTrue(path, FileUtil.isFileNonEmpty(path));

		// With the map cleared, the second request can only return the path by finding the file
		// itself.
		ImageCache.pathCache.clear();
		assertEquals(path, ImageCache.requestImage(url, callback));
	}
}
