/*
 * Rebuilds MusicInfoListEntity objects from a Parcel for the entity's CREATOR. createFromParcel
 * and newArray forward to typed helpers that call the Parcel constructor or allocate the array.
 */
package com.torvivia.qms.fm.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicInfoListEntityCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readEntityList(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newEntityListArray(size);
	}
	
	public MusicInfoListEntity readEntityList(Parcel source) {
		return new MusicInfoListEntity(source);
	}
	
	public MusicInfoListEntity[] newEntityListArray(int size) {
		return new MusicInfoListEntity[size];
	}

}
