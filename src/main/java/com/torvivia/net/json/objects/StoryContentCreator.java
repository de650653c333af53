/*
 * Rebuilds StoryContent objects from a Parcel and allocates arrays of them; createFromParcel and
 * newArray only delegate to fromParcel and createStoryArray.
 */
package com.torvivia.net.json.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class StoryContentCreator implements Parcelable.Creator<StoryContent> {

	@Override
	public StoryContent createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public StoryContent[] newArray(int size) {
		return createStoryArray(size);
	}

	public StoryContent fromParcel(Parcel source) {
		return new StoryContent(source);
	}

	public StoryContent[] createStoryArray(int size) {
		return new StoryContent[size];
	}
}
