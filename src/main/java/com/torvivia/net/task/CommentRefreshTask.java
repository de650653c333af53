/*
 * Refreshes the shared comment cache for a story. It shows the dialog, fetches one page on a
 * worker thread and merges it into PlaybackCore's dataStore.commentPage. It then dismisses the
 * dialog and posts message 574 to the handler. Results reach the UI only through that cache,
 * because doInBackground always returns null.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.CommentPage;
import com.torvivia.qms.fm.data.PlaybackCore;

public class CommentRefreshTask extends BaseAsyncTask {
    private Handler mHandler;
    private ProgressDialog mProgressDialog;
    private int mStoryId;
    private int mPageNo;
    private int mPageSize;

    public CommentRefreshTask(ProgressDialog dialog, int storyId, int pageNo, int pageSize, Handler handler) {
        mProgressDialog = dialog;
        mHandler = handler;
        mStoryId = storyId;
        mPageNo = pageNo;
        mPageSize = pageSize;
    }

    @Override
    protected Object doInBackground(Object... args) {
        Item result = ApiManager.getInstance().getCommentsByStory(mStoryId, mPageNo, mPageSize);

        if (result instanceof CommentPage) {
            CommentPage pair = (CommentPage) result;

            // Tag each comment with the story it belongs to
            for (Comment comment : pair.comments) {
                if (comment != null) {
                    comment.storyId = mStoryId;
                }
            }

            // The first page ever loaded becomes the cache object itself; later pages are merged
            // into it.
            CommentPage data = PlaybackCore.getInstance().dataStore.commentPage;
            if (data == null) {
                PlaybackCore.getInstance().dataStore.commentPage = pair;
            }
            else {
                // A first page replaces the cached comments
                if (pair.page != null && pair.page.curPage == 1) {
                    data.comments.clear();
                }
                // This runs after any clear and before the append, copying the new page's paging
                // info into the cache. With comments from pages 1 and 2 cached, loading page 3
                // appends to them, while reloading page 1 leaves only its comments. A null page
                // skips the clear, so its comments are appended.
                PlaybackCore.getInstance().copyStoryInfo(pair.page, data.page);
                data.comments.addAll(pair.comments);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }

        if (mHandler != null) {
            Message message = mHandler.obtainMessage(574);
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }
}
