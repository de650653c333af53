/*
 * Caches the title and reply count views of one BbsTopicAdapter row in that row's tag.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.TextView;

class TopicViewHolder {

    final BbsTopicAdapter adapter;
    
    TopicViewHolder(BbsTopicAdapter adapter) {
        this.adapter = adapter;
    }
    
    TextView titleView;
    
    TextView replyCountView;
    
}
