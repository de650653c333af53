/*
 * Carries a track's fields across a Parcel: writeToParcel writes them in one fixed order, and
 * readFromParcel, used by the Parcel constructor, reads them back in that same order. Any new
 * field must be added at the same place in both methods, or every later field is read from the
 * wrong slot.
 */
package com.torvivia.qms.fm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track as it crosses the player binder. filePath is where the music file is (its URL); the
 * music cache downloads it from there. Parcelled in declaration order.
 */
public class MusicInfoEntity implements Parcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<MusicInfoEntity> CREATOR = new MusicInfoEntityCreator();

	public int id;
	public int sourceType;
	public int duration;
	public String title;
	public String artist;
	public String album;
	public String description;
	public String filePath;
	public String coverPath;
	public String lrcPath;
	public String localPath;

	/**
	 * Leaves every field at its Java default, so strings stay null until set.
	 */
	public MusicInfoEntity() {

	}

	public MusicInfoEntity(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written into the Parcel.
		return 0;
	}

	public void readFromParcel(Parcel source) {
		id = source.readInt();
		sourceType = source.readInt();
		duration = source.readInt();
		title = source.readString();
		artist = source.readString();
		album = source.readString();
		description = source.readString();
		filePath = source.readString();
		coverPath = source.readString();
		lrcPath = source.readString();
		localPath = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(sourceType);
		dest.writeInt(duration);
		dest.writeString(title);
		dest.writeString(artist);
		dest.writeString(album);
		dest.writeString(description);
		dest.writeString(filePath);
		dest.writeString(coverPath);
		dest.writeString(lrcPath);
		dest.writeString(localPath);
	}
}
