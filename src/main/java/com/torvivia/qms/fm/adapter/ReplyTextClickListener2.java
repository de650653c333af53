/*
 * Forwards a tap on a reply's praise count to the adapter's NewBbsBodyActivity through
 * onPraiseClick, passing along the count TextView and the Entry captured when the row was bound.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;
import android.widget.TextView;

import com.torvivia.net.json.objects.reply.Entry;

/**
 * 评论信息被点击时Adapter中的处理类
 */
class ReplyTextClickListener2 implements View.OnClickListener {

    private TextView textView;
    
    private Entry reply;
    
    final BbsReplyAdapter adapter;
    
    public ReplyTextClickListener2 (BbsReplyAdapter adapter, TextView mView,
            Entry mreply) {
        this.adapter = adapter;
        this.reply = mreply;
        this.textView=mView;

    }

    @Override
    public void onClick(View arg0) {
        adapter.activity.onPraiseClick(this.textView,this.reply);
    }

}
