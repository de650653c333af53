/*
 * Loads one page of a user's favourite stories, ten per page, and passes it to a FavoriteCallback
 * on the main thread.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.qms.fm.util.Logger;

public class FavoriteByUserTask extends BaseAsyncTask {
    private ReplyPage favoriteList;
    private int pageSize = 10;
    private int userId;
    private int pageNo;
    private FavoriteCallback mCallback;

    public FavoriteByUserTask(int id, int page, FavoriteCallback callback) {
        userId = id;
        pageNo = page;
        mCallback = callback;
    }

    @Override
    protected Object doInBackground(Object... args) {
        // Arguments go in as user id, page size, then page number. Any result other than a
        // ReplyPage, including null, leaves favoriteList null.
        Item result = ApiManager.getInstance().getFavouriteStoriesByUser(userId, pageSize, pageNo);
        if (result != null && result instanceof ReplyPage) {
            favoriteList = (ReplyPage) result;
            Logger.logError("BWCore","doAfterGetFavorite GetFavoriteByUserIdAnsyTask 66");
        } else {
            Logger.logError("BWCore","doAfterGetFavorite GetFavoriteByUserIdAnsyTask 9");
            favoriteList = null;
        }

        return super.doInBackground(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The callback runs even on failure and then receives null, so it must handle that.
        mCallback.onFavoritesLoaded(favoriteList);
    }
}
