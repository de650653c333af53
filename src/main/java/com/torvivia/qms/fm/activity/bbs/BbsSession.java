/*
 * A lazily created singleton holds the currently selected ReplyItem, alongside static flags that
 * the paging listeners read before they start new requests.
 */
package com.torvivia.qms.fm.activity.bbs;

import com.torvivia.net.json.objects.reply.ReplyItem;

public class BbsSession {

	private ReplyItem info;
	public static boolean isRequesting = false;
	public static boolean isLoadingMore = false;
	public static boolean canLoad = true;
	private static BbsSession instance;

	public ReplyItem getInfo() {
		return info;
	}

	public void setInfo(ReplyItem info) {
		this.info = info;
	}

	public static BbsSession getInstance() {
		if (instance == null) {
			instance = new BbsSession();
		}
		return instance;
	}

	private BbsSession() {

	}

}
