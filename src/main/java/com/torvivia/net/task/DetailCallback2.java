/*
 * Receives the EntryRef reply produced by DetailTask or DetailWithExtraTask.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.EntryRef;

public interface DetailCallback2 {
	public void onDetail(EntryRef detail);
}
