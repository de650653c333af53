/*
 * Deletes cached files that belong neither to a favorite nor to the story and music now playing.
 * It first builds a keep list of story and music id pairs from the favorites table plus the
 * current playback ids, then sweeps the story content folder and image cache, the music content
 * folder, the music folder and the lyrics folder in turn, each time passing the names to keep.
 * Image and lyric names are MD5 hex strings of their URLs, read from each kept story's and album's
 * stored files. Finally it removes the log and every non-APK file in the buffer folder, then
 * reports via message 232.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.http.ResponseParser;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.StoryContent;
import com.torvivia.net.json.parser.StoryContentParser;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AlbumInfo;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ContentInfo;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.XmlStoryCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ClearFavoriteCacheTask extends BaseAsyncTask {
	int resultCount=0;
	int storyCount=0;
	/**
	 * Count passed as arg2 of the result message, worked out as storyCount minus resultCount and
	 * never negative.
	 */
	int removedCount = 0;
	@Override
	protected Object doInBackground(Object... params) {
		return clearFavoriteCache(params);
	}

	// Deletes cached files that belong neither to a favorite nor to the current story.
	protected Integer clearFavoriteCache(Object... params) {
		ArrayList<FavoriteInfo> favoriteList= new ArrayList<FavoriteInfo>();
		// A null result is treated as no favorites; only the current story and music will then be
		// kept.
		List<Item> storyList = FavoriteStorySQLiteDAO.getAllRecord();
		if (storyList != null) {
			for (Item item : storyList) {
				// Only FavoriteInfo rows count, and only their story and music ids are copied.
				if (item instanceof FavoriteInfo) {
					FavoriteInfo favoriteInfo = new FavoriteInfo();
					if (favoriteInfo == null) {
						continue;
					}
					
					favoriteInfo.storyId = ((FavoriteInfo)item).storyId;
					favoriteInfo.musicId = ((FavoriteInfo)item).musicId;
					favoriteList.add(favoriteInfo);
					}
			}
		}
		
		if (favoriteList != null) {
			FavoriteInfo favorite = new FavoriteInfo();
			if (favorite != null) {
				// The story and music now playing are always kept, even when not a favorite.
				favorite.storyId = PlaybackCore.getInstance().currentStoryId;
				favorite.musicId = PlaybackCore.getInstance().currentMusicId;
				favoriteList.add(favorite);
			}
		}
		
		ArrayList<String> imageBlacklist = new ArrayList<String>();
		ArrayList<String> contentBlacklist = new ArrayList<String>();
		if (contentBlacklist != null && favoriteList != null) {
			for (FavoriteInfo favoriteInfo : favoriteList) {
				// The id is recorded before any file is read, so a story whose files fail to parse
				// still keeps its content files.
				contentBlacklist.add(favoriteInfo.storyId + "");
				try {
					String xmlPath = FileUtil.createFilePath(
							FileUtil.contentDir, favoriteInfo.storyId, ".xml");
					ContentInfo contentInfo = XmlStoryCodec.parseContent(xmlPath);
					if (contentInfo != null) {
						// A cover image's cache name is the MD5 hex of its resolved URL.
						String urlToFile = BitmapUtil.resolveImageUrl(contentInfo.storyCoverUri);
						String bitmapPath = Md5Util.md5Hex(urlToFile);
						imageBlacklist.add(bitmapPath + "");
					}
					
					String path = FileUtil.createFilePath(
							FileUtil.contentDir, favoriteInfo.storyId, ".txt");
					
					if (FileUtil.isFileNonEmpty(path)) {
						String rawContent = FileUtil.readFileToString(path);
						if (rawContent.length() > 0) {
							// The .txt file holds a JSON array; entries titled "image" carry an
							// image URL in their summary.
							JSONArray json = new JSONArray(rawContent);
							Item response = ResponseParser.parseResponse(
									new StoryContentParser(), json);
							if (response == null || !(response instanceof ItemList)) {
								// Skips only the remaining image scan; this story's id and cover
								// entry stay in the keep lists.
								continue;
							}
							
							ItemList itemList = (ItemList) response;
							int size = itemList.size();
							for (int i= 0 ; i < size ; i++) {
								StoryContent storyContent = (StoryContent) itemList.get(i);
								if (storyContent == null) {
									continue;
								}
								if ("image".equals(storyContent.title)) {
									String urlToFile = BitmapUtil.resolveImageUrl(storyContent.summary);
									String bitmapPath = Md5Util.md5Hex(urlToFile);
									imageBlacklist.add(bitmapPath + "");
								}
							}
						}
						
					}
										
				} catch (Exception e) {
					// Any failure while reading one favorite's files only skips that favorite's
					// remaining image entries.
					continue;
				}
			}
			FileUtil.deleteFilesNotContaining(FileUtil.contentDir, contentBlacklist);
			FileUtil.deleteFilesNotIn(FileUtil.cacheDir, imageBlacklist);
			
			// Both lists are emptied so contentBlacklist can be reused for the music passes.
			contentBlacklist.clear();
			imageBlacklist.clear();
		}
		
		ArrayList<String> lyricBlacklist = new ArrayList<String>();
		if (contentBlacklist != null && favoriteList != null) {
			for (FavoriteInfo favoriteInfo : favoriteList) {
				contentBlacklist.add(favoriteInfo.musicId + ".xml");
				try {
					String xmlPath = FileUtil.createFilePath(
							FileUtil.musicContentDir, favoriteInfo.musicId, ".xml");
					
					AlbumInfo albumInfo = XmlStoryCodec.parseAlbum(xmlPath);
					if (albumInfo != null) {
						// Lyric file names are the MD5 hex of the album's lyric URL plus ".lrc",
						// gathered here for the lyrics pass below.
						lyricBlacklist.add(Md5Util.md5Hex(albumInfo.lrcUrl) + ".lrc");
					}					
				} catch (Exception e) {
					continue;
				}
			}
			
			FileUtil.deleteFilesNotIn(FileUtil.musicContentDir, contentBlacklist);
			contentBlacklist.clear();
		}
		
		if (contentBlacklist != null && favoriteList != null) {
			for (FavoriteInfo favoriteInfo : favoriteList) {
				// Music files are kept by musicId plus ".mp3".
				contentBlacklist.add(favoriteInfo.musicId + ".mp3");
			}
			FileUtil.deleteFilesNotContaining(FileUtil.musicDir, contentBlacklist);
			contentBlacklist.clear();
		}
		
		if (lyricBlacklist != null) {
			// Runs after the music content pass because that pass fills lyricBlacklist.
			FileUtil.deleteFilesNotIn(FileUtil.lyricsDir, lyricBlacklist);
			lyricBlacklist.clear();
		}
		
		// 清除日志
		try {
			// The log file is removed on every run; any failure in this block is swallowed.
			FileUtil.deleteFile(FileUtil.appDir + "log.txt");
			
			if (contentBlacklist != null) {
				contentBlacklist.clear();
				// Only ".apk" is kept, so downloaded update packages in the buffer folder survive.
				contentBlacklist.add(".apk");
				FileUtil.deleteFilesNotContaining(FileUtil.bufferDir, contentBlacklist);
			}
		} catch (Exception e) {
			
		}	
		
		resultCount=0;
		removedCount = storyCount - resultCount;
		// Example: storyCount 3 and resultCount 0 give 3; a negative difference is clamped to 0.
		if (removedCount < 0) {
			removedCount = 0;
		}
		return resultCount;
	}
	
	public ClearFavoriteCacheTask(MessageCallback callback) {
		listener = callback;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if (listener != null) {
			Message msg = new Message();
			msg.what = 232;
			// The result is always an Integer from clearFavoriteCache, so this unboxing does not
			// fail.
			msg.arg1 = (Integer) result;
			msg.arg2 = removedCount;
			listener.onMessage(msg);
		}
	}
}
