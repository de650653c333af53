/*
 * Keeps a rank_item_subject row's title, description and reply-count views as the row's tag.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.TextView;

class SubjectViewHolder {
    final StoryListAdapter3 adapter;
    SubjectViewHolder(StoryListAdapter3 adapter){
        this.adapter = adapter;
    }
    TextView title;
    TextView content;
	TextView replyCount;
}
