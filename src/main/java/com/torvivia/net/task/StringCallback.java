/*
 * Single-method callback that delivers one String result to its receiver.
 */
package com.torvivia.net.task;

public interface StringCallback {
	public void onString(String string);
}
