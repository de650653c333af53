/*
 * Lists ReplyItem posts with two layouts. The row at position viewTypeFlag uses the post layout
 * with an image and a reply button, and every other row uses the subject layout. addPosts,
 * insertPost and clear change the list without calling notifyDataSetChanged, so callers must call
 * it themselves. A tap on a row opens BbsBodyActivity with the whole ReplyItem.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.BbsBodyActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;

import java.util.ArrayList;

public class StoryListAdapter3 extends BaseAdapter {
	Activity activity;
	private ArrayList<ReplyItem> posts = new ArrayList<ReplyItem>();
	/**
	 * Only assigned here, so only position 0 gets view type 1.
	 */
	private int viewTypeFlag = 0;
	private int imageSize;
	LayoutInflater inflater;

	public StoryListAdapter3(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		// getDimension returns a float in pixels, which is truncated to an int and passed to the
		// image cache as the target size.
		imageSize = (int) this.activity.getResources().getDimension(R.dimen.size_story_img);
	}
	 
	public void addPosts(ArrayList<ReplyItem> newPosts) {
		posts.addAll(newPosts);
	}
	
	public void insertPost(ReplyItem post,int index) {
		posts.add(index, post);
	}
	
	public void clear(){
		posts.clear();
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ReplyItem; read the data from posts.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == viewTypeFlag) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// With viewTypeFlag at 0 this is 1 + (0 + 1) = 2, covering view types 0 and 1.
		return 1 + (viewTypeFlag + 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Throws for a position outside posts, so getCount must match the list.
		ReplyItem post = posts.get(position);
		if (1 == type) {
			PostViewHolder2 holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rank_item_post, null);
				holder = new PostViewHolder2(this);

				holder.layout = (RelativeLayout) convertView.findViewById(R.id.story_item_list0);
				holder.image = (ImageView) convertView.findViewById(R.id.story_item_img_sub0);
				holder.replyButton = (TextView) convertView.findViewById(R.id.post_new_button);
				holder.title = (TextView) convertView.findViewById(R.id.story_item_img_sub00);
				holder.content = (TextView) convertView.findViewById(R.id.story_item_img_sub1);
				holder.replyCount = (TextView) convertView.findViewById(R.id.post_item_reply_count);
				
				convertView.setTag(holder);
			} else {
				holder = (PostViewHolder2) convertView.getTag();
			}

			if (post != null) {
				String imgUrl = BitmapUtil.resolveImageUrl(post.cover);
				PlaybackCore.getInstance().imageCache.getBitmap(imgUrl, holder.image, imageSize);
				holder.title.setText(post.name);
				// Shows the total count followed by a fixed label.
				holder.replyCount.setText(post.total+"回复");
				// A null url clears the text so a recycled row drops the previous post's content.
				if(post.url!=null){holder.content.setText(post.url);}else{holder.content.setText("");}
				holder.replyButton.setOnClickListener(new NewPostClickListener(this));
				
				Bundle extras = new Bundle();
				// putSerializable requires ReplyItem to be Serializable, and BbsBodyActivity gets
				// it under the key "postObject".
				extras.putSerializable("postObject", post);
				holder.layout.setOnClickListener(new OpenActivityListener(this, BbsBodyActivity.class,extras));
			}
		} else {
			SubjectViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rank_item_subject,null);
				holder = new SubjectViewHolder(this);
				holder.title = (TextView) convertView.findViewById(R.id.tag_name);
				holder.content = (TextView) convertView.findViewById(R.id.tag_description);
				holder.replyCount = (TextView) convertView.findViewById(R.id.discuss_count);
				convertView.setTag(holder);
			} else {
				holder = (SubjectViewHolder) convertView.getTag();
			}
			// Resets the background each time, so a recycled row has the same background as a new
			// one.
			convertView.setBackgroundResource(R.drawable.color_empty);
			if (post != null) {
				holder.title.setText(post.name);
				holder.replyCount.setText(post.total+"回复");
				if(post.url!=null){holder.content.setText(post.url);}else{holder.content.setText("");}
				
				Bundle extras = new Bundle();
				extras.putSerializable("postObject", post);
				convertView.setOnClickListener(new OpenActivityListener(this, BbsBodyActivity.class,extras));
			}
		}
		
		return convertView;
	}
	
}
