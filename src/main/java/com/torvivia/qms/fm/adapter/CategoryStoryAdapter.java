/*
 * Backs a list of stories held only as integer ids. addItems appends ids and clearItems empties
 * them; getView turns each id into a row by looking the story up in PlaybackCore's dataStore.
 * Every row uses view_category_story_item, recycled through a StoryItemViewHolder kept in the view
 * tag. Taps on the title and cover go to TagLatestCategoryClickListener and
 * TagImgSubCategoryClickListener, each given the story id and the list position. Neither addItems
 * nor clearItems calls notifyDataSetChanged, so the caller must do so for the list to redraw.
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

import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

public class CategoryStoryAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Story ids in display order. Duplicates are kept, because addItems appends without checking.
     */
    private ArrayList<Integer> items = new ArrayList<Integer>();

    Activity activity;

    public CategoryStoryAdapter(Activity activity1) {
        activity = activity1;
    }

    public void addItems(ArrayList<Integer> items1) {
        items.addAll(items1);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the story id stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;

    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parent) {
        // The context and inflater are taken from the first parent seen and then reused on every
        // later call.
        if (context == null) {
            this.context = parent.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        StoryItemViewHolder holder;

        // A new row is inflated only when there is no view to recycle. Otherwise the holder stored
        // in the tag supplies the child views, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_category_story_item, null);

            holder = new StoryItemViewHolder(this);

            holder.cover = (ImageView)convertView.findViewById(R.id.cover);

            holder.titleView = (TextView)convertView.findViewById(R.id.title);

            holder.nameView = (TextView)convertView.findViewById(R.id.fav_tuijian);

            holder.dateView = (TextView)convertView.findViewById(R.id.jifen);

            holder.countView = (TextView)convertView.findViewById(R.id.pingjun);

            convertView.setTag(holder);
        } else {
            holder = (StoryItemViewHolder)convertView.getTag();
        }

        // items.get throws IndexOutOfBoundsException for any position not below getCount().
        Integer storyId = items.get(itemPosition);

        // New listeners are attached on every bind because a recycled row may have shown another
        // story. Each listener captures this row's id and position.
        holder.titleView.setOnClickListener(new TagLatestCategoryClickListener(this, storyId, itemPosition));
        holder.cover.setOnClickListener(new TagImgSubCategoryClickListener(this, storyId, itemPosition));

        Logger.logWarning("CategoryStory", "getView" + itemPosition);

        StoryItem2 storyItem2 = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());

        // If the story is not in the dataStore, the row keeps whatever the recycled view last
        // showed, or the layout defaults for a fresh view.
        if (storyItem2 != null) {
            PlaybackCore.getInstance().loadImageDefault(holder.cover, storyItem2.coverUrl);
            String title = storyItem2.title;
            // Every '|' is removed from the title, so "A|B" is shown as "AB".
            title = title.replace("|", "");
            holder.titleView.setText(title);

            holder.nameView.setText(storyItem2.user.nickname);
            // dateView shows the like count and countView shows the comment count, each as a
            // decimal string.
            holder.dateView.setText(String.valueOf(storyItem2.likeCount));
            holder.countView.setText(String.valueOf(storyItem2.commentCount));
        }

        return convertView;
    }

}
