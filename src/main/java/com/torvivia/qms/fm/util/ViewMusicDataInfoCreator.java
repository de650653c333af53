/*
 * Parcelable creator for ViewMusicDataInfo: createFromParcel builds each instance through its
 * Parcel constructor, and newArray returns an array of the requested size whose slots are all
 * null.
 */
package com.torvivia.qms.fm.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ViewMusicDataInfoCreator implements Parcelable.Creator<ViewMusicDataInfo> {
	public ViewMusicDataInfo createFromParcel(Parcel in) {
		return parseViewMusicDataInfo(in);
	}

	public ViewMusicDataInfo[] newArray(int size) {
		return newViewMusicDataInfoArray(size);
	}

	public ViewMusicDataInfo parseViewMusicDataInfo(Parcel in) {
		return new ViewMusicDataInfo(in);
	}

	public ViewMusicDataInfo[] newViewMusicDataInfoArray(int size) {
		return new ViewMusicDataInfo[size];
	}
}
