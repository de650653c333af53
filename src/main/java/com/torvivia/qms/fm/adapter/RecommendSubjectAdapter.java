/*
 * Shows stories identified by integer ids, all in the single row layout view_category_story_item.
 * Each story is looked up in PlaybackCore's dataStore when its row is bound. addItems appends ids
 * and clearItems drops them, and neither notifies the list. Each bind recycles a
 * RecommendSubjectViewHolder from the view tag and fills in the cover, title, author and counts.
 * It then attaches RecommendSubjectClickListener and RecommendSubjectImageClickListener, which
 * carry the story id and position.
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

import java.util.ArrayList;

public class RecommendSubjectAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<Integer> items = new ArrayList<Integer>();

    Activity activity;

    public void clearItems() {
        items.clear();
    }

    public void addItems(ArrayList<Integer> items1) {
        items.addAll(items1);
    }

    public RecommendSubjectAdapter(Activity activity1) {
        activity = activity1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the story id stored at that position, and throws for any position outside 0 to
        // getCount() - 1.
        return items.get(position);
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
        // All rows share type 0, which matches the single type reported by getViewTypeCount.
        return 0;
    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parent) {
        if (context == null) {
            this.context = parent.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        RecommendSubjectViewHolder holder;
        // Inflation and child lookup happen only for a fresh row. Recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_category_story_item, null);

            holder = new RecommendSubjectViewHolder(this);

            holder.image = (ImageView)convertView.findViewById(R.id.cover);

            holder.title = (TextView)convertView.findViewById(R.id.title);

            holder.author = (TextView)convertView.findViewById(R.id.fav_tuijian);

            holder.likeCount = (TextView)convertView.findViewById(R.id.jifen);

            holder.commentCount = (TextView)convertView.findViewById(R.id.pingjun);

            convertView.setTag(holder);
        } else {
            holder = (RecommendSubjectViewHolder)convertView.getTag();
        }

        Integer storyId = items.get(itemPosition);

        StoryItem2 storyItem2 = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());

        // A story absent from the dataStore leaves the row's previous text and image. The
        // listeners below are still reset to this position's id.
        if (storyItem2 != null) {
            PlaybackCore.getInstance().loadImageDefault(holder.image, storyItem2.coverUrl);
            String title = storyItem2.title;
            // Removes every '|' from the title, so "Night|Tales" reads "NightTales".
            title = title.replace("|", "");
            holder.title.setText(title);

            holder.author.setText(storyItem2.user.nickname);
            holder.likeCount.setText(String.valueOf(storyItem2.likeCount));
            holder.commentCount.setText(String.valueOf(storyItem2.commentCount));
        }

        // Listeners are rebuilt on every bind, so taps on a recycled row report this row's id and
        // position rather than the old ones.
        holder.title.setOnClickListener(new RecommendSubjectClickListener(this, storyId, itemPosition));
        holder.image.setOnClickListener(new RecommendSubjectImageClickListener(this, storyId, itemPosition));

        return convertView;
    }

}
