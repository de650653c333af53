/*
 * Lists ReplyItem topics as my_topic_item rows showing the title and a reply total, with even and
 * odd rows on two different background resources. Tapping a row hands the topic, in a Bundle under
 * "postObject", to a MyTopicClickListener bound for BbsBodyActivity. The listener also gets
 * listType, which decides the statistics event logged on click.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.BbsBodyActivity;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题
 */
public class BbsTopicAdapter extends BaseAdapter {

    /**
     * Context
     */
    Context context;

    /**
     * Filled by addTopics and cleared by clearTopics; getView and getItem index into it directly.
     */
    private ArrayList<ReplyItem> topics = new ArrayList<ReplyItem>();
    
    private int baseIndex = 0;

    
    /**
     * The context is used for the inflater on each bind and is cast to Activity by
     * MyTopicClickListener, so it must be an Activity.
     */
    public BbsTopicAdapter(Context mContext) {
        super();
        this.context = mContext;
    }

    /**
     * 加入话题列表
     * 
     * @param myTopic
     */
    public void addTopics(List<ReplyItem> myTopic) {
        this.topics.addAll(myTopic);
    }
    /**
     * 清空话题列表
     */
    public void clearTopics() {
        this.topics.clear();
    }
    /**
     * 列表类型，点击时用于统计
     */
    private int listType=-1;
    
   
    @Override
    public int getCount() {
        return this.topics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ReplyItem itself, and throws on an out-of-range position.
        return this.topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
	public int getItemViewType(int position) {
		// BaseAdapter's default returns 0 for every position.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context on each call rather than kept in a field.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ReplyItem  topic = topics.get(position);
        Logger.logInfo("bblisadapter", "==="+"position====" + position);
        TopicViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_topic_item, null);
            viewHolder = new TopicViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.my_topic_item_title);
            viewHolder.replyCountView = (TextView)convertView.findViewById(R.id.my_topic_item_reply_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }
        
        // Positions 0, 2 and 4 get the first background resource and 1, 3 and 5 the second; one is
        // set on every bind because rows are recycled.
        if(position%2 == 0) {
            convertView.setBackgroundResource(2130903189);
        } else {
            convertView.setBackgroundResource(2130903190);
        }
        viewHolder.titleView.setText(topic.name);
        // A topic whose total is 12 shows "12回复".
        viewHolder.replyCountView.setText(String.valueOf(topic.total)+"回复"); 
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("postObject", topic);
        // listType is passed as it stands; its initial -1 matches neither 1 nor 2, the values
        // MyTopicClickListener logs an event for.
        convertView.setOnClickListener(new MyTopicClickListener(this,BbsBodyActivity.class, bundle,listType));
     
        return convertView;
    }

}
