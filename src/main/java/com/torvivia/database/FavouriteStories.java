/*
 * Reads and writes favourite-story rows through the app's ContentResolver at
 * FavoriteStoryContract.CONTENT_URI, copying each cursor row field by field into a FavouriteStory.
 * Every method is static and gets the resolver from App.getInstance(), so the application instance
 * must exist before any call. The queries in findByStoryId, getUnsyncedStories and getAllStories
 * leave out rows whose del_like_story is nonzero and sort by adddate descending. The read methods
 * catch every exception and report failure as null, and they close any cursor they opened in a
 * finally block.
 */
package com.torvivia.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.torvivia.database.model.FavouriteStory;
import com.torvivia.database.provider2.FavoriteStoryContract;
import com.torvivia.net.collection.ItemList;
import com.torvivia.qms.fm.App;

import java.util.List;

public class FavouriteStories {
	
	/**
	 * Inserts the given values, then queries the URI the resolver returns, so the result holds the
	 * stored row with its generated _id. Returns null if the read-back finds no row or if any step
	 * throws.
	 */
	public static FavouriteStory insertStory(ContentValues values) {
		ContentResolver cr = App.getInstance().getContentResolver();
		Cursor c = null;
		FavouriteStory favoriteStory = null;
		try {
			Uri uri = cr.insert(FavoriteStoryContract.CONTENT_URI, values);
			
			// A null projection, selection and sort order return every column of the single row
			// that the returned URI addresses.
			c = cr.query(uri, null, null, null, null);
			// On a fresh cursor, moveToNext moves to the first row, and only that row is read.
			if (c != null && c.moveToNext()) {
				favoriteStory = new FavouriteStory();
				// These column names match the favourite_story table that FavouriteStoryHelper
				// creates. getColumnIndexOrThrow throws on a missing column, and the catch turns
				// that into a null result.
				favoriteStory.id = c.getInt(c.getColumnIndexOrThrow("_id"));
				favoriteStory.storyId = c.getInt(c.getColumnIndexOrThrow("story_id"));
				favoriteStory.storyTitle = c.getString(c.getColumnIndexOrThrow("story_title"));
				favoriteStory.storyUser = c.getString(c.getColumnIndexOrThrow("story_user"));
				favoriteStory.userCoverUri = c.getString(c.getColumnIndexOrThrow("user_cover_uri"));
				favoriteStory.userGender = c.getInt(c.getColumnIndexOrThrow("user_gender"));
				favoriteStory.storyDate = c.getString(c.getColumnIndexOrThrow("story_date"));
				favoriteStory.storyCoverUri = c.getString(c.getColumnIndexOrThrow("story_cover_uri"));
				favoriteStory.storyContentUri = c.getString(c.getColumnIndexOrThrow("story_content_uri"));
				favoriteStory.userLikeCount = c.getInt(c.getColumnIndexOrThrow("user_like_count"));
				favoriteStory.syncLikeCount = c.getInt(c.getColumnIndexOrThrow("sync_like_count"));
				favoriteStory.musicId = c.getInt(c.getColumnIndexOrThrow("music_id"));
				favoriteStory.musicName = c.getString(c.getColumnIndexOrThrow("music_name"));
				favoriteStory.musicArtist = c.getString(c.getColumnIndexOrThrow("music_artist"));
				favoriteStory.musicAlbum = c.getString(c.getColumnIndexOrThrow("music_album"));
				favoriteStory.musicAlbumCoverUri = c.getString(c.getColumnIndexOrThrow("music_album_cover_uri"));
				favoriteStory.musicHighUri = c.getString(c.getColumnIndexOrThrow("music_high_uri"));
				favoriteStory.musicLowUri = c.getString(c.getColumnIndexOrThrow("music_low_uri"));
				favoriteStory.musicLrcUri = c.getString(c.getColumnIndexOrThrow("music_lrc_uri"));
				favoriteStory.delLikeStory = c.getInt(c.getColumnIndexOrThrow("del_like_story"));
				// adddate is read as a long, while the other numeric columns are read as int.
				favoriteStory.addDate = c.getLong(c.getColumnIndexOrThrow("adddate"));
			}
		} catch(Exception e) {
			// The finally block still runs and closes the cursor before this return takes effect.
			return null;
		} finally {
			if (c != null) {
				try {
					// A failure while closing is swallowed, so it cannot replace the method's
					// result.
					c.close();
				} catch(Exception ex) {
				}
			}
		}
		
		return favoriteStory;
	}
	
	/**
	 * Deletes every row whose story_id is in the list and returns the row count the resolver
	 * reports. Rows are removed outright rather than flagged through del_like_story. Example: ids
	 * [3, 7] build "3,7,", which becomes "3,7" and gives the selection "story_id in (3,7)".
	 */
	public static int deleteStories(List<Integer> ids) {
		ContentResolver cr = App.getInstance().getContentResolver();
		
		StringBuilder sB = new StringBuilder();
		for (Integer id : ids) {
			// intValue unboxes each element, so a null element throws a NullPointerException,
			// which this method does not catch.
			sB.append(id.intValue()).append(",");
		}
		
		// drop the trailing comma
		if (sB.length() > 0) {
			sB.deleteCharAt(sB.length() - 1);			
		}
		
		// No selection arguments are passed; the ids are written straight into the clause text.
		int deletedCount = cr.delete(FavoriteStoryContract.CONTENT_URI, "story_id in (" + sB + ")", null);
		
		return deletedCount;
	}
	
	/**
	 * Returns the most recently added live row for storyId, or null when nothing matches or the
	 * query fails. If two live rows share a story_id, the adddate DESC order puts the newer one
	 * first, and only that one is read.
	 */
	public static FavouriteStory findByStoryId(int storyId) {
		ContentResolver cr = App.getInstance().getContentResolver();
		
		Cursor c = null;
		FavouriteStory s = null;
		try {
			// del_like_story=0 leaves out flagged rows, so a flagged favourite reads as absent
			// here.
			c = cr.query(FavoriteStoryContract.CONTENT_URI, null,
						"del_like_story=0 and story_id=" + storyId,
						null, "adddate DESC");
			
			if (c != null && c.moveToNext()) {
				s = new FavouriteStory();
				s.id = c.getInt(c.getColumnIndexOrThrow("_id"));
				s.storyId = c.getInt(c.getColumnIndexOrThrow("story_id"));
				s.storyTitle = c.getString(c.getColumnIndexOrThrow("story_title"));
				s.storyUser = c.getString(c.getColumnIndexOrThrow("story_user"));
				s.userCoverUri = c.getString(c.getColumnIndexOrThrow("user_cover_uri"));
				s.userGender = c.getInt(c.getColumnIndexOrThrow("user_gender"));
				s.storyDate = c.getString(c.getColumnIndexOrThrow("story_date"));
				s.storyCoverUri = c.getString(c.getColumnIndexOrThrow("story_cover_uri"));
				s.storyContentUri = c.getString(c.getColumnIndexOrThrow("story_content_uri"));
				s.userLikeCount = c.getInt(c.getColumnIndexOrThrow("user_like_count"));
				s.syncLikeCount = c.getInt(c.getColumnIndexOrThrow("sync_like_count"));
				s.musicId = c.getInt(c.getColumnIndexOrThrow("music_id"));
				s.musicName = c.getString(c.getColumnIndexOrThrow("music_name"));
				s.musicArtist = c.getString(c.getColumnIndexOrThrow("music_artist"));
				s.musicAlbum = c.getString(c.getColumnIndexOrThrow("music_album"));
				s.musicAlbumCoverUri = c.getString(c.getColumnIndexOrThrow("music_album_cover_uri"));
				s.musicHighUri = c.getString(c.getColumnIndexOrThrow("music_high_uri"));
				s.musicLowUri = c.getString(c.getColumnIndexOrThrow("music_low_uri"));
				s.musicLrcUri = c.getString(c.getColumnIndexOrThrow("music_lrc_uri"));
				s.delLikeStory = c.getInt(c.getColumnIndexOrThrow("del_like_story"));
				s.addDate = c.getLong(c.getColumnIndexOrThrow("adddate"));
			}
			
			// This return sits inside the try, so the finally block still closes the cursor
			// afterwards.
			return s;
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				try {c.close();} catch(Exception ex) {}
			}
		}
	}
	
	/**
	 * Collects every live row whose sync_like_count is 0, newest first.
	 */
	public static ItemList<FavouriteStory> getUnsyncedStories() {
		ContentResolver cr = App.getInstance().getContentResolver();
		Cursor c = null;
		ItemList<FavouriteStory> l = new ItemList<FavouriteStory>();
		try {
			c = cr.query(FavoriteStoryContract.CONTENT_URI, null,
						"del_like_story=0 and sync_like_count=0",
						null, "adddate DESC");
			
			if (c != null) {
				while (c.moveToNext()) {
					FavouriteStory s = new FavouriteStory();
					s.id = c.getInt(c.getColumnIndexOrThrow("_id"));
					s.storyId = c.getInt(c.getColumnIndexOrThrow("story_id"));
					s.storyTitle = c.getString(c.getColumnIndexOrThrow("story_title"));
					s.storyUser = c.getString(c.getColumnIndexOrThrow("story_user"));
					s.userCoverUri = c.getString(c.getColumnIndexOrThrow("user_cover_uri"));
					s.userGender = c.getInt(c.getColumnIndexOrThrow("user_gender"));
					s.storyDate = c.getString(c.getColumnIndexOrThrow("story_date"));
					s.storyCoverUri = c.getString(c.getColumnIndexOrThrow("story_cover_uri"));
					s.storyContentUri = c.getString(c.getColumnIndexOrThrow("story_content_uri"));
					s.userLikeCount = c.getInt(c.getColumnIndexOrThrow("user_like_count"));
					s.syncLikeCount = c.getInt(c.getColumnIndexOrThrow("sync_like_count"));
					s.musicId = c.getInt(c.getColumnIndexOrThrow("music_id"));
					s.musicName = c.getString(c.getColumnIndexOrThrow("music_name"));
					s.musicArtist = c.getString(c.getColumnIndexOrThrow("music_artist"));
					s.musicAlbum = c.getString(c.getColumnIndexOrThrow("music_album"));
					s.musicAlbumCoverUri = c.getString(c.getColumnIndexOrThrow("music_album_cover_uri"));
					s.musicHighUri = c.getString(c.getColumnIndexOrThrow("music_high_uri"));
					s.musicLowUri = c.getString(c.getColumnIndexOrThrow("music_low_uri"));
					s.musicLrcUri = c.getString(c.getColumnIndexOrThrow("music_lrc_uri"));
					s.delLikeStory = c.getInt(c.getColumnIndexOrThrow("del_like_story"));
					s.addDate = c.getLong(c.getColumnIndexOrThrow("adddate"));
					
					l.add(s);
				}
			}
		} catch (Exception ex) {
			// Clearing drops any rows already copied, so a failure partway through gives the same
			// null as finding no rows, not a partial list.
			l.clear();
		} finally {
			if (c != null) {
				try {c.close();} catch(Exception ex) {}
			}
		}
		// Callers get null, never an empty list, both when nothing matched and after an error.
		return l.isEmpty() ? null : l;
	}
	
	/**
	 * Uses the same mapping as getUnsyncedStories but filters only on del_like_story=0, so synced
	 * rows are included too.
	 */
	public static ItemList<FavouriteStory> getAllStories() {
		ContentResolver cr = App.getInstance().getContentResolver();
		Cursor c = null;
		ItemList<FavouriteStory> l = new ItemList<FavouriteStory>();
		try {
			c = cr.query(FavoriteStoryContract.CONTENT_URI, null,
						"del_like_story=0",
						null, "adddate DESC");
			
			if (c != null) {
				while (c.moveToNext()) {
					FavouriteStory s = new FavouriteStory();
					s.id = c.getInt(c.getColumnIndexOrThrow("_id"));
					s.storyId = c.getInt(c.getColumnIndexOrThrow("story_id"));
					s.storyTitle = c.getString(c.getColumnIndexOrThrow("story_title"));
					s.storyUser = c.getString(c.getColumnIndexOrThrow("story_user"));
					s.userCoverUri = c.getString(c.getColumnIndexOrThrow("user_cover_uri"));
					s.userGender = c.getInt(c.getColumnIndexOrThrow("user_gender"));
					s.storyDate = c.getString(c.getColumnIndexOrThrow("story_date"));
					s.storyCoverUri = c.getString(c.getColumnIndexOrThrow("story_cover_uri"));
					s.storyContentUri = c.getString(c.getColumnIndexOrThrow("story_content_uri"));
					s.userLikeCount = c.getInt(c.getColumnIndexOrThrow("user_like_count"));
					s.syncLikeCount = c.getInt(c.getColumnIndexOrThrow("sync_like_count"));
					s.musicId = c.getInt(c.getColumnIndexOrThrow("music_id"));
					s.musicName = c.getString(c.getColumnIndexOrThrow("music_name"));
					s.musicArtist = c.getString(c.getColumnIndexOrThrow("music_artist"));
					s.musicAlbum = c.getString(c.getColumnIndexOrThrow("music_album"));
					s.musicAlbumCoverUri = c.getString(c.getColumnIndexOrThrow("music_album_cover_uri"));
					s.musicHighUri = c.getString(c.getColumnIndexOrThrow("music_high_uri"));
					s.musicLowUri = c.getString(c.getColumnIndexOrThrow("music_low_uri"));
					s.musicLrcUri = c.getString(c.getColumnIndexOrThrow("music_lrc_uri"));
					s.delLikeStory = c.getInt(c.getColumnIndexOrThrow("del_like_story"));
					s.addDate = c.getLong(c.getColumnIndexOrThrow("adddate"));
					
					l.add(s);
				}
			}
		} catch (Exception ex) {
			l.clear();
		} finally {
			if (c != null) {
				try {c.close();} catch(Exception ex) {}
			}
		}
		
		// As in getUnsyncedStories, null stands for both no rows and a failed query.
		return l.isEmpty() ? null : l;
	}
}
