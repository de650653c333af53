/*
 * Drives a thread screen where row 0 is the post itself and rows 1 onward are its replies, so
 * getCount is the reply count plus one and getReplyView reads replies[position - 1]. getPostView
 * fills a PostDetailViewHolder from the ReplyItem set through setPost and records the owner's
 * userId in currentUserId. getReplyView compares each reply author with that id to show the author
 * badge, so the post row must be bound before the replies for the badge to be right. Avatars and
 * the cover come from the PlaybackCore image cache. Taps go back to the owning NewBbsBodyActivity:
 * the praise count calls onPraiseClick and the reply text calls replyTo.
 */
package com.torvivia.qms.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.reply.Detail;
import com.torvivia.net.json.objects.reply.Entry;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.NewBbsBodyActivity;
import com.torvivia.qms.fm.activity.click.UserSpaceClickListener;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.ArrayList;

/**
 * BBS帖子内容Adapter
 */
public class BbsReplyAdapter extends BaseAdapter {
    /**
     * inflater
     */
    private LayoutInflater inflater;

    /**
     * 评论列表
     */
    private ArrayList<Entry> replies = new ArrayList<Entry>();

    /**
     * 帖子内容
     */
    private ReplyItem post;

    /**
     * context
     */
    NewBbsBodyActivity activity;
    
    /**
     * 是否显示评论区底部阴影
     */
    private boolean showHighlight;
    
    
    //发布者ID
    private int currentUserId;
    //刷新被回复条目
    private int replyId;

    /**
     * showHighlight starts false, so the post row's shadow stays GONE until setShowHighlight(true)
     * is called.
     */
    public BbsReplyAdapter(NewBbsBodyActivity mActivity) {
        super();
        this.activity = mActivity;
        this.inflater = LayoutInflater.from(activity);
        showHighlight = false;
    }
    /**
     * 设置是否显示底部阴影
     * @param mshowHighlight
     */
    public void setShowHighlight(boolean mshowHighlight){
        // Read on every bind of row 0, so the change shows the next time that row's getView runs.
        this.showHighlight = mshowHighlight;
    }
    /**
     * 设置贴子
     */
    public void setPost(ReplyItem mbbspost) {
        // With a null post, row 0 gets only its highlight set and a logged warning.
        this.post = mbbspost;
    }

    /**
     * 加入回复列表
     * 
     * @param reps
     */
    public void addReplies(ArrayList<Entry> reps) {
        // Appended replies come after the existing ones; the first reply is list row 1.
        this.replies.addAll(reps);
    }
  
    //插入回复信息
    public void insertReply(Entry reply,int position) {
        // position indexes the reply list, one less than the list row: inserting at 0 puts the
        // reply in row 1, directly under the post. ArrayList.add throws IndexOutOfBoundsException
        // when position is above the reply count.
        this.replies.add(position, reply);
    }

    /**
     * 清空评论列表
     */
    public void clearReplies() {
        this.replies.clear();
    }

    @Override
    public int getCount() {
        // The extra 1 is the post row, so an empty reply list still yields one row.
        return this.replies.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
	public int getItemViewType(int position) {
		// Only position 0 is the post; e.g. position 3 is type 1 and shows replies[2].
		return position == 0 ? 0 : 1;
	}
    
	@Override
	public int getViewTypeCount() {
		return 2;
	}
    

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	int itemViewType = getItemViewType(position);
    	return itemViewType == 0 ? getPostView(position, convertView) : getReplyView(position, convertView);
    }
    
    
    /**
     * Inflates bbs_post for a fresh row and caches its eight views in the tag. position is not
     * read, since getView routes only row 0 here.
     */
    public View getPostView(int position, View convertView) {
    	
    	PostDetailViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_post, null);
            viewHolder = new PostDetailViewHolder(this);
            //帖子详情标题
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.topic_body_title);
            //帖子详情头像     
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.topic_body_avatar);
            //帖子详情用户名
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.topic_body_name);
            //帖子详情标签
            viewHolder.summaryView = (TextView) convertView.findViewById(R.id.topic_body_summary);
            //帖子详情回复数
            viewHolder.replyCountView = (TextView) convertView.findViewById(R.id.topic_body_reply_total);
            //帖子详情内容
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.topic_body_content);
            //帖子详情图片
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.topic_body_image);
            //帖子详情底部阴影
            viewHolder.highlightView = (TextView) convertView.findViewById(R.id.topic_body_highlight);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostDetailViewHolder) convertView.getTag();
        }
        
        // Checked on each bind so recycled post rows follow the current flag.
        if(showHighlight){
        	viewHolder.highlightView.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.highlightView.setVisibility(View.GONE);
        }
        
        if(post == null){
            Logger.logWarning("NewBbsBodyActivity", "convertView");
        } else {            
            UserInfo owner = post.owner;
            if (owner != null) {
                // Stored for getReplyView, which badges replies whose author has this id. It is
                // only updated when the post has an owner, so otherwise it keeps its earlier
                // value, starting at 0.
                currentUserId=owner.userId;
                //圆形头像点击事件
                viewHolder.avatar.setOnClickListener(new UserSpaceClickListener(activity, currentUserId));
                viewHolder.nameView.setText(owner.nickname);
                String avatarImg = owner.avatarUrl;
                if (!StringUtil.isBlank(avatarImg)) {
                    // The avatar URL is resolved for a 40 by 40 image, and the same 40 is passed
                    // as the size to the image cache.
                    avatarImg = BitmapUtil.resolveImageUrl(avatarImg, 40, 40);
                    loadAvatar(viewHolder.avatar, avatarImg, 40);
                }
            }
                        
            viewHolder.titleView.setText(post.name);
            viewHolder.summaryView.setText(post.summary); 
            
            //按行拆分内容，段落之间加空行
            String[] urls = post.url.split("\n");
            // E.g. url "a\nb" splits into two parts and is shown as "a\r\n\r\nb"; String.split
            // drops trailing empty strings, so "a\n" gives just "a".
            int number= urls.length;
            StringBuffer url = new StringBuffer();            
            if(urls !=null && number>0){    
                for(int i=0 ;i<number;i++){
                    if(i==0){
                        url.append(urls[0]);
                    }else{
                        url.append("\r\n\r\n"+urls[i]);
                    }
                }
                viewHolder.contentView.setText(url.toString());
            }
            // Shown as the bare number, without the 回复 suffix used in the post list rows.
            viewHolder.replyCountView.setText(String.valueOf(post.total));
            
            if (StringUtil.isBlank(post.cover)) {                                
                Logger.logWarning("NewBbsBodyActivity", " mbbspost.replies");
                // GONE removes the image area when the post has no cover.
                viewHolder.imageView.setVisibility(View.GONE);               
            } else {
                Logger.logWarning("NewBbsBodyActivity", " mbbspost.imgUrl");
                String storyCoverUri = post.cover;
                String imgUrl = BitmapUtil.resolveImageUrl(storyCoverUri);
                // When the cache's loadBitmap returns null, the bbs_image drawable is set as a
                // placeholder.
                if (PlaybackCore.getInstance().imageCache.loadBitmap(imgUrl, viewHolder.imageView) == null) {
                    ResUtil.setImageRes(viewHolder.imageView, R.drawable.bbs_image);
                } 
            } 
        }
        return convertView;
    }
    
    
	/**
	 * bbs_reply is inflated only for a fresh row, and its views are cached in a BbsReplyViewHolder
	 * tag; the reply shown is replies[position - 1] because row 0 is the post.
	 */
	public View getReplyView(int position, View convertView) {
        BbsReplyViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_reply, null);
            viewHolder = new BbsReplyViewHolder(this);
            //"热"标签
            viewHolder.hotLabel = (TextView) convertView.findViewById(R.id.hot_reply);
            //未推荐标签
            viewHolder.replyLabel = (TextView) convertView.findViewById(R.id.comment_hot_gone);
            //用户头像
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.comment_item_avatar);
            //用户名
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.comment_item_name);
            //点赞数
            viewHolder.floorView = (TextView) convertView.findViewById(R.id.count);
            //回复内容
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.storyreply);
            //回复条目
            viewHolder.replyToLayout = (LinearLayout) convertView.findViewById(R.id.reply_to_layout);
            viewHolder.replyToView = (TextView) convertView.findViewById(R.id.reply_to_name);
            viewHolder.replyBodyView = (TextView) convertView.findViewById(R.id.reply_to_text);
            viewHolder.authorBadge = (TextView) convertView.findViewById(R.id.author_badge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BbsReplyViewHolder) convertView.getTag();
        }
        Entry mbbsreply = replies.get(position - 1);
        // Selected replies show hotLabel with the recommend string; the others hide it with GONE.
        if (mbbsreply.selected) {
          Logger.logWarning("NewBbsBodyActivity", " tempreplay.isHotReplay");
          viewHolder.hotLabel.setVisibility(View.VISIBLE);
          viewHolder.hotLabel.setText(activity.getResources().getString(R.string.recommend));
        } else {
          viewHolder.hotLabel.setVisibility(View.GONE);
        }  
       
        UserInfo owner = mbbsreply.author;
        //用户头像点击事件
        viewHolder.avatar.setOnClickListener(new UserSpaceClickListener(activity, owner));
        // Compared with the id stored by getPostView: for a post by user 7, a reply by user 7
        // shows the badge, and the other replies hide it with INVISIBLE, which keeps its space.
        if(owner != null && owner.userId==currentUserId){
        	viewHolder.authorBadge.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.authorBadge.setVisibility(View.INVISIBLE);
        }
        
        // userName stays empty when the reply has no author, and it is the name
        // ReplyUserClickListener later passes to replyTo.
        String userName = "";
        if (owner != null) {            
            userName = owner.nickname;
            if(!StringUtil.isBlank(userName)){
              viewHolder.nameView.setText(userName);
            }     
            String avatarImg = owner.avatarUrl;
            if (!StringUtil.isBlank(avatarImg)) {
                avatarImg = BitmapUtil.resolveImageUrl(avatarImg, 40, 40);
                loadAvatar(viewHolder.avatar, avatarImg, 40);
            }
        }      
        
        //当前再该处显示点赞的数量
        if(mbbsreply.height == 1){
        	// height 1 shows the count on the praise_like background and removes the click
        	// listener; e.g. width 12 shows the work_follow string followed by 12. height 0 gets
        	// the praise_click background and a listener that calls onPraiseClick. Any other
        	// height leaves these views as they were.
        	viewHolder.floorView.setText(activity.getResources().getString(R.string.work_follow)+String.valueOf(mbbsreply.width));
        	viewHolder.floorView.setBackgroundResource(R.drawable.praise_like);
        	// Clearing the listener matters on recycled rows, which may still carry one from an
        	// earlier height 0 reply.
        	viewHolder.floorView.setOnClickListener(null);
        }else if(mbbsreply.height==0){
        	//为floorView设置点击事件，更新点赞信息
        	viewHolder.floorView.setOnClickListener(new ReplyTextClickListener2(this,viewHolder.floorView,mbbsreply));
            replyId=mbbsreply.key;
            viewHolder.floorView.setText(activity.getResources().getString(R.string.work_follow)+String.valueOf(mbbsreply.width));
            viewHolder.floorView.setBackgroundResource(R.drawable.praise_click);
        }
        //为contentView设置点击事件，更新回复信息
        viewHolder.contentView.setOnClickListener(new ReplyUserClickListener(this,userName,mbbsreply.key));
        // Three outcomes for the quoted reply: no Detail hides the block with GONE, a Detail
        // lacking a user or a message keeps its space with INVISIBLE, and a full one is shown as
        // "name : message", e.g. nickname A and message B give "A : B".
        Detail reply = mbbsreply.detail;
        if (reply != null) {
            String replyContent = reply.message;
            UserInfo replyUser = reply.user;
            if (replyUser != null && !StringUtil.isBlank(replyContent)){
                String userNameReplyed = replyUser.nickname;
               //当被回复信息存在时，显示该条目（界面可见）
                viewHolder.replyToLayout.setVisibility(View.VISIBLE);
                if (!StringUtil.isBlank(userNameReplyed)) {
                    viewHolder.replyToView.setText(userNameReplyed + " : " + replyContent);
                }   
            } else {
            	 //当被回复信息不存在时，显示该条目的空白信息（界面可见，内容为空）
                viewHolder.replyToLayout.setVisibility(View.INVISIBLE);
            }
        } else {
        	 //当被回复信息不存在时，显示该条目的空白信息（界面隐藏）
            viewHolder.replyToLayout.setVisibility(View.GONE);
        }
        // The reply's own text comes from label and goes into replyBodyView; a null or empty label
        // leaves that view as it was.
        String replyContent = mbbsreply.label;
        //评论内容text
        if(replyContent!=null&&!"".equals(replyContent)){
            viewHolder.replyBodyView.setText(mbbsreply.label);
        }
        return convertView;
    }

    /**
     * Does nothing for a blank URL; otherwise it asks the PlaybackCore image cache's getBitmap to
     * fill imgView at the given size.
     */
    private void loadAvatar(ImageView imgView, String url, int size) {
        if (!StringUtil.isBlank(url)) {
            PlaybackCore.getInstance().imageCache.getBitmap(url, imgView, size);
        }
    }
    
}
