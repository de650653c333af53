/*
 * Holds the views of one rank_item_post row, stored as that row's tag so recycled rows reuse them.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PostViewHolder2 {
    final StoryListAdapter3 adapter;
    PostViewHolder2(StoryListAdapter3 adapter){
        this.adapter = adapter;
    }
    RelativeLayout layout;
	ImageView image;
    TextView title;
    TextView content;
	TextView replyButton;
    TextView replyCount;
}
