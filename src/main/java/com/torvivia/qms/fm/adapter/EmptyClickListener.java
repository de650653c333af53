/*
 * Does nothing on tap; StoryListAdapter gives it to FavouriteStory rows so their click area always
 * has a listener of its own.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final StoryListAdapter owner;

    EmptyClickListener(StoryListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
