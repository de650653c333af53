/*
 * Ranks stories in a hot list. The first three rows use a larger top layout and the rest use a
 * compact one. Each row looks its story id up in PlaybackCore's data store and shows the cover, a
 * numbered title, the author and the read and like counts. The cover and title get click listeners
 * that record the row position before the story screen opens.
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
import com.torvivia.qms.fm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends BaseAdapter {
    /**
     * Story ids in rank order, so a row's position is its rank minus one.
     */
    private ArrayList<Integer> items = new ArrayList<Integer>();
    private Context context;
    private LayoutInflater inflater;
    Activity activity;

    public HotAdapter(Activity activityParam) {
        activity = activityParam;
    }

    public void addItems(List<Integer> storyItems) {
        items.addAll(storyItems);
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
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        HotViewHolder2 holder = null;
        // The layout is chosen only at inflation; recycled views come from the pool of their own
        // type. Both layouts are read with the same ids into one holder type.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.story_list_cell_hot_top3, null);
            } else {
                convertView = inflater.inflate(R.layout.story_list_cell_hot2, null);
            }
            holder = new HotViewHolder2(this);
            holder.image = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.author = (TextView) convertView.findViewById(R.id.info);
            holder.viewCount = (TextView) convertView.findViewById(R.id.hot_view_count);
            holder.likeCount = (TextView) convertView.findViewById(R.id.hot_like_count);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder2) convertView.getTag();
        }
        final Integer storyId = items.get(position);
        StoryItem2 item = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());

        PlaybackCore.getInstance().loadImageDefault(holder.image, item.coverUrl);
        // Listeners are rebuilt on each bind, so a recycled row takes the new story id and
        // position.
        holder.image.setOnClickListener(new HotImageClickListener(this, storyId, position));
        // viewCount shows readCount, and likeCount shows likeCount.
        holder.viewCount.setText(String.valueOf(item.readCount));
        holder.likeCount.setText(String.valueOf(item.likeCount));

        // remove "|" from the title
        String titleString = item.title;
        StringBuilder titleBuilder = new StringBuilder();
        titleString = titleString.replace("|", "");

        // Titles are numbered from 1, so position 0 reads "1. " followed by the title with "|"
        // removed.
        titleBuilder.append((position + 1)).append(". ").append(titleString);
        holder.title.setText(titleBuilder);
        holder.title.setOnClickListener(new HotTitleClickListener2(this, storyId, position));

        String authorString = item.user.nickname;
        // A blank nickname shows a fixed placeholder instead.
        if (StringUtil.isBlank(authorString)) {
            authorString = "未知";
        }

        holder.author.setText(authorString);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Positions 0 to 2 get type 0, the top-three layout; every later position gets type 1.
        if (position < 3) {
            type = 0;
        } else {
            type = 1;
        }

        return type;
    }
}
