/*
 * Shows a list of Comment objects in rows of view_story_comment_details. Each row holds a
 * nickname, the comment text, an avatar and an icon that appears only when the user's author field
 * is 1. addComments appends comments and clearComments removes them. getView fetches the comment
 * at the position, recycles a CommentViewHolder2 through the view tag, and applies one of two
 * colour sets depending on AppPrefs.isOpenLight. Avatars are sized from the avatar_image_width
 * dimension and loaded through PlaybackCore's image cache. Tapping an avatar opens that user's
 * space through UserSpaceClickListener.
 */
package com.torvivia.qms.fm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.net.json.objects.Comment;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.click.UserSpaceClickListener;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CommentAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Set by getItem to the last position requested; starts at 0.
	 */
	private int selectedPosition = 0;
	private Handler handler;

	public CommentAdapter2(Handler handler) {
		this.handler = handler;
	}

	public void addComments(List<Comment> comments) {
		this.comments.addAll(comments);
	}

	public void clearComments() {
		this.comments.clear();
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Asking for an item also records its position in selectedPosition, so this getter has a
		// side effect.
		this.selectedPosition = position;
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (context == null) {
			this.context = parent.getContext();
		}

		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}

		Comment comment = comments.get(position);
		// A null entry makes getView return null for that position instead of a row view.
		if (comment == null) {
			convertView = null;
		} else {

			CommentViewHolder2 holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_story_comment_details, null);

				holder = new CommentViewHolder2(this);

				holder.nickname = (TextView) convertView.findViewById(R.id.comment_nick);
				holder.content = (TextView) convertView.findViewById(R.id.comment_text);
				holder.genderIcon = (ImageView) convertView.findViewById(R.id.comment_nick_img);
				holder.avatar = (ImageView) convertView.findViewById(R.id.comment_portrait);
				holder.vipIcon = (ImageView) convertView.findViewById(R.id.comment_vip_icon);

				convertView.setTag(holder);

				convertView.setTag(holder);

			} else {
				holder = (CommentViewHolder2) convertView.getTag();
			}

			convertView.setBackgroundResource(R.layout.bg_comment_item);
			
			
			// The colour set is reapplied on every bind. A recycled row therefore picks up the
			// current setting even if it was built under the other one.
			if (AppPrefs.isOpenLight()) {
				ResUtil.setTextColorRes(holder.nickname, R.color.comment_item_nick_color);
				ResUtil.setTextColorRes(holder.content, R.color.comment_item_text_color);
				ResUtil.setBackgroundColorRes(holder.genderIcon, R.color.comment_item_text_color_sub);
			} else {
				ResUtil.setTextColorRes(holder.nickname, R.color.comment_item_text_color2);
				ResUtil.setTextColorRes(holder.content, R.color.comment_item_content_color2);
				ResUtil.setBackgroundColorRes(holder.genderIcon, R.color.comment_item_text_color_sub2);
			
			}
			
			// The nickname shown comes from the comment's own nickname field. The avatar, the tap
			// target and the icon all come from comment.user.
			ResUtil.setText2(holder.nickname, comment.nickname);
			ResUtil.setText2(holder.content, comment.content);

			loadAvatar(holder.avatar, comment.user.avatarUrl);
			
			holder.avatar.setOnClickListener(new UserSpaceClickListener(context, comment.user));

			// Only author == 1 shows the icon. Any other value, including 0, hides it with GONE so
			// it takes no space in the row.
			if (comment.user.author == 1) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * Requests a square image whose side is the avatar_image_width dimension in pixels, truncated
	 * to int, so 48.6 px becomes 48. BitmapUtil.resolveImageUrl first rewrites the URL for that
	 * size.
	 */
	private void loadAvatar(ImageView imageView, String imageUrl) {
		int defaultWidth = (int) context.getResources().getDimension(R.dimen.avatar_image_width);

		String imageUrl2 = BitmapUtil.resolveImageUrl(imageUrl, defaultWidth, defaultWidth);
		PlaybackCore.getInstance().imageCache.getCachedBitmap(imageUrl2);

		// The placeholder load runs whether or not a cached bitmap was found.
		PlaybackCore.getInstance().imageCache.displayBitmap(imageUrl2, R.drawable.transparent, imageView, defaultWidth);

	}

}
