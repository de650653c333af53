/*
 * Reports a non-empty ReplyItemList page, or an empty result, with its data type.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.ReplyItemList;

public interface PostListCallback {

	public void onPostList(ReplyItemList result, int dataType);

	public void onEmptyPostList(int datatype);

}
