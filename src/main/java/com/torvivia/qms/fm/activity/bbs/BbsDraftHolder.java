/*
 * Keeps one post draft's title and content in static fields, so every caller in the process reads
 * and overwrites the same pair; both start as null.
 */
package com.torvivia.qms.fm.activity.bbs;

public class BbsDraftHolder {

	private static String draftContent;
	private static String draftTitle;

	public static String getDraftContent() {
		return draftContent;
	}

	public static void setDraftContent(String draftContent) {
		BbsDraftHolder.draftContent = draftContent;
	}

	public static String getDraftTitle() {
		return draftTitle;
	}

	public static void setDraftTitle(String draftTitle) {
		BbsDraftHolder.draftTitle = draftTitle;
	}

}
