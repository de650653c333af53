/*
 * Holds the views of the post header row so they are looked up once and then reused, along with
 * the adapter that created the holder.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder For BBSPost
 */
public class PostDetailViewHolder {

    /**
     * Fixed at construction; the view fields are package-private so the adapter fills and reads
     * them directly.
     */
    final BbsReplyAdapter adapter;

    /**
     * Stored as the tag of the bbs_post header row. getPostView fills the view fields once when it
     * inflates the row and reuses them when the row is recycled.
     */
    public PostDetailViewHolder(BbsReplyAdapter mAdapter) {
        super();
        this.adapter = mAdapter;
    }

    //帖子标题
    TextView titleView;
    //发帖人头像
    ImageView avatar;
    //发帖人昵称
    TextView nameView;
    //帖子标签
    TextView summaryView;
    //回复数
    TextView replyCountView;
    //帖子内容
    TextView contentView;
    //帖子图片
    ImageView imageView;
    //评论区底部阴影
    TextView highlightView;

}
