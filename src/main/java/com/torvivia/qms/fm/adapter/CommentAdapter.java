/*
 * Shows a comment thread with two row layouts: plain comments, and replies that quote a referenced
 * comment. getItemViewType picks the layout from whether the comment has a referenced comment with
 * a nickname. getView then inflates or recycles the matching layout and holder, and binds the
 * avatar, nickname, author badge, own-user mark and reply button. Avatar and reply taps go to
 * listener classes that call back into the CommentActivity held here. addComments appends comments
 * and clearComments drops them.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.CommentActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private List<Comment> comments;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Size passed to the image cache for every avatar, in both row types.
	 */
	private int imageSize = 0;
	/**
	 * Compared with each commenter's nickname to decide whether the own-user mark is shown.
	 */
	private String userId;
	/**
	 * Package-visible so the click listeners can reach the screen for toasts, navigation and
	 * replyTo.
	 */
	CommentActivity activity;

	public CommentAdapter(String user_id, int imageSize,
			CommentActivity activity) {
		Logger.logWarning("BWCore", "CommentAdapter userid:" + userId);
		this.userId = user_id;
		this.imageSize = imageSize;
		comments = new ArrayList<Comment>();
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (context == null)
			context = parent.getContext();
		if (inflater == null)
			inflater = LayoutInflater.from(context);

		View v = null;

		CommentViewHolder CView = null;
		ReplyViewHolder RView = null;

		Comment comment = comments.get(position);
		if (comment == null) {
			v = null;
		} else {
			// The type chooses both the layout to inflate and the holder class the tag is cast to.
			// Because getViewTypeCount returns 2, the list recycles a view only into a row of the
			// same type, so the cast matches.
			int type = getItemViewType(position);
			if (type == 0) {
				// New plain row: inflate the comment layout and cache its six child views in a
				// CommentViewHolder stored as the tag.
				if (convertView == null) {

					v = (View) inflater.inflate(R.layout.mine_comment_view,
							null);
					CView = new CommentViewHolder(this);
					CView.avatarView = (ImageView) v.findViewById(R.id.avatar);
					CView.ownMarkView = (ImageView) v
							.findViewById(R.id.own_user);
					CView.nicknameView = (TextView) v.findViewById(R.id.title);
					CView.badgeView = (ImageView) v.findViewById(R.id.badge);
					CView.contentView = (TextView) v
							.findViewById(R.id.title_text);
					CView.replyButton = (Button) v.findViewById(R.id.reply);
					v.setTag(CView);

				} else {
					v = (View) convertView;
					CView = (CommentViewHolder) convertView.getTag();
				}
			} else {
				// Reply rows use their own layout, which adds refTextView for the quoted comment.
				if (convertView == null) {
					v = (View) inflater.inflate(R.layout.reply_comment_view,
							null);
					RView = new ReplyViewHolder(this);
					RView.avatarView = (ImageView) v.findViewById(R.id.avatar);
					RView.ownMarkView = (ImageView) v
							.findViewById(R.id.own_user);
					RView.nicknameView = (TextView) v.findViewById(R.id.title);
					RView.badgeView = (ImageView) v.findViewById(R.id.badge);
					RView.contentView = (TextView) v
							.findViewById(R.id.title_text);
					RView.replyButton = (Button) v.findViewById(R.id.reply);
					RView.refTextView = (TextView) v.findViewById(R.id.content);
					v.setTag(RView);

				} else {
					v = (View) convertView;
					RView = (ReplyViewHolder) convertView.getTag();
				}
			}

			if (type == 0) {
				CView.contentView.setText(comment.content);
				String avatarUrl = BitmapUtil
						.resolveImageUrl(comment.user.avatarUrl);
				PlaybackCore.getInstance().imageCache.displayBitmap(avatarUrl,
						R.drawable.volley_default_avatar, CView.avatarView,
						imageSize);

				UserInfo user = comment.user;
				// Listeners are recreated on each bind, so a recycled row never keeps the previous
				// commenter.
				CView.avatarView.setOnClickListener(new AvatarClickListener(
						this, user));

				Logger.logWarning("BWCore",
						"User comment nickname:" + comment.nickname);
				CView.nicknameView.setText(user.nickname);
				// Visibility is set in both branches because a recycled view may come from a row
				// in the other state. INVISIBLE keeps the space reserved, so the row layout does
				// not shift.
				if (comment.user.author == 1) {
					CView.badgeView.setVisibility(View.VISIBLE);
				} else {
					CView.badgeView.setVisibility(View.INVISIBLE);
				}

				if (userId.equals(comment.user.nickname)) {
					Logger.logWarning("BWCore", "nickname"
							+ comment.user.nickname);
					Logger.logWarning("BWCore", "userid" + userId);
					CView.ownMarkView.setVisibility(View.VISIBLE);

				} else {
					CView.ownMarkView.setVisibility(View.INVISIBLE);

				}

				// The reply target captured here is the commenter's nickname, the comment id and
				// its text. These reach CommentActivity.replyTo when the reply button is tapped.
				String userName = comment.user.nickname;
				int commentId = comment.commentId;

				String content = comment.content;

				CView.replyButton.setOnClickListener(new ReplyButtonClickListener(
						this, userName, commentId, content));

			} else {
				RView.contentView.setText(comment.content);
				String avatarUrl = BitmapUtil
						.resolveImageUrl(comment.user.avatarUrl);
				PlaybackCore.getInstance().imageCache.displayBitmap(avatarUrl,
						R.drawable.volley_default_avatar, RView.avatarView,
						imageSize);

				UserInfo user = comment.user;
				// Reply rows use NameClickListener on the avatar. It opens the same user space but
				// records no statistics event.
				RView.avatarView.setOnClickListener(new NameClickListener(this, user));

				RView.nicknameView.setText(user.nickname);
				// Type 1 guarantees refcomment and its author name are non-null here.
				String refNickname = comment.refcomment.nickname;
				// The quoted line is the referenced content followed by ":" and its nickname. For
				// example, "Nice" and "Ann" give "Nice:Ann", with characters 0–4 in the first
				// colour and 4–8 in the second.
				setColoredRefText(RView.refTextView,
						comment.refcomment.content, ":" + refNickname);
				if (comment.user.author == 1) {
					RView.badgeView.setVisibility(View.VISIBLE);
				} else {
					RView.badgeView.setVisibility(View.INVISIBLE);
				}

				if (userId.equals(comment.user.nickname)) {
					Logger.logWarning("BWCore", "nickname"
							+ comment.user.nickname);
					Logger.logWarning("BWCore", "userid" + userId);
					RView.ownMarkView.setVisibility(View.VISIBLE);

				} else {
					RView.ownMarkView.setVisibility(View.INVISIBLE);
				}

				String userName = comment.user.nickname;
				int commentId = comment.commentId;

				String content = comment.content;

				RView.replyButton
						.setOnClickListener(new ReplyTextClickListener(this, userName,
								commentId, content));

			}

		}
		return v;

	}

	// type 1 is a reply to another comment, type 0 a plain comment
	@Override
	public int getItemViewType(int position) {
		Comment comment = comments.get(position);
		// Both the referenced comment and its nickname must be present. A reference without a
		// nickname falls back to the plain layout, type 0.
		return (comment.refcomment != null && comment.refcomment.nickname != null) ? 1
				: 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int index) {
		return comments.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so it refers to a different comment after clearComments and
		// a reload.
		return index;
	}

	public void addComments(List<Comment> comments) {
		// Appends after the existing comments without deduplicating, so a page loaded twice
		// appears twice.
		this.comments.addAll(comments);
	}

	public void clearComments() {
		comments.clear();
	}

	/**
	 * Builds a two-colour string. refStr covers [0, refStr.length) in the first colour, and str
	 * covers the range that follows in the second. A null refStr throws at length().
	 */
	public void setColoredRefText(TextView textView, String refStr, String str) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(refStr);
		int endLength = refStr.length();
		style.setSpan(new ForegroundColorSpan(0xFF00899B), 0, endLength,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// The second span starts where the first ended, so endLength is advanced by str's length
		// rather than recomputed.
		int startLength = endLength;
		style.append(str);
		endLength += str.length();
		style.setSpan(new ForegroundColorSpan(0xFF4C4C4C), startLength,
				endLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(style);
	}

}
