/*
 * Parcelable.Creator that rebuilds PlayerMusicInfo objects through their Parcel constructor; the
 * untyped overrides delegate to typed helpers, and arrays come back with the requested length and
 * null elements.
 */
package com.torvivia.qms.fm.player;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerMusicInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		return newInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newInfoArray(size);
	}

	public PlayerMusicInfo newInfo(Parcel parcel) {
		return new PlayerMusicInfo(parcel);
	}

	public PlayerMusicInfo[] newInfoArray(int size) {
		return new PlayerMusicInfo[size];
	}
}
