/*
 * Fetches one page of posts through ApiManager.getMyPosts for a data type, merges it into
 * PlaybackCore's shared lists, then reports it to a PostListCallback. Data type 1 uses
 * curStoryList and the MainMineFragmentTabHolder.isLoadingCreated flag; any other value uses
 * curMusicList and isLoadingJoined. Each flag is checked before loading and set true afterwards,
 * so while it is true a task for that type skips the fetch, leaves result null and reports an
 * empty list.
 */
package com.torvivia.net.task;

import com.torvivia.model.PostListData;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.fragment.MainMineFragmentTabHolder;
import com.torvivia.qms.fm.util.Logger;

public class PostListTask extends BaseAsyncTask {
	private int dataType;
	private int page;
	private int pageSize;

	private ReplyItemList result;
	private PostListCallback callback;

	public PostListTask(int dataType, int page, int pageSize, PostListCallback callback) {
		this.dataType = dataType;
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (dataType == 1) {
			if (!MainMineFragmentTabHolder.isLoadingCreated) {
				loadPostList();
				// Set even when the response was null or of another type.
				MainMineFragmentTabHolder.isLoadingCreated = true;
			}
		} else {
			if (!MainMineFragmentTabHolder.isLoadingJoined) {
				loadPostList();
				MainMineFragmentTabHolder.isLoadingJoined = true;
			}
		}
		return super.doInBackground(params);
	}

	/**
	 * Keeps the response in result only if it is a ReplyItemList; a first load adopts its meta and
	 * items as the shared list, while later loads update page info and append items, clearing the
	 * old items first when the response is page 1.
	 */
	private void loadPostList() {
		Item responseResult = ApiManager.getInstance().getMyPosts(dataType, page, pageSize);
		if (responseResult != null && (responseResult instanceof ReplyItemList)) {
			result = (ReplyItemList) responseResult;
			if (dataType == 1) {
				if (PlaybackCore.getInstance().curStoryList == null) {
					PlaybackCore.getInstance().curStoryList = new PostListData();
					// The shared list takes the response's own items list, so later addAll calls
					// grow that same list object.
					PlaybackCore.getInstance().curStoryList.pageInfo = result.meta;
					PlaybackCore.getInstance().curStoryList.items = result.items;
				} else {
					// Example: loading page 1 again after pages 1 and 2 clears both before adding
					// the fresh items, while loading page 3 simply appends.
					if (result.meta.curPage == 1) {
						PlaybackCore.getInstance().curStoryList.items.clear();
					}
					PlaybackCore.getInstance().copyStoryInfo(result.meta, PlaybackCore.getInstance().curStoryList.pageInfo);
					PlaybackCore.getInstance().curStoryList.items.addAll(result.items);
				}
			} else {
				if (PlaybackCore.getInstance().curMusicList == null) {
					PlaybackCore.getInstance().curMusicList = new PostListData();
					PlaybackCore.getInstance().curMusicList.pageInfo = result.meta;
					PlaybackCore.getInstance().curMusicList.items = result.items;
				} else {
					if (result.meta.curPage == 1) {
						PlaybackCore.getInstance().curMusicList.items.clear();
					}
					PlaybackCore.getInstance().copyStoryInfo(result.meta, PlaybackCore.getInstance().curMusicList.pageInfo);
					PlaybackCore.getInstance().curMusicList.items.addAll(result.items);
				}
			}
		}
	}

	/**
	 * onPostList is called only when result, its meta, a curPage above zero and a non-empty items
	 * list all exist; every other case, including a skipped load, ends in onEmptyPostList.
	 */
	@Override
	protected void onPostExecute(Object data) {
		super.onPostExecute(data);
		if (result != null) {
			if (result.meta != null && result.meta.curPage > 0) {
				if (result.items != null && result.items.size() > 0) {
					callback.onPostList(result, dataType);
					return;
				}
			}
		}
		Logger.logInfo("BbsGetPostlistAboutme",
				"BbsGetPostlistAboutme doAfterGotEmptyPostListAboutME:mDataType" + dataType);
		callback.onEmptyPostList(dataType);
	}
}
