/*
 * Extends FavoriteInfo with extra story, author, user and display fields and makes the whole
 * object parcelable. The Parcel constructor and writeToParcel are hand-written mirrors: the
 * sixteen inherited fields go first, then the subclass fields, then the two string arrays and the
 * content list. Adding or moving a field means changing both methods at the same spot.
 */
package com.torvivia.qms.fm.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.StoryContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A story as the story screen shows it, with its music. The FavoriteInfo fields carry the story id
 * and title, covers, content and lyric URIs and the music, so a story can be saved as a favourite
 * as it is. Parcelled in declaration order, inherited fields first.
 */
public class ViewMusicDataInfo extends FavoriteInfo implements Parcelable {

	public static final Parcelable.Creator<ViewMusicDataInfo> CREATOR = new ViewMusicDataInfoCreator();

	public String musicArtist;
	public String musicAlbum;
	/** The story author's avatar. */
	public String avatar;
	public int userGender;
	public String date;
	public String description;
	public String subtitle;
	public String tags;
	public String tagPrimary;
	public String tagSecondary;
	public String authorName;
	public String authorDescription;
	public int authorId;
	public int authorType;
	public int userId;
	public String userName;
	public String userBio;
	public String userIcon;
	public int badgeCount;
	public boolean liked;
	public String ext;
	public int flag;
	public int sortIndex;
	public int favourite;
	public String imageTitle;
	public String[] authors;
	public String[] lyricLines;
	/**
	 * Created at construction so the Parcel constructor has a list for readTypedList to fill, and
	 * writeToParcel gets a non-null list unless a caller replaces it.
	 */
	public List<StoryContent> contents = new ArrayList<StoryContent>();

	/**
	 * Leaves every field except contents at its default.
	 */
	public ViewMusicDataInfo() {
	}

	public ViewMusicDataInfo(Parcel in) {
		// Field initializers run before this body, so contents is already an empty list here.
		collectorUserId = in.readInt();
		storyId = in.readInt();
		downState = in.readInt();
		storyTitle = in.readString();
		storyCoverUri = in.readString();
		albumCoverUri = in.readString();
		favoriteTime = in.readString();
		musicName = in.readString();
		musicId = in.readInt();
		musicHighUri = in.readString();
		musicLowUri = in.readString();
		lyricUri = in.readString();
		storyContentUri = in.readString();
		author = in.readString();
		likeCount = in.readInt();
		commentCount = in.readInt();
		musicArtist = in.readString();
		musicAlbum = in.readString();
		avatar = in.readString();
		userGender = in.readInt();
		date = in.readString();
		description = in.readString();
		subtitle = in.readString();
		tags = in.readString();
		tagPrimary = in.readString();
		tagSecondary = in.readString();
		authorName = in.readString();
		authorDescription = in.readString();
		authorId = in.readInt();
		authorType = in.readInt();
		userId = in.readInt();
		userName = in.readString();
		userBio = in.readString();
		userIcon = in.readString();
		badgeCount = in.readInt();
		// A boolean travels as an int: 1 for true, 0 for false, and any non-zero value reads back
		// as true.
		liked = in.readInt() != 0;
		ext = in.readString();
		flag = in.readInt();
		sortIndex = in.readInt();
		favourite = in.readInt();
		imageTitle = in.readString();
		// createStringArray gives back null for an array written as null, so null authors or lyric
		// lines survive the trip.
		authors = in.createStringArray();
		lyricLines = in.createStringArray();
		// Each StoryContent is rebuilt by its own CREATOR and placed into contents in written
		// order.
		in.readTypedList(contents, StoryContent.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(collectorUserId);
		dest.writeInt(storyId);
		dest.writeInt(downState);
		dest.writeString(storyTitle);
		dest.writeString(storyCoverUri);
		dest.writeString(albumCoverUri);
		dest.writeString(favoriteTime);
		dest.writeString(musicName);
		dest.writeInt(musicId);
		dest.writeString(musicHighUri);
		dest.writeString(musicLowUri);
		dest.writeString(lyricUri);
		dest.writeString(storyContentUri);
		dest.writeString(author);
		dest.writeInt(likeCount);
		dest.writeInt(commentCount);
		dest.writeString(musicArtist);
		dest.writeString(musicAlbum);
		dest.writeString(avatar);
		dest.writeInt(userGender);
		dest.writeString(date);
		dest.writeString(description);
		dest.writeString(subtitle);
		dest.writeString(tags);
		dest.writeString(tagPrimary);
		dest.writeString(tagSecondary);
		dest.writeString(authorName);
		dest.writeString(authorDescription);
		dest.writeInt(authorId);
		dest.writeInt(authorType);
		dest.writeInt(userId);
		dest.writeString(userName);
		dest.writeString(userBio);
		dest.writeString(userIcon);
		dest.writeInt(badgeCount);
		// Written as 1 or 0 because the constructor reads it back with readInt.
		dest.writeInt(liked ? 1 : 0);
		dest.writeString(ext);
		dest.writeInt(flag);
		dest.writeInt(sortIndex);
		dest.writeInt(favourite);
		dest.writeString(imageTitle);
		dest.writeStringArray(authors);
		dest.writeStringArray(lyricLines);
		// writeTypedList writes each StoryContent through its own writeToParcel, matching the
		// readTypedList call in the constructor.
		dest.writeTypedList(contents);
	}
}
