/*
 * Shows the latest stories in dated sections, all taken from one list of ints. A positive value is
 * a story id, and zero or a negative value marks a section header. A header row takes its label
 * from the release time of the story right after it. A story row shows the cover, title and author
 * looked up in PlaybackCore's data store. Each story row's click listeners get an index computed
 * from the value of the closest header above it, not from the raw row position.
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

public class LatestAdapter extends BaseAdapter {
    /**
     * Each header value needs a story id right after it, because its label is read from position +
     * 1.
     */
    private ArrayList<Integer> items = new ArrayList<Integer>();
    private Context context;
    private LayoutInflater inflater;
    Activity activity;

    public LatestAdapter(Activity activityParam) {
        activity = activityParam;
    }

    /**
     * Appends after any existing values, so new headers and stories land at the end in the given
     * order.
     */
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

        LatestViewHolder viewHolder = null;
        LatestSectionHolder sectionHolder = null;
        int type = getItemViewType(position);
        if (type == -1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.story_list_header, null);
                sectionHolder = new LatestSectionHolder(this);
                sectionHolder.label = (TextView) convertView.findViewById(R.id.item_dash_label);
                convertView.setTag(sectionHolder);
            } else {
                sectionHolder = (LatestSectionHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.story_list_cell, null);
                viewHolder = new LatestViewHolder(this);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.thumbnail);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.author = (TextView) convertView.findViewById(R.id.info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LatestViewHolder) convertView.getTag();
            }
        }

        if (type == -1) {
            // a section header shows the date part of the following story's time
            Integer storyId = items.get(position + 1);
            StoryItem2 sItem = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());
            // If the next story is not in the store, the label keeps its previous text.
            if (sItem != null) {
                // The label is the release time up to its first space, or the whole string when it
                // has no space; for "X Y" the label is "X".
                int idx = sItem.releaseTime.indexOf(" ");
                String dash = "";
                if (idx == -1) {
                    dash = sItem.releaseTime;
                    sectionHolder.label.setText(dash);
                } else {
                    dash = sItem.releaseTime.substring(0, idx);
                    sectionHolder.label.setText(dash);
                }
            }
        } else {
            final Integer storyId = items.get(position);
            StoryItem2 item = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());
            // Returning here keeps the recycled row's old content and listeners when the story is
            // missing from the store.
            if (item == null) {
                return convertView;
            }

            PlaybackCore.getInstance().loadImageDefault(viewHolder.image, item.coverUrl);

            String titleString;

            // remove "|" from the title
            titleString = item.title;
            titleString = titleString.replace("|", "");

            viewHolder.title.setText(titleString);

            String authorString = item.user.nickname;
            if (StringUtil.isBlank(authorString)) {
                authorString = "未知";
            }

            viewHolder.author.setText(authorString);

            // The listener index is the id of the nearest header above plus the row position. For
            // example, header id -5 at position 7 gives 2.
            int rowSectionId = -1;
            // Walks back from the row above to the nearest non-positive value. With no header
            // above, rowSectionId stays -1 and the index becomes position - 1.
            for (int i = position - 1; i >= 0; i--) {
                if (items.get(i).intValue() <= 0) {
                    rowSectionId = items.get(i).intValue();
                    break;
                }
            }
            final int idx = rowSectionId + position;
            viewHolder.title.setOnClickListener(new LatestTitleClickListener(this, storyId, idx));
            viewHolder.image.setOnClickListener(new LatestImageClickListener(this, storyId, idx));

        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // non-positive values mark section headers
        Integer value = items.get(position);
        // The type depends only on the sign of the stored value: 12 gives 0, and 0 or -3 gives -1.
        int vi = value.intValue();
        if (vi > 0) {
            return 0;
        } else {
            return -1;
        }
    }
}
