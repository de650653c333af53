/*
 * Forwards a tap on a reply's text to the adapter's NewBbsBodyActivity, calling replyTo with the
 * author name and reply key captured when the row was bound.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

/**
 * 回复信息被点击时Adapter中的处理类
 */
class ReplyUserClickListener implements View.OnClickListener {

    private String userName;
    
    private int replyId;

    final BbsReplyAdapter adapter;
    
    public ReplyUserClickListener(BbsReplyAdapter adapter, String mUserName,
            int mRelpyId) {
        this.adapter = adapter;
        this.userName = mUserName;
        this.replyId = mRelpyId;

    }

    @Override
    public void onClick(View arg0) {
        adapter.activity.replyTo(this.userName,
                this.replyId);
    }


}
