/*
 * Fetches one page of comments for a story in the background and reports it in one of two ways.
 * Built with a MessageCallback, the task takes the story id, page and page size as three Integer
 * arguments to execute(), and posts the raw result as message 215 with the story id in arg1. Built
 * with the four-argument constructor, the parameters are fixed at construction and the CommentPage
 * goes to a CommentByStoryCallback.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.CommentPage;
import com.torvivia.qms.fm.util.Logger;

public class CommentByStoryTask extends BaseAsyncTask {
    private CommentPage mResult;
    private CommentByStoryCallback mCallback;
    private int mStoryId;
    private int mPageNo;
    private int mPageSize;

    @Override
    protected Object doInBackground(Object[] args) {
        return loadComments(args);
    }

    public CommentByStoryTask(MessageCallback cbt) {
        Logger.logInfo("GetCommentByStoryAsyncTask","GetCommentByStoryAsyncTask");
        listener = cbt;
    }

    public CommentByStoryTask(int storyId, int pageNo, int pageSize, CommentByStoryCallback callback) {
        Logger.logInfo("GetCommentByStoryAsyncTask","GetCommentByStoryAsyncTask");
        mCallback = callback;
        mStoryId = storyId;
        mPageNo = pageNo;
        mPageSize = pageSize;
    }

    /**
     * Returns the API result unchanged. mResult is set only when that result is a CommentPage, so
     * any other result leaves it null.
     */
    protected Item loadComments(Object... args) {
        Logger.logInfo("GetCommentByStoryAsyncTask","doInBackground");
        // Without a callback the request parameters come from execute()
        if (mCallback == null) {
            mStoryId = (Integer) args[0];
            mPageNo = (Integer) args[1];
            mPageSize = (Integer) args[2];
        }
        Item result = ApiManager.getInstance().getCommentsByStory(mStoryId, mPageNo, mPageSize);
        if (result instanceof CommentPage) {
            mResult = (CommentPage) result;
            // Only the MessageCallback constructor sets listener, so comments are tagged only on
            // that path.
            if (listener != null) {
                // Tag each comment with the story it belongs to
                for (Comment comment : mResult.comments) {
                    if (comment != null) {
                        comment.storyId = mStoryId;
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Logger.logInfo("GetCommentByStoryAsyncTask","onPostExecute");
        if (listener != null) {
            Message msg = new Message();
            msg.what = 215;
            msg.obj = result;
            msg.arg1 = mStoryId;
            listener.onMessage(msg);
        }
        else {
            // An unset listener means the callback constructor was used; mCallback receives null
            // when the response was not a CommentPage.
            mCallback.onCommentsLoaded(mResult);
        }
    }
}
