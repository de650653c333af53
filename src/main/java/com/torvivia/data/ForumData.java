/*
 * Holds the loaded forum index as one ItemList of ForumInfo.
 */
package com.torvivia.data;

import com.torvivia.model.ForumInfo;
import com.torvivia.net.collection.ItemList;

/**
 * The forum index: every forum of the BBS.
 */
public class ForumData {
	public ItemList<ForumInfo> forums;
}
