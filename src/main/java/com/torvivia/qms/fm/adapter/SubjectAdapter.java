/*
 * Feeds a ListView with a subject page. Position 0 is always a header showing the subject's
 * description and image, and positions 1 onward are story rows looked up by id in PlaybackCore's
 * data store. Because of the header, every story position is shifted by one, so the adapter
 * subtracts 1 when it reads storyIds and when it builds the title and cover click listeners. The
 * fromSearch flag, set by the three-argument constructor, is read by those listeners to pick the
 * list type. The context and inflater are taken lazily from the first parent passed to getView.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.model.Subject;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Integer> storyIds;
	
	Activity activity;
	private Subject subjectInfo;
	boolean fromSearch = false;
	
	/**
	 * Leaves subjectInfo null and fromSearch false, so the header row is inflated but never
	 * filled.
	 */
	public SubjectAdapter(Activity a) {
		super();
		activity = a;
		storyIds = new ArrayList<Integer>();
	}
	
	public SubjectAdapter(Activity a, Subject subject, boolean isSearchResult) {
		super();
		activity = a;
		storyIds = new ArrayList<Integer>();
		subjectInfo = subject;
		fromSearch = isSearchResult;		
	}
	
	
	public void addStoryIds(ArrayList<Integer> ids) {
		storyIds.addAll(ids);
	}
	
	public void clearStoryIds() {
		storyIds.clear();
	}
	
	@Override
	public int getCount() {
		// Adds one row for the header, so an empty id list still gives a count of 1.
		return storyIds.size()+1;
	}

	@Override
	public Object getItem(int pos) {
		// Position 0 reports 0 in place of an id; position 3, for example, returns storyIds index
		// 2.
		if (pos==0) {
			return 0;
		}
		return storyIds.get(pos-1);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header and type 1 a story row, matching the two types counted above.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (context == null)
			context = parent.getContext();

		if (inflater == null)
			inflater = LayoutInflater.from(context);

		SubjectItemHolder holder = null;
		SubjectHeaderHolder headerHolder = null;
		
    	int viewType = getItemViewType(position);
		
    	if (viewType == 0) {
    		
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ca_qu_detail_item_subject_header, null);
					
				headerHolder = new SubjectHeaderHolder(this);
																
				headerHolder.image = (ImageView) convertView.findViewById(R.id.subject_image);
				headerHolder.text = (TextView) convertView.findViewById(R.id.subject_text);
				convertView.setTag(headerHolder);
			} else {
				headerHolder = (SubjectHeaderHolder) convertView.getTag();
			}
    	} else {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ca_qu_detail_item_story_sub, null);

				holder = new SubjectItemHolder(this);
				holder.cover = (ImageView) convertView
						.findViewById(R.id.story_cover);
				holder.title = (TextView) convertView
						.findViewById(R.id.story_title);
				holder.author = (TextView) convertView.findViewById(R.id.story_author);

				holder.readCount = (TextView) convertView
						.findViewById(R.id.story_read_count);
				holder.favoriteCount = (TextView) convertView
						.findViewById(R.id.story_fav_count);
				convertView.setTag(holder);				
			} else {
				holder = (SubjectItemHolder) convertView.getTag();
			}
    	}

    	
		
		if (viewType == 0) {
			
			// Without subject info, the header keeps whatever the layout or an earlier bind left
			// in it.
			if(subjectInfo!=null){
	    		headerHolder.text.setText(subjectInfo.description);
	    		Logger.logWarning("GuessSubject", "desc: "+subjectInfo.description);
	    		PlaybackCore.getInstance().loadImageDefault(headerHolder.image, subjectInfo.imageUrl);
	    		
	    	}
			
		} else {			
			Integer id = storyIds.get(position - 1);
			StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(
					id);

			// A missing story leaves the row's old text and image in place, but the listeners
			// below are still replaced with the new id and index.
			if (story != null) {
				PlaybackCore.getInstance().loadImageDefault(holder.cover, story.coverUrl);			
				String title = story.title.replace("|", "");
				
				holder.title.setText(title);
				holder.author.setText(story.user.nickname);

				holder.readCount
						.setText(String.valueOf(story.readCount));
				holder.favoriteCount
						.setText(String.valueOf(story.likeCount));
			}

			// This is an index into storyIds, not into the list: list position 4 gives the
			// listeners 3.
			final int pos = position-1;
			holder.title.setOnClickListener(new SubjectItemClickListener(this,
					pos, id));
			holder.cover.setOnClickListener(new SubjectImageClickListener(this,
					pos, id));
		}

		return convertView;
	}
	
	
}
