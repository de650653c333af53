package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.ItemList;

/**
 * Receives the outcome of a PostListTask for the given dataType.
 */
public interface PostListCallback {

	public void onPostList(ItemList result, int dataType);

	public void onEmptyPostList(int datatype);

}
