/*
 * Shows stories by id. The first three positions use the larger layout view_imgsub_story_item and
 * every later one uses view_category_story_item. Both layouts are searched with the same child ids
 * and share the holder class TagCategoryViewHolder, so the fill code after the branch is common to
 * both. Each bind looks the story up in PlaybackCore's dataStore and attaches
 * TagCategoryClickListener and TagCategoryImageClickListener with the story id and position.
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

public class TagCategoryAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Ids in display order. There is no header, so each index here equals the list position.
     */
    private ArrayList<Integer> items = new ArrayList<Integer>();

    Activity activity;

    public TagCategoryAdapter(Activity activity1) {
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
        // Returns the position, not the id stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep large and small rows in separate recycle pools, so a convertView always
        // matches the layout for its position.
        return 2;
    }

    // The first three stories use the large image layout.
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 return 0, and position 3 onward returns 1, even when fewer than
        // three stories exist.
        if (position < 3) {
            return 0;
        }
        return 1;

    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parent) {
        if (context == null) {
            this.context = parent.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        int type = getItemViewType(itemPosition);

        TagCategoryViewHolder holder;

        // The two branches run identical child lookups and differ only in the layout inflated. A
        // recycled view is reused only for its own type, so the cast of the tag holds.
        if (type == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_imgsub_story_item, null);

                holder = new TagCategoryViewHolder(this);

                holder.image = (ImageView)convertView.findViewById(R.id.cover);

                holder.title = (TextView)convertView.findViewById(R.id.title);

                holder.author = (TextView)convertView.findViewById(R.id.fav_tuijian);

                holder.likeCount = (TextView)convertView.findViewById(R.id.jifen);

                holder.commentCount = (TextView)convertView.findViewById(R.id.pingjun);

                convertView.setTag(holder);
            } else {
                holder = (TagCategoryViewHolder)convertView.getTag();
            }
        } else {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_category_story_item, null);

                holder = new TagCategoryViewHolder(this);

                holder.image = (ImageView)convertView.findViewById(R.id.cover);

                holder.title = (TextView)convertView.findViewById(R.id.title);

                holder.author = (TextView)convertView.findViewById(R.id.fav_tuijian);

                holder.likeCount = (TextView)convertView.findViewById(R.id.jifen);

                holder.commentCount = (TextView)convertView.findViewById(R.id.pingjun);

                convertView.setTag(holder);
            } else {

                holder = (TagCategoryViewHolder)convertView.getTag();

            }
        }

        // items.get throws for any position not below getCount().
        Integer storyId = items.get(itemPosition);

        // Listeners are replaced on every bind, so a recycled row reports its current id and
        // position.
        holder.title.setOnClickListener(new TagCategoryClickListener(this, storyId, itemPosition));
        holder.image.setOnClickListener(new TagCategoryImageClickListener(this, storyId,
                itemPosition));

        StoryItem2 storyItem2 = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());

        // When the story is missing, the row keeps its previous image and text.
        if (storyItem2 != null) {
            PlaybackCore.getInstance().loadImageDefault(holder.image, storyItem2.coverUrl);
            String title = storyItem2.title;
            // Every '|' is dropped, so "A|B|C" is shown as "ABC".
            title = title.replace("|", "");
            holder.title.setText(title);

            holder.author.setText(storyItem2.user.nickname);
            holder.likeCount.setText(String.valueOf(storyItem2.likeCount));
            holder.commentCount.setText(String.valueOf(storyItem2.commentCount));
        }

        return convertView;

    }

}
