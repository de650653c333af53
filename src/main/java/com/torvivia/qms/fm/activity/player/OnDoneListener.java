/*
 * Single-method callback interface whose implementers receive onDone with no arguments.
 */
package com.torvivia.qms.fm.activity.player;

public interface OnDoneListener {
	public void onDone();
}
