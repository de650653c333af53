/*
 * Holds the image and text views of SubjectAdapter's single header row so a recycled view can be
 * refilled.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SubjectHeaderHolder {

	public ImageView image;
	public TextView text;
	
	final SubjectAdapter owner;

    public SubjectHeaderHolder(SubjectAdapter owner) {
        this.owner = owner;
    }
}
