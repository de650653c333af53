/*
 * Holds one story entry for a list, with counts, summary, cover, author, a selection flag and a
 * sort position, and summary and authorName start as empty strings instead of null.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.StringUtil;

public class StoryItem implements Item {
	public int storyId;
	public String title;
	public int likeCount = 0;
	public int readCount;
	public String summary = "";
	public int commentCount;
	public String coverUrl;
	public String authorName = "";
	public boolean selected = false;
	public int sortOrder;
	
	
	@Override
	public Object clone() {
		return copy();
    }
	/**
	 * Copies all ten fields into a new StoryItem but returns null when StringUtil reports a blank
	 * title or cover URL, so callers of copy or clone must check for null before using the result.
	 */
	public StoryItem copy() {
		StoryItem copy = new StoryItem();

		if (copy != null) {
			copy.storyId = this.storyId;
			copy.title = this.title;
			copy.summary = this.summary;
			copy.likeCount = this.likeCount;
			copy.readCount = this.readCount;
			copy.coverUrl = this.coverUrl;
			copy.commentCount = this.commentCount;
			copy.authorName = this.authorName;
			copy.selected = this.selected;
			copy.sortOrder = this.sortOrder;

			// A copy without a title or cover is not usable
			if (StringUtil.isBlank(copy.title)
					|| StringUtil.isBlank(copy.coverUrl)) {
				copy = null;
			}
		}

		return copy;
	}
}
