/*
 * Binds one list of ReplyItem posts to list rows, drawing the first headerCount entries with the
 * bbs_top_item layout and the rest with bbs_item. getView asks getItemViewType for the row kind
 * and hands off to getTopView or getBottomView. Each of these fills a PostViewHolder cached in the
 * row's tag with the title, owner nickname, avatar visibility and reply total. Each row gets an
 * IntentStarterClickListener that opens NewBbsBodyActivity with the post in a Bundle. Callers fill
 * the list through addPosts and clearPosts and set headerCount themselves; the constructor starts
 * it at 0, so every row uses the plain layout until then.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.NewBbsBodyActivity;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.ArrayList;

/**
 * 帖子列表Adapter
 */
public class BbsPostListAdapter extends BaseAdapter {
    /**
     * inflater 布局
     */
    private LayoutInflater inflater;

    /**
     * 帖子列表
     */
    private ArrayList<ReplyItem> posts = new ArrayList<ReplyItem>();

    /**
     * activity
     */
    Activity activity;

    /**
     * 数据数组Index:记录Header部分数据的条数
     */
    public int headerCount;
    
    /**
     * The activity is kept for the click listeners, which start NewBbsBodyActivity from it, and
     * its inflater is created once here for all rows.
     */
    public BbsPostListAdapter(Activity mactivity) {
        super();
        this.activity = mactivity;
        
        this.inflater = LayoutInflater.from(activity);
        this.headerCount = 0;
    }

    /**
     * 加入帖子列表
     * 
     * @param postItem
     */
    public void addPosts(ArrayList<ReplyItem> postItem) {
        // Appends after the current posts, so header entries have to be added first to sit at
        // positions below headerCount; ArrayList.addAll throws NullPointerException on a null
        // list.
        this.posts.addAll(postItem);
    }

    /**清空帖子列表
     */
    public void clearPosts() {
        this.posts.clear();
    }

    @Override
    public int getCount() {
        // Header and normal posts share this one list, so the count covers both; e.g. headerCount
        // 2 with 5 posts gives 5 rows, two of them headers.
        return this.posts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ReplyItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	//获取某一项的布局样式  
	@Override
	public int getItemViewType(int position) {
	   //位置小于headerCount时使用头部布局（缺省状态为0）
		return position<headerCount?0:1;
	}
	
    /**
     * Two kinds give the ListView separate recycle pools, so a convertView handed to getTopView
     * was inflated from bbs_top_item and its tag holds views with the matching ids.
     */
    @Override
	public int getViewTypeCount() {
		//ItemView样式总数
		return 2;
	}

    /**
     * With headerCount 3, positions 0 to 2 are type 0 and go to getTopView, and positions 3 onward
     * go to getBottomView.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	//根据位置，获取对应的布局样式
    	int itemViewType=getItemViewType(position);
    	return itemViewType==0?getTopView(position, convertView):getBottomView(position, convertView);  	
    } 
    
    /**
     * Inflates bbs_top_item only when no row is recycled and otherwise reuses the holder from the
     * tag; every view is set on each call so a reused row shows only the current post.
     */
    public View getTopView(int position, View convertView) {
    	final ReplyItem mbbspost = posts.get(position);
        PostViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_top_item, null);
            viewHolder = new PostViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.top_topic_item_title);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.top_topic_item_name);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.top_topic_item_avatar);
            viewHolder.replyCountView = (TextView) convertView.findViewById(R.id.top_topic_item_reply_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }
      //显示帖子标题
        viewHolder.titleView.setText(mbbspost.name);
        
        // The name is cleared when the post has no owner, otherwise a recycled row would keep the
        // earlier nickname.
        if (mbbspost.owner != null) {
          //显示帖子发布者
            viewHolder.nameView.setText(mbbspost.owner.nickname);
        } else {
            viewHolder.nameView.setText("");
        }
        //未设置图片链接时隐藏图标
        if (StringUtil.isBlank(mbbspost.cover)) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            viewHolder.avatar.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
        }
      //显示回复总数
        viewHolder.replyCountView.setText(String.valueOf(mbbspost.total)+"回复");
        
        //跳转到回复详细界面
        Bundle bundle = new Bundle();
        // The whole ReplyItem goes into the bundle under "postObject", so ReplyItem must stay Serializable.
        bundle.putSerializable("postObject", mbbspost);
        // A new Bundle and listener are built on every bind, so a recycled row's click carries the
        // post it now shows.
        convertView.setOnClickListener(new IntentStarterClickListener(this,NewBbsBodyActivity.class, bundle));
        return convertView;
    }
    
    /**
     * Same binding as getTopView but with bbs_item and its topic_item ids; a post whose total is 5
     * shows "5回复".
     */
    public View getBottomView(int position, View convertView) {
    	final ReplyItem mbbspost = posts.get(position);
        PostViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_item, null);
            viewHolder = new PostViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.topic_item_title);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.topic_item_name);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.topic_item_avatar);
            viewHolder.replyCountView = (TextView) convertView.findViewById(R.id.topic_item_reply_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }
      //显示帖子标题
        viewHolder.titleView.setText(mbbspost.name);
        
        if (mbbspost.owner != null) {
          //显示帖子发布者
            viewHolder.nameView.setText(mbbspost.owner.nickname);
        } else {
            viewHolder.nameView.setText("");
        }
        //未设置图片链接时隐藏图标
        if (StringUtil.isBlank(mbbspost.cover)) {
            viewHolder.avatar.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
        }
      //显示回复总数
        viewHolder.replyCountView.setText(String.valueOf(mbbspost.total)+"回复");
        
        //跳转到回复详细界面
        Bundle bundle = new Bundle();
        // Same "postObject" key and target activity as the header rows.
        bundle.putSerializable("postObject", mbbspost);
        convertView.setOnClickListener(new IntentStarterClickListener(this,NewBbsBodyActivity.class, bundle));
        return convertView;
    }
    
}
