package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder For BBSReply
 */
public class BbsReplyViewHolder {
    
    final BbsReplyAdapter adapter;

    /**
     * Stored as the tag of bbs_reply rows. getReplyView fills the view fields once when it
     * inflates the row and reuses them when the row is recycled.
     */
    public BbsReplyViewHolder(BbsReplyAdapter mAdapter) {
        super();
        this.adapter = mAdapter;
    }

    //热门标签
    TextView hotLabel;
    // "未被推荐" 标签
    TextView replyLabel;
    // 用户头像
    ImageView avatar;
    // 用户名
    TextView nameView;
    // 点赞信息
    TextView floorView;
    // 回复内容
    public TextView contentView;
    // 被回复信息外层条目
    LinearLayout replyToLayout;
    //被回复的用户名
    public TextView replyToView;
    //评论内容
    public TextView replyBodyView;
    //作者标签
    TextView authorBadge;

}
