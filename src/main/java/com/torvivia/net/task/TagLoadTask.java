/*
 * Loads one page of a forum tag's posts and caches it in PlaybackCore.subjectCache.pages under
 * tagId. The optional dialog is shown during the request, and message 576 is posted to the handler
 * when done. The message carries no data, so the receiver reads the cache.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.data.SubjectData;
import com.torvivia.model.ForumPageData;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;

import java.util.concurrent.ConcurrentHashMap;

public class TagLoadTask extends BaseAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return fetchTags(params);
    }

    private int channelId, page, tagId;
    private ProgressDialog dialog;
    private Handler handler;

    /**
     * id is the channel, pg the page, and pd the tag id, which serves both as a request argument
     * and as the cache key.
     */
    public TagLoadTask(ProgressDialog dlg, Handler h, int id, int pg, int pd) {
        handler = h;
        dialog = dlg;
        channelId = id;
        page = pg;
        tagId = pd;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null) {
            dialog.show();
        }
    }

    protected Item fetchTags(Object... params) {

        Item t = ApiManager.getInstance().getForumPostList(channelId, page, tagId);
        // A null or non-ForumPageData reply leaves the cache unchanged, though 576 is still
        // posted.
        if (t != null && t instanceof ForumPageData) {

            ForumPageData d = (ForumPageData) t;
            // The first load creates the shared SubjectData with a ConcurrentHashMap holding only
            // this tag.
            if (PlaybackCore.getInstance().subjectCache == null) {
                PlaybackCore.getInstance().subjectCache = new SubjectData();
                PlaybackCore.getInstance().subjectCache.pages = new ConcurrentHashMap<>();
                PlaybackCore.getInstance().subjectCache.pages.put(tagId, d);


            } else {
                ForumPageData cache = PlaybackCore.getInstance().subjectCache.pages.get(tagId);
                if (cache == null) {
                    PlaybackCore.getInstance().subjectCache.pages.put(tagId, d);

                } else {
                    // An existing entry is updated in place, so code holding that ForumPageData
                    // sees the new page. Its posts are replaced, not appended, whatever the page
                    // number.
                    PlaybackCore.getInstance().copyStoryInfo(d.pageInfo, cache.pageInfo);
                    cache.posts.clear();
                    cache.topPosts.clear();
                    cache.posts.addAll(d.posts);
                    // Top posts are refilled only when the reply has some, so a reply without them
                    // leaves the cached list empty.
                    if (d.topPosts != null && d.topPosts.size() > 0) {
                        cache.topPosts.addAll(d.topPosts);
                    }
                }
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(576);
            handler.sendMessage(msg);
        }
    }

}
