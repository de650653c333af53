/*
 * Shows a mixed ItemList of works as works_view rows, handling TaStoryInfo and FavoriteInfo
 * entries. getView takes its context and inflater from the parent on the first call and reuses a
 * WorksViewHolder from the row's tag. It then fills in the cover through loadCover, the title with
 * every "|" removed, an author line, and like and comment counts capped by formatCount. A tap on
 * either kind opens the story through StoryClickListener with its storyId. The list changes only
 * through addItems and clearItems.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.TaStoryInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.click.StoryClickListener;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.List;

public class WorksListAdapter extends TypedAdapter<Item> {

	private Context context;
	
	private LayoutInflater inflater;
	
	private ItemList<Item> items = new ItemList<Item>();
	
	private int position = 0;
	
	private boolean isLoaded = false;

	/**
	 * Both overloads append to the end of the one list that getView reads.
	 */
	public void addItems(ItemList<Item> items) {
		this.items.addAll(items);
	}
	
	public void addItems(List<Item> itemList) {
	    this.items.addAll(itemList);
	}
	
	public void clearItems() {
		this.items.clear();
	}
	
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions that are negative or at or past the size return null instead of throwing; an
		// in-range call also records the position in the position field.
		Object result = null;
		if (position < this.items.size() && position >= 0) {
			this.position = position;
			result = this.items.get(position);
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// context and inflater stay null until the first getView, and loadCover relies on context
		// having been set by this point.
		if (context == null) {
			context = parent.getContext();
		}
		
		if (inflater == null) {
			inflater = LayoutInflater.from(this.context);
		}
		
		WorksViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.works_view, null);
			viewHolder = new WorksViewHolder(this);
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.story_view_cover);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.story_downloading);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.story_view_title);
			viewHolder.authorView = (TextView) convertView.findViewById(R.id.story_view_author);
			viewHolder.likeCountView = (TextView) convertView.findViewById(R.id.story_view_like_count);
			viewHolder.commentCountView = (TextView) convertView.findViewById(R.id.story_view_comment_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WorksViewHolder) convertView.getTag();
		}
		
		// Every row gets the same background resource on each bind.
		convertView.setBackgroundResource(2130903190);
		Item item = this.items.get(position);
		
		if (item instanceof TaStoryInfo) {
			TaStoryInfo taStoryInfo = (TaStoryInfo) item;
			loadCover(viewHolder, position, taStoryInfo.storyCoverUri);
			
			String taStoryTitle = taStoryInfo.storyTitle;
			// Every "|" is removed, so "Rain|Night" becomes "RainNight".
			final String taStoryName = taStoryTitle.replace("|", "");
			viewHolder.titleView.setText(taStoryName);
			
			String taStoryMusic = taStoryInfo.musicName;
			if (StringUtil.isBlank(taStoryMusic)) {
				// A blank music name is replaced with "未知" before being formatted into the
				// work_author string.
				taStoryMusic = "未知";
			}
			
			viewHolder.authorView.setText(context.getString(R.string.work_author, taStoryMusic));
			final String taStoryCountFav = formatCount(taStoryInfo.likeCount);
			viewHolder.likeCountView.setText(taStoryCountFav);
			final String taStoryCountCom = formatCount(taStoryInfo.commentsCount);
			viewHolder.commentCountView.setText(taStoryCountCom);
			
			Logger.logInfo("BWCore", "UserWorksAdapterEx" + taStoryInfo.storyId);
			convertView.setOnClickListener(new StoryClickListener(context, taStoryInfo.storyId));
			
		} else if (item instanceof FavoriteInfo) {
			FavoriteInfo favoriteInfo = (FavoriteInfo) item;
			loadCover(viewHolder, position, favoriteInfo.storyCoverUri);
			
			String favoriteStoryTitle = favoriteInfo.storyTitle;
			final String storyTitle = favoriteStoryTitle.replace("|", "");
			viewHolder.titleView.setText(storyTitle);
			
			String favoriteStoryDesc = favoriteInfo.author;
			// Favorites show "作者:" plus the author, or an empty line when the author is blank, so
			// a recycled row drops its earlier text.
			if (!StringUtil.isBlank(favoriteStoryDesc)) {
				viewHolder.authorView.setText("作者:" + favoriteStoryDesc);
			} else {
				viewHolder.authorView.setText("");
			}
			
			final String storyCountFav = formatCount(favoriteInfo.likeCount);
			viewHolder.likeCountView.setText(storyCountFav);
			final String storyCountCom = formatCount(favoriteInfo.commentCount);
			viewHolder.commentCountView.setText(storyCountCom);
			
			convertView.setOnClickListener(new StoryClickListener(context, favoriteInfo.storyId));
		}
		
		return convertView;
	}

	private void loadCover(WorksViewHolder holder, int position, String storyCoverUri) {
		Resources resources = this.context.getResources();
		ImageView coverView = holder.cover;
		// getDimension gives pixels as a float, and the int cast truncates them; the cover URL is
		// resolved for a square image of that width.
		int width = (int) resources.getDimension(R.dimen.story_view_cover_width);
		String imgUrl = BitmapUtil.resolveImageUrl(storyCoverUri, width, width);
		// When the cache's loadBitmap returns null, the cover drawable is set as a placeholder.
		if (PlaybackCore.getInstance().imageCache.loadBitmap(imgUrl, coverView) == null) {
			ResUtil.setImageRes(coverView, R.drawable.cover);
		}
	}

	/**
	 * Counts above 99 become "99+": 150 gives "99+", 99 gives "99" and 0 gives "0".
	 */
	private String formatCount(int count) {
		String countString = "99+";
		if (count <= 99) {
			countString = String.valueOf(count);
		}
		return countString;
	}
}
