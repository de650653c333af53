/*
 * Drives the app's activities under Robolectric as a device would. launch resolves the manifest's
 * launcher activity, and next starts whatever activity the app asked for last. settle pumps the
 * main looper until both it and the app's pool threads go quiet, while texts and click read and
 * tap what is visible. A caller runs startServer first, then launch, then alternates settle and
 * next as screens hand over to one another; all of it acts on the shared Robolectric application
 * and main looper.
 */
package com.torvivia.qms.fm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Runs the app's screens under Robolectric the way the system does on a device: the launcher
 * activity that the manifest declares, the activities that a screen starts, the main looper with
 * the app's background tasks, and what a screen shows.
 */
public final class Screens {

	private Screens() {
	}

	/**
	 * Starts the stand-in API server and points the base-URL setting at it. Call it before the
	 * app's classes load (ApiRequest reads the setting once).
	 */
	public static String startServer() {
		String url = StandInServer.start(0);
		System.setProperty("api.base.url", url);
		return url;
	}

	/** Creates, starts and resumes the MAIN/LAUNCHER activity of the manifest, on a device with an SD card. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when no activity in this package answers MAIN/LAUNCHER, and
		// reading activityInfo on the next line would then throw.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		// The resolved class is set on the intent because start loads the class from the intent's
		// component.
		main.setClassName(context, launcher.activityInfo.name);
		return start(main);
	}

	/** Starts the activity that the app asked for last, or returns null when it asked for none. */
	public static ActivityController<? extends Activity> next() throws Exception {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each request is
		// started at most once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// The activity class is loaded by name from the component, so the intent must be explicit;
		// an intent without a component cannot be started here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, bringing the screen to the
		// front as the system would.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Runs the main looper until the screens have settled: nothing is due on it and no task of the
	 * app's thread pool is running; then lets {@code ms} of clock time pass and settles again.
	 */
	public static void settle(long ms) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Settling before the clock jump runs work that is already due, so idleFor only moves on
		// messages that were posted with a delay.
		quiet(looper);
		if (ms > 0) {
			looper.idleFor(Duration.ofMillis(ms));
			quiet(looper);
		}
	}

	private static void quiet(ShadowLooper looper) throws InterruptedException {
		// quiet holds the time work was last seen. The loop ends once 300 ms pass with nothing to
		// do, or after 20 s in total even if work keeps coming; for example, if a task finishes at
		// 1000 ms, the loop ends near 1300 ms.
		long quiet = System.currentTimeMillis();
		long end = quiet + 20000;
		while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
			if (!looper.isIdle() || tasksRunning()) {
				// Idling delivers what finished pool tasks posted back, which may start further
				// tasks, so the quiet window starts over.
				looper.idle();
				quiet = System.currentTimeMillis();
			}
			// The pause gives pool threads time to run, since the shadow looper only runs messages
			// when it is idled.
			Thread.sleep(20);
		}
	}

	/** A pool thread (ThreadPoolUtil names them "AsyncTask #n") that is not waiting for work. */
	private static boolean tasksRunning() {
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		// Climbing to the root thread group lets enumerate see every thread in the JVM, not just
		// those of the test's group.
		while (root.getParent() != null) {
			root = root.getParent();
		}
		// The 16 spare slots cover threads started between activeCount and enumerate; enumerate
		// silently drops any that do not fit.
		Thread[] threads = new Thread[root.activeCount() + 16];
		for (int i = root.enumerate(threads) - 1; i >= 0; i--) {
			// A pool thread waiting for its queue is not RUNNABLE, so only threads actually
			// executing a task count.
			if (threads[i].getName().startsWith("AsyncTask #") && threads[i].getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/** The texts that show on the activity's window and on its open dialogs. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		// ShadowDialog keeps every dialog ever shown, so dismissed ones are filtered out with
		// isShowing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				collect(dialog.getWindow().getDecorView(), texts);
			}
		}
		return texts;
	}

	/** Taps the view on the activity's window that shows this text. */
	public static void click(Activity activity, String text) {
		List<View> views = new ArrayList<View>();
		shown(activity.getWindow().getDecorView(), views);
		for (View view : views) {
			// The whole text must match, and the first match in layout order is tapped; dialogs
			// are not searched, only the activity's window.
			if (text.equals(text(view))) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
	}

	private static void collect(View view, List<String> texts) {
		List<View> views = new ArrayList<View>();
		shown(view, views);
		for (View shown : views) {
			if (text(shown) != null) {
				texts.add(text(shown));
			}
		}
	}

	private static String text(View view) {
		// Views without text, such as image buttons, are found by their content description.
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		// Empty text counts as none, so blank labels are neither listed nor clickable.
		return text == null || text.length() == 0 ? null : text.toString();
	}

	/** The views that show on screen, in layout order. */
	private static void shown(View view, List<View> views) {
		// A view that is hidden or fully clipped is skipped together with all its children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		views.add(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				shown(group.getChildAt(i), views);
			}
		}
	}
}
