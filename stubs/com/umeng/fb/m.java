package com.umeng.fb;

import android.app.Activity;

/**
 * Stand-in for Umeng feedback's agent, under the obfuscated name the app uses (com.umeng.fb.m):
 * no feedback service here, so its calls do nothing.
 */
public class m {

	public m(Activity activity) {
	}

	public void c() {
	}

	public void f() {
	}
}
