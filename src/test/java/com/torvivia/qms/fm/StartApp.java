/*
 * Launches the app under Robolectric and prints each screen it reaches with its visible texts,
 * using Screens to launch, settle and follow each started activity. It asserts nothing, so it
 * fails only when a step throws.
 */
package com.torvivia.qms.fm;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: starts the stand-in API server, launches the activity that the
 * manifest marks MAIN/LAUNCHER (with App as the Application), runs the main looper until the first
 * screen after the splash settles, and prints each screen that shows with its visible texts. On a
 * first run that screen is the guide: its button then opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@BeforeClass
	public static void server() {
		System.out.println("START: stand-in API server at " + Screens.startServer());
	}

	@Test
	public void start() throws Exception {
		ActivityController<? extends Activity> screen = Screens.launch();
		print(screen.get());
		// Advancing 3000 ms of looper time lets messages the splash posts with a delay run before
		// the next started activity is read.
		Screens.settle(3000);
		screen = Screens.next();
		if (screen == null) {
			System.out.println("START: the splash opened nothing");
			return;
		}
		Screens.settle(0);
		print(screen.get());
		// findViewById gives null on any screen without this ViewPager, and then the guide steps
		// are skipped.
		ViewPager pages = (ViewPager) screen.get().findViewById(R.id.guide_viewpager);
		if (pages != null) {
			// The jump to the last page skips the animation, because click only finds views that
			// are shown, and the main-screen button is tapped by its text.
			pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
			Screens.settle(0);
			print(screen.get());
			// The button is found by its resource text, so the lookup follows the string rather
			// than a view id.
			Screens.click(screen.get(), screen.get().getString(R.string.guide_go_main));
			Screens.settle(0);
			screen = Screens.next();
			Screens.settle(0);
			print(screen.get());
		}
	}

	private static void print(Activity activity) {
		System.out.println("START: " + activity.getClass().getName() + " shows " + Screens.texts(activity));
	}
}
