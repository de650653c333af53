/*
 * Posts a comment on a story through ApiManager and reports the outcome to a MessageCallback.
 * doInBackground hands the raw parameter array to postComment, which unpacks it and calls
 * sendComment. sendComment picks the API call by score, puts a successful Comment at the front of
 * the comment page held in PlaybackCore's dataStore, and ends with sendCommentResult. Every path
 * sends one message to the listener, and postComment always returns null.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.CommentPage;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

public class CommentPostTask extends BaseAsyncTask {

    public CommentPostTask(MessageCallback listener) {
        super();
        super.listener = listener;
    }

    /**
     * Expects five parameters in this order: story id as Integer, nickname, comment text, user id,
     * and score as Integer. String.valueOf turns a null text argument into the string "null", and
     * a null Integer fails when it is unboxed.
     */
    protected Item postComment(Object... params) {
        int storyId = (Integer) params[0];
        String nickName = String.valueOf(params[1]);
        String comment = String.valueOf(params[2]);
        String userId = String.valueOf(params[3]);

        int score = (Integer) params[4];

        sendComment(storyId, comment, nickName, userId, score);

        return null;
    }

    private void sendComment(int storyId, String comment, String nickName, String userId, int score) {
        Item result = null;
        // A negative score, for example -1, takes the call that sends no score; a score of 0 or
        // more is passed along.
        if (score < 0) {
            result = ApiManager.getInstance().createCommentNoRef(storyId, comment, nickName, userId);
        } else {
            result = ApiManager.getInstance().createComment(storyId, comment, nickName, userId, score);
        }
        // A null reply shows a toast and reports -1; a reply of any other non-Comment type also
        // reports -1, but without the toast.
        if (result == null) {
            ToastUtil.showToastRes(ResUtil.getAppContext(), R.string.tell_comment_fail);
            sendCommentResult(-1, null, null);
        } else if (result instanceof Comment) {
            Comment comment2 = (Comment) result;
        	// When no comment page is loaded yet, a holder with every page counter set to 1 is
        	// built so the new comment has a list to join.
        	if (PlaybackCore.getInstance().dataStore.commentPage == null) {
        		PlaybackCore.getInstance().dataStore.commentPage = new CommentPage();
        		PlaybackCore.getInstance().dataStore.commentPage.comments = new ItemList<>();
        		PlaybackCore.getInstance().dataStore.commentPage.page = new PageInfo();
        		PlaybackCore.getInstance().dataStore.commentPage.page.curPage = 1;
        		PlaybackCore.getInstance().dataStore.commentPage.page.totalCount = 1;
        		PlaybackCore.getInstance().dataStore.commentPage.page.pageSize = 1;
        		PlaybackCore.getInstance().dataStore.commentPage.page.pageCount = 1;
        	}
        	// Index 0 puts the newest comment first; an existing page keeps its counters
        	// unchanged.
        	PlaybackCore.getInstance().dataStore.commentPage.comments.add(0, comment2);
            sendCommentResult(0, nickName, null);
        }
        else {
            sendCommentResult(-1, null, null);
        }
    }

    /**
     * The listener is called without a null check, so the task needs a non-null callback.
     */
    private void sendCommentResult(int resultCode, String comment, String nickName) {
        Message message = new Message();
        message.what = 222;
        message.arg1 = resultCode;
        // On success obj is {nickName, null}; on failure both entries are null.
        message.obj = new String[] { comment, nickName };

        listener.onMessage(message);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object result = postComment(params);
        return result;
    }

}
