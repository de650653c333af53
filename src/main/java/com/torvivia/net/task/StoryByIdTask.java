/*
 * Loads a story by the id given as the first execute parameter. It first tries local XML: the
 * content file gives the story fields and points to an album file, and buildStory combines the
 * two. If that fails, the story is fetched from the server with getStory. For a locally built
 * story it also fetches the like data, saves it, and sends a status message with what 243. The
 * StoryItem2 is passed through MusicViewLoader.loadViewInfo, and onPostExecute delivers the result
 * to the listener as obj of a message with what 201.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ImageInfo;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.net.json.objects.UserBrief;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.VideoInfo;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AlbumInfo;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.ContentInfo;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.MusicViewLoader;
import com.torvivia.qms.fm.util.XmlStoryCodec;

public class StoryByIdTask extends BaseAsyncTask {

	public StoryByIdTask(MessageCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchData(params);
	}

	protected Item fetchData(Object... params) {
		// params[0] must be an Integer story id.
		int id = (Integer) params[0];
		Item aitingType = null;

		// A local story needs both files: the content XML named by the story id, and the album XML
		// named by its musicId.
		String xmlPath = FileUtil.createFilePath(FileUtil.contentDir, id, ".xml");
		ContentInfo contentInfo = XmlStoryCodec.parseContent(xmlPath);
		StoryItem2 story = null;

		if (contentInfo != null) {
			String xmlPath2 = FileUtil.createFilePath(FileUtil.musicContentDir, contentInfo.musicId, ".xml");
			AlbumInfo albumInfo = XmlStoryCodec.parseAlbum(xmlPath2);
			if (albumInfo != null) {
				story = buildStory(contentInfo, albumInfo);
			} else {
				Logger.logDebug("GetStoryDataByIdAsyncTask", "XmlUtil. albumInfo null" + xmlPath2);
			}
		} else {
			Logger.logDebug("GetStoryDataByIdAsyncTask", "XmlUtil.ContentInfo null" + xmlPath);
		}

		// queryLike stays 0 unless the server like lookup succeeds. Only a positive count
		// overrides the story's likeCount later.
		int queryLike = 0;
		if (story == null) {	// data do not saved in xml file,so try obtain
								// it
								// form server
			Logger.logDebug("GetStoryDataByIdAsyncTask", "ApiManage.getInstance().getStory(storyId)" + id);
			aitingType = ApiManager.getInstance().getStory(id);

		} else {
			// The like lookup happens only for locally built stories. Server-fetched stories send
			// no 243 message.
			Item like = ApiManager.getInstance().getStoryLikes(id); // query storyLike data from server

			if (like instanceof StoryLike) {
				StoryLike storyLike = (StoryLike) like;
				if (storyLike != null) {
					PlaybackCore.getInstance().saveStoryLike(storyLike); 

					// Example: the XML gives like 5 and the server reports 12, so likeCount
					// becomes 12. If the server reports 0, the value 5 is kept, because the
					// override below needs a count above 0.
					queryLike = storyLike.likeCount; // query storyLike from server,and return it's total count
				}
				// 0 is sent whenever the response is a StoryLike; any other response sends -1. In
				// both cases arg2 carries the story id.
				sendStatus(0, id);

			} else {
				sendStatus(-1, id);
			}
			aitingType = story;
		}

		// A server response that is not a StoryItem2, including null, skips view loading and is
		// returned as it is.
		if (aitingType instanceof StoryItem2) {
			story = (StoryItem2) aitingType;
			if (story != null) {
				if (queryLike > 0) {
					story.likeCount = queryLike;
				}

				// What loadViewInfo returns replaces the story as the task result, so the listener
				// receives that object.
				aitingType = MusicViewLoader.loadViewInfo(null, story, context);
			}
		} else {
			Logger.logDebug("GetStoryDataByIdAsyncTask", "aitingType instanceof !!!Story");
		}


		// readStory runs only while the app is in the foreground, and its result is not used here.
		if (!AppPrefs.isAppUnderBackground()) {
			ApiManager.getInstance().readStory(id);
		}

		return aitingType;
	}

	/**
	 * Does nothing when there is no listener.
	 */
	private void sendStatus(int code, int storyId) {
		if (listener != null) {
			Message message = new Message();
			message.what = 243;
			message.arg1 = code;
			message.arg2 = storyId;
			listener.onMessage(message);
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {

		// 201 is sent for every outcome, so the listener must handle a null or non-story obj.
		if (listener != null) {
			Logger.logDebug("BWCore", "GetStoryDataByIdAsyncTask onPostExecute AT_GET_STORY_DATA");
			Message message = new Message();
			message.what = 201;
			message.obj = result;
			listener.onMessage(message);
		}
	}

	/**
	 * Album data ends up in these places on a locally built story: albumName in music.image.url,
	 * imageUrl in thumbUrl, lrcUrl in music.author.avatarUrl, songName in music.title, and
	 * artistName as the title of the single VideoInfo.
	 */
	private StoryItem2 buildStory(ContentInfo contentInfo, AlbumInfo albumInfo) {
		StoryItem2 story = new StoryItem2();
		story.storyId = contentInfo.contentId;
		story.title = contentInfo.title;
		story.summary = contentInfo.description;
		story.duration = contentInfo.duration;
		story.coverUrl = contentInfo.storyCoverUri;

		story.user = new UserInfo();
		story.user.nickname = contentInfo.user;
		story.user.avatarUrl = contentInfo.userFaceUri;
		story.user.author = contentInfo.author;
		story.user.tag = contentInfo.userTag;
		story.user.city = contentInfo.city;
		story.user.intro = contentInfo.userBio; // 一句话简介
		story.user.age = contentInfo.userAge;

		story.likeCount = contentInfo.like; // 点赞
		story.commentCount = contentInfo.comment; // 评论

		story.music = new SectionInfo();
		story.music.id = contentInfo.musicId;
		story.music.image = new ImageInfo();
		story.music.image.url = albumInfo.albumName;
		story.music.image.thumbUrl = albumInfo.imageUrl;

		story.music.author = new UserBrief();
		story.music.author.avatarUrl = albumInfo.lrcUrl; // lyric

		story.music.title = albumInfo.songName; // song title
		story.music.videos = new ItemList<VideoInfo>(); // video
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.title = albumInfo.artistName;

		story.music.videos.add(videoInfo);
		return story;
	}
}
