/*
 * Builds MusicInfoEntity objects and arrays for Android's parcel mechanism. The untyped Creator
 * methods hand off to typed helpers, which call the entity's Parcel constructor or allocate the
 * array.
 */
package com.torvivia.qms.fm.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicInfoEntityCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readEntity(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newEntityArray(size);
	}
	
	public MusicInfoEntity readEntity(Parcel source) {
		return new MusicInfoEntity(source);
	}
	
	public MusicInfoEntity[] newEntityArray(int size) {
		return new MusicInfoEntity[size];
	}

}
