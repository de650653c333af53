/*
 * Single-method callback through which tasks deliver results as Messages.
 */
package com.torvivia.net;

import android.os.Message;

public interface MessageCallback {
	public void onMessage(Message msg);
}
