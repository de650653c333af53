/*
 * Binds a list of story ids, each shown as an item_hot row with cover, title, author and repost
 * count from PlaybackCore's data store. Rows are recycled through HotViewHolder tags. Each bind
 * attaches fresh cover and title listeners, which start NewStoryActivity with type index 1 and the
 * row's list position.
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

public class HotStoryAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Story ids in display order. addIds appends and clear empties the list; neither calls
     * notifyDataSetChanged, so the caller must.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public HotStoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addIds(List<Integer> items) {
        this.ids.addAll(items);
    }

	public void clear() {
		ids.clear();
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every convertView is an item_hot row that carries a
        // HotViewHolder tag.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		// Context and inflater are taken once from the first parent and reused for later rows.
		if (context == null) {
			this.context = parent.getContext();
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}

        HotViewHolder holder;

		// A new row is inflated and its views cached only when nothing is recycled; otherwise the
		// existing holder is reused.
		if (convertView == null) {

			view = inflater.inflate(R.layout.item_hot, null);

			holder = new HotViewHolder(this);
			holder.cover = (ImageView) view.findViewById(R.id.item_hot_story_cover);
			holder.title = (TextView) view.findViewById(R.id.item_hot_story_title);
            holder.author = (TextView) view.findViewById(R.id.item_hot_story_author);
            holder.repostCount = (TextView) view.findViewById(R.id.item_hot_story_repost_count);

			view.setTag(holder);
		} else {
			view = convertView;
            holder = (HotViewHolder) view.getTag();
		}

        Integer id = ids.get(position);
        // Every id must resolve to a story, because the result is dereferenced without a null
        // check.
        StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(id);
        PlaybackCore.getInstance().loadImage(holder.cover, story.coverUrl);

        // Listeners are recreated on each bind, so a recycled row carries its current id and
        // position instead of the previous ones.
        holder.cover.setOnClickListener(new HotCoverClickListener(this, id, position));

        // Vertical bars are removed from the title before it is shown, and a blank nickname falls
        // back to a fixed placeholder.
        String title = story.title.replace("|", "");
        holder.title.setText(title);
        holder.title.setOnClickListener(new HotTitleClickListener(this, id, position));

        holder.author.setText("作者：" + (StringUtil.isBlank(story.user.nickname) ? "未知" : story.user.nickname));
        holder.repostCount.setText("转发：" + story.repostCount);

		return view;
	}
}
