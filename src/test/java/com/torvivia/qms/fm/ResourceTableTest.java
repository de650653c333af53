/*
 * Checks that a string resource addressed by a fixed numeric id gives the same text as
 * R.string.request_success. It runs under a plain Application rather than the app's own.
 */
package com.torvivia.qms.fm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

	@Test
	public void pinnedNumericStringIdResolvesToItsText() {
		Context context = RuntimeEnvironment.getApplication();
		// ApiError names its texts by number; public.xml keeps them at those ids.
		assertEquals(context.getString(R.string.request_success), context.getString(2131296402));
		// Checking the literal text as well catches both ids having moved together to some other
		// string.
		assertEquals("成功", context.getString(2131296402));
	}
}
