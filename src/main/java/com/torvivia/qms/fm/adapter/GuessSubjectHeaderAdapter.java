/*
 * Lists a topic header followed by story rows. Position 0 shows the recommend_topic entry from
 * PlaybackCore's dataStore, and each later position p shows the story whose id is items[p - 1].
 * Two view types keep the header layout (view_image_story_item) and the story layout
 * (view_category_story_item) in separate recycle pools, each with its own holder class stored in
 * the view tag. Story rows are filled from dataStore.getStory. They are wired to
 * GuessSubjectItemClickListener and GuessSubjectItemImageClickListener, which receive the
 * zero-based index into items rather than the list position.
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

import com.torvivia.model.StoryInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;

import java.util.ArrayList;

public class GuessSubjectHeaderAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds story ids only. The header is not stored here, so each index into this list is one
     * less than the matching list position.
     */
    private ArrayList<Integer> items;

    Activity activity;

    public GuessSubjectHeaderAdapter(Activity activity1) {
        this.activity = activity1;
        this.items = new ArrayList<Integer>();
    }

    public void addItems(ArrayList<Integer> items1) {
        items.addAll(items1);
    }

    public void clearItems() {
        items.clear();
    }

    // Position 0 is the topic header; the stories follow it.
    @Override
    public int getCount() {
        // With no ids the count is 1, so the header row still shows on its own.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Position 0 yields 0 as a placeholder. For example, position 3 returns items.get(2).
        if (position == 0)
            return Integer.valueOf(0);

        return items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep the list from handing a header view to a story position or the reverse.
        // getItemViewType must therefore return only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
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

        // The type decides both which layout to inflate and which holder class the recycled tag is
        // cast to. The cast holds because the list recycles views by type.
        int type = getItemViewType(itemPosition);

        GuessSubjectHeaderViewHolder2 holder1 = null;
        GuessSubjectItemViewHolder holder2 = null;

        if (type == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_image_story_item, null);

                holder1 = new GuessSubjectHeaderViewHolder2(this);

                holder1.image = (ImageView)convertView.findViewById(R.id.imgsub_cover);

                holder1.title = (TextView)convertView.findViewById(R.id.imgsub_title);

                convertView.setTag(holder1);
            } else {
                holder1 = (GuessSubjectHeaderViewHolder2)convertView.getTag();
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_category_story_item, null);

                holder2 = new GuessSubjectItemViewHolder(this);

                holder2.image = (ImageView)convertView.findViewById(R.id.cover);

                holder2.title = (TextView)convertView.findViewById(R.id.title);

                holder2.author = (TextView)convertView.findViewById(R.id.fav_tuijian);

                holder2.likeCount = (TextView)convertView.findViewById(R.id.jifen);

                holder2.commentCount = (TextView)convertView.findViewById(R.id.pingjun);

                convertView.setTag(holder2);
            } else {
                holder2 = (GuessSubjectItemViewHolder)convertView.getTag();
            }
        }

        if (type == 0) {
            // The cast requires the dataStore entry under recommend_topic to be a StoryInfo. If
            // the entry is null, reading its title throws NullPointerException.
            StoryInfo subject = (StoryInfo) PlaybackCore.getInstance().dataStore
                    .get("recommend_topic");
            int position = PlaybackCore.getInstance().subjectIndex;
            holder1.title.setText(subject.title);

            PlaybackCore.getInstance().loadImageDefault(holder1.image, subject.imageUrl);
        } else {

            // Shifts back by one to skip the header, so list position 1 maps to items.get(0).
            Integer storyId = items.get(itemPosition - 1);
            StoryItem2 storyItem2 = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());

            // A missing story leaves the recycled row's previous content in place. The listeners
            // below are still replaced.
            if (storyItem2 != null) {
                PlaybackCore.getInstance().loadImageDefault(holder2.image, storyItem2.coverUrl);
                String title = storyItem2.title;
                title = title.replace("|", "");
                holder2.title.setText(title);

                holder2.author.setText(storyItem2.user.nickname);
                holder2.likeCount.setText(String.valueOf(storyItem2.likeCount));
                holder2.commentCount.setText(String.valueOf(storyItem2.commentCount));
            }

            // Listeners receive itemPosition - 1, the index into items, so a tap on the first
            // story reports 0.
            holder2.title.setOnClickListener(new GuessSubjectItemClickListener(this, storyId,
                    itemPosition - 1));
            holder2.image.setOnClickListener(new GuessSubjectItemImageClickListener(this, storyId,
                    itemPosition - 1));
        }

        return convertView;
    }

}
