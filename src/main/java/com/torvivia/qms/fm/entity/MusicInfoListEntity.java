/*
 * Wraps a list of MusicInfoEntity so the whole list can travel through a Parcel. writeToParcel and
 * readFromParcel use the typed-list calls, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.torvivia.qms.fm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MusicInfoListEntity implements Parcelable {
	
	public static final Parcelable.Creator<MusicInfoListEntity> CREATOR = new MusicInfoListEntityCreator();
	private List<MusicInfoEntity> musicInfos = new ArrayList<MusicInfoEntity>();

	public MusicInfoListEntity() {
		
	}
	
	public MusicInfoListEntity(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Must mirror writeToParcel: entries are read back in the order they were written, using the
	 * entity's CREATOR.
	 */
	public void readFromParcel(Parcel source) {
		source.readTypedList(musicInfos, MusicInfoEntity.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(musicInfos);
	}
	
	/**
	 * Returns the field itself, so a caller's changes show up in the next parcel write.
	 */
	public List<MusicInfoEntity> getMusicInfos() {
		return musicInfos;
	}

}
