/*
 * Shows article entries one row per entry, with consecutive entries that share a title forming one
 * group. getView takes each entry's story id, looks the full story up in PlaybackCore's data store
 * and fills a cached row with its cover, title, author and repost count. The cover and title each
 * get a click listener holding the story id and row position, which opens the story screen.
 * addItems appends and clearItems empties the list; neither notifies the list view itself.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists StoryItem2 rows grouped by title. Every row carries the group header text, and a divider
 * marks the first row of each group.
 */
public class ArticleAdapter extends BaseAdapter {
    /**
     * Entries in display order. Rows that share a title must be next to each other to form a
     * single group, because the divider only compares a row with the one before it.
     */
    private List<com.torvivia.model.StoryItem2> items = new ArrayList<com.torvivia.model.StoryItem2>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can start the story screen from it.
     */
    Activity activity;

    public ArticleAdapter(Activity activityParam) {
        activity = activityParam;
    }

    public void addItems(List<com.torvivia.model.StoryItem2> storyItems) {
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
        // Context and inflater are taken from the parent on first use and reused for every later
        // row.
        if (context == null) {
            context = parent.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        ArticleViewHolder holder = null;

        // A row is inflated only when there is no view to recycle. Its looked-up views are cached
        // in a holder stored as the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.story_list_cell_tab, null);

            holder = new ArticleViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.title = (TextView) convertView.findViewById(R.id.tab_title);
            holder.author = (TextView) convertView.findViewById(R.id.author_info);
            holder.forwardCount = (TextView) convertView.findViewById(R.id.forward_info);
            holder.headerText = (TextView) convertView.findViewById(R.id.item_dash_label);
            holder.divider = (LinearLayout) convertView.findViewById(R.id.list_divider);

            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        // The label is set on every row, and equals is later called on it for the divider, so
        // getTitle must not return null.
        holder.headerText.setText(items.get(position).getTitle());
        
        Integer storyId = items.get(position).getStoryId();
        // The entry supplies only the id; the displayed fields come from the stored story for that
        // id.
        StoryItem2 item = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());

        PlaybackCore.getInstance().loadImageDefault(holder.cover, item.coverUrl);

        // remove "|" from the title
        String titleString = item.title;
        titleString = titleString.replace("|", "");

        holder.title.setText(titleString);

        String authorString = item.user.nickname;
        if (StringUtil.isBlank(authorString)) {
            authorString = "未知";
        }
        holder.author.setText(new StringBuilder().append("作者：").append(authorString));

        holder.forwardCount.setText(new StringBuilder().append("转发：").append(item.repostCount));
        
        // Listeners are rebuilt on every bind, so a recycled row never keeps the id and position
        // of the entry it showed before.
        holder.title.setOnClickListener(new ArticleTitleClickListener(this, storyId, position));
        holder.cover.setOnClickListener(new ArticleImageClickListener(this, storyId, position));

        // the divider opens each new group
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else if (position < getCount()
                && !items.get(position).getTitle()
                .equals(items.get(position - 1).getTitle())) {
            // For titles A, A, B at positions 0 to 2, the divider shows at 0 and 2 and is hidden
            // at 1.
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

}
