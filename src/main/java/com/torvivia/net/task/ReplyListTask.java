/*
 * Loads one page of replies for a post id through ApiManager and hands the EntryList to a
 * ReplyListCallback. The static BbsSession.isRequesting flag gates the request: the task sets it
 * before calling the API and skips the call when it is already true, in which case result stays
 * null and no callback happens. An optional progress bar and status text are shown before loading,
 * and afterwards only the bar is hidden.
 */
package com.torvivia.net.task;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.EntryList;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.Logger;

/**
 * 获取回复列表
 */
public class ReplyListTask extends BaseAsyncTask {

	private EntryList result;
	/**
	 * Selects getPostReplyListWithOffset over getPostReplyList in doInBackground.
	 */
	private boolean hasExtra = false;

	private int bbsId;
	private int pageIndex;
	private int pageCount;
	private int extra;
	private Item response;

	private ReplyListCallback callback;
	private ProgressBar progressBar;
	private TextView statusView;


	/**
	 * Takes UI views; the progress bar and status view are only touched when both are non-null.
	 */
	public ReplyListTask(ProgressBar progress, TextView status, ReplyListCallback callback, int bbsId,
			int pageIndex, int extra) {
		Logger.logInfo("com.torvivia.qms.fm", "BbsGetReplayListOfBbsBbsGetReplayListOfBbs2");
		this.callback = callback;
		this.bbsId = bbsId;
		this.pageIndex = pageIndex;
		this.pageCount = extra;
		this.progressBar = progress;
		this.statusView = status;
	}

	/**
	 * Without views, onPreExecute and onPostExecute only log around the load.
	 */
	public ReplyListTask(ReplyListCallback callback, int bbsId, int page, int extra) {
		Logger.logInfo("com.torvivia.qms.fm", "BbsGetReplayListOfBbsBbsGetReplayListOfBbs1");
		this.callback = callback;
		this.bbsId = bbsId;
		this.pageIndex = page;
		this.pageCount = extra;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Logger.logInfo("com.torvivia.qms.fm","BbsGetReplayListOfBbsonPreExecute");
		if (progressBar != null && statusView != null) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.statusView.setVisibility(View.VISIBLE);
			statusView.setText("数据加载中……");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		Logger.logInfo("com.torvivia.qms.fm","BbsGetReplayListOfBbsdoInBackground");
		if (!BbsSession.isRequesting) {
			BbsSession.isRequesting = true;
			if (hasExtra) {
				response = ApiManager.getInstance().getPostReplyListWithOffset(bbsId, pageIndex, pageCount, extra);
			} else {
				response = ApiManager.getInstance().getPostReplyList(bbsId, pageIndex, pageCount);
			}
			// A null or non-EntryList response leaves result null, so onPostExecute skips the
			// callback.
			if (response != null && (response instanceof EntryList)) {
				result = (EntryList) response;
			}
		}
		return result;
	}


	@Override
	protected void onPostExecute(Object data) {
		Logger.logInfo("com.torvivia.qms.fm","BbsGetReplayListOfBbsonPostExecute");
		super.onPostExecute(data);
		// The status text stays visible after loading while the progress bar is hidden.
		if (progressBar != null && statusView != null) {
			progressBar.setVisibility(View.INVISIBLE);
			statusView.setVisibility(View.VISIBLE);
		}
		if (result != null) {
			callback.onReplyList(result);
		}
	}

}
