/*
 * Adds a story to the favourites in the background and reports the result through a message with
 * what 206. When a login has been started, it first uploads the locally stored favourites until
 * PlaybackCore's flagC is set, then asks the server to favourite the story; on error code 0 it
 * stores a FavoriteInfo row and prepends that row to the in-memory favourite list. Without a
 * login, it inserts a full FavouriteStories row if the story has none, then stores and prepends a
 * FavoriteInfo with collector user 0. The result is 0 unless an exception occurs.
 */
package com.torvivia.net.task;

import android.content.ContentValues;
import android.os.Message;

import com.torvivia.database.FavouriteStories;
import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.DateUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NtpClock;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAddTask extends BaseAsyncTask {

    public FavoriteAddTask(MessageCallback listener) {
        super.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return addFavorite(params);
    }

    protected Integer addFavorite(Object... params) {
        int addResult = -1;

        ApiError resp;
        FavoriteInfo favoriteInfo = null;
        // params[0] must be a ViewMusicDataInfo. This cast runs before the try block, so a bad
        // argument is not turned into a -1 result.
        ViewMusicDataInfo ymi = (ViewMusicDataInfo) params[0];
        try {
            if (UserPrefs.isLoginStarted()) {
                // flagC stays false until a batch upload of the local favourite records succeeds,
                // so each logged-in call retries that upload before favouriting.
                if (!PlaybackCore.getInstance().flagC) {
                    if (isFavoriteListSynced()) {
                        PlaybackCore.getInstance().flagC = true;
                    }
                }
                Object aitingType = ApiManager.getInstance().favouriteStory(ymi.storyId);
                Logger.logInfo("BWCore","ApiManage.getInstance().favouriteStory" + ymi.storyId);
                // Only an ApiError response counts as an answer. Anything else, including null, is
                // just logged and the result still becomes 0.
                if (aitingType instanceof ApiError) {
                    resp = (ApiError) aitingType;
                    if (resp.errorCode == 0) {
                        favoriteInfo = buildFavoriteInfo(ymi, UserPrefs.getUserId());
                        if (favoriteInfo != null) {
                            // downState 1 is stored when FavoriteDownloadTask.isFullyCached finds
                            // every resource of the story already on disk.
                            if (FavoriteDownloadTask.isFullyCached(favoriteInfo)) {
                                favoriteInfo.downState = 1;
                            }
                            // A create failure is only logged, and the item is still prepended to
                            // the in-memory list below.
                            if (FavoriteStorySQLiteDAO.create(favoriteInfo) == -1) {
                                Logger.logInfo("BEI_WO_TAG", "FavoriteStorySQLiteDAO.create error ");
                            }
                        }
                        // Prepending at index 0 puts the newest favourite first. The list is only
                        // touched when PlaybackCore already holds it and its replies.
                        if (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null) {
                            PlaybackCore.getInstance().favoriteList.replies.add(0, favoriteInfo);
                            Logger.logInfo("BWCore","\tBWCore.getInstance().mGlobalByUser.favorites" + favoriteInfo.storyId);
                        }
                    }
                } else {
                    Logger.logInfo("BWCore","aitingType instanceof ResponseHeader null");
                }
            } else {
                Logger.logInfo("BWCore","DatabaseManage\tgetFavouriteStoryByStoryId" + ymi.storyId);
                // An existing row for the story id skips this insert, so the offline table gets no
                // duplicate. The FavoriteInfo record below is created in either case.
                if (FavouriteStories.findByStoryId(ymi.storyId) == null) {
                    ContentValues itemValue3 = new ContentValues();
                    itemValue3.put("story_id", Integer.valueOf(ymi.storyId));
                    itemValue3.put("story_title", ymi.storyTitle);
                    itemValue3.put("story_user", ymi.author);
                    itemValue3.put("user_cover_uri", ymi.avatar);
                    itemValue3.put("user_gender", Integer.valueOf(ymi.userGender));
                    itemValue3.put("story_date", ymi.date);
                    itemValue3.put("story_cover_uri", ymi.storyCoverUri);
                    itemValue3.put("story_content_uri", ymi.storyContentUri);
                    // The offline row starts with a like count of 1 and with both the sync and
                    // delete flags at 0.
                    itemValue3.put("user_like_count", Integer.valueOf(1));
                    itemValue3.put("music_id", Integer.valueOf(ymi.musicId));
                    itemValue3.put("music_name", ymi.musicName);
                    itemValue3.put("music_artist", ymi.musicArtist);
                    itemValue3.put("music_album", ymi.musicAlbum);
                    itemValue3.put("music_album_cover_uri", ymi.albumCoverUri);
                    itemValue3.put("music_high_uri", ymi.musicHighUri);
                    itemValue3.put("music_low_uri", ymi.musicLowUri);
                    itemValue3.put("music_lrc_uri", ymi.lyricUri);
                    itemValue3.put("sync_like_count", Integer.valueOf(0));
                    itemValue3.put("del_like_story", Integer.valueOf(0));
                    itemValue3.put("adddate", Long.valueOf(NtpClock.getCorrectedTime()));
                    FavouriteStories.insertStory(itemValue3);
                }

                // Offline favourites are recorded with collector user id 0, where the logged-in
                // path uses the stored user id.
                favoriteInfo = buildFavoriteInfo(ymi, 0);
                if (favoriteInfo != null) {
                    if (FavoriteDownloadTask.isFullyCached(favoriteInfo)) {
                        favoriteInfo.downState = 1;
                    }
                    FavoriteStorySQLiteDAO.create(favoriteInfo);
                    if (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null) {
                        PlaybackCore.getInstance().favoriteList.replies.add(0, favoriteInfo);
                        Logger.logInfo("BWCore","BWCore.getInstance() FavoriteStorySQLiteDAO " + favoriteInfo.storyId);
                    }
                }
            }
            // Reached whenever no exception is thrown, whatever the server answered. The empty
            // catch leaves -1 only for an exception.
            addResult = 0;
        } catch (Exception e) {
        }
        return addResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        Message msg = new Message();
        msg.what = 206;
        // arg1 carries the Integer from addFavorite, which is 0 or -1.
        msg.arg1 = (Integer) result;
        listener.onMessage(msg);
    }

    /**
     * Returns null for null input. String fields go through toNonNull and favoriteTime is set to now.
     */
    private FavoriteInfo buildFavoriteInfo(ViewMusicDataInfo info, int userId) {
        if (info == null) {
            return null;
        }
        FavoriteInfo favoriteInfo = new FavoriteInfo();
        if (favoriteInfo != null) {
            favoriteInfo.storyId = info.storyId;
            favoriteInfo.collectorUserId = userId;
            favoriteInfo.storyTitle = StringUtil.toNonNull(info.storyTitle);
            favoriteInfo.storyCoverUri = StringUtil.toNonNull(info.storyCoverUri);
            favoriteInfo.storyContentUri = StringUtil.toNonNull(info.storyContentUri);
            favoriteInfo.musicId = info.musicId;
            favoriteInfo.musicName = StringUtil.toNonNull(info.musicName);
            favoriteInfo.musicHighUri = StringUtil.toNonNull(info.musicHighUri);
            favoriteInfo.musicLowUri = StringUtil.toNonNull(info.musicLowUri);
            favoriteInfo.lyricUri = StringUtil.toNonNull(info.lyricUri);
            favoriteInfo.albumCoverUri = StringUtil.toNonNull(info.albumCoverUri);
            favoriteInfo.favoriteTime = DateUtil.getCurrentDateTime();
        }
        return favoriteInfo;
    }

    /**
     * Uploads the story ids of every FavoriteInfo in the local table through batchFavourite. It
     * returns true when the table read is null, when it holds no FavoriteInfo records, or when the
     * response is not an ApiError. Only an ApiError with a non-zero code gives false.
     */
    private boolean isFavoriteListSynced() {
        boolean result = true;
        List<Item> offlines = FavoriteStorySQLiteDAO.getAllRecord();
        if (offlines != null) {
            ApiError resp;
            boolean synced = true;
            List<Integer> storyIds = new ArrayList<Integer>();
            for (Item item : offlines) {
                if (item instanceof FavoriteInfo) {
                    storyIds.add(((FavoriteInfo) item).storyId);
                }
            }
            // An empty id list skips the network call and counts as synced.
            if (storyIds.size() > 0) {
                Object object = ApiManager.getInstance().batchFavourite(storyIds);
                if (object instanceof ApiError) {
                    resp = (ApiError) object;
                    if (resp.errorCode != 0) {
                        synced = false;
                    }
                }
            }
            result = synced;
        }
        return result;
    }
}
