/*
 * Carries a story's title, summary, image list and counts, and it can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and CREATOR hands incoming parcels to StoryContentCreator, which calls that
 * constructor.
 */
package com.torvivia.net.json.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvivia.net.collection.Item;

public class StoryContent implements Parcelable,Item {
	public String title;
	public String summary;
	public String[] images;
	public int likeCount;
	public int commentCount;

	public StoryContent() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(summary);

		// A length goes before the array so the reader knows whether one follows, and a null or
		// empty array is written as a lone 0 and read back as a null images field.
		if (images != null && images.length > 0) {
			dest.writeInt(images.length);
			dest.writeStringArray(images);
		} else {
			dest.writeInt(0);
		}
		
		dest.writeInt(likeCount);
		dest.writeInt(commentCount);
	}

	public StoryContent(Parcel source) {
		title = source.readString();
		summary = source.readString();
		int len = source.readInt();
		if (len > 0) {
			images = new String[len];
			source.readStringArray(images);
		}
		likeCount = source.readInt();
		commentCount = source.readInt();
	}

	public static final Parcelable.Creator<StoryContent> CREATOR = new StoryContentCreator();
}
