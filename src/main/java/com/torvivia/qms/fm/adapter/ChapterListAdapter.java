/*
 * Binds a flat list of integer ids in which positive ids are story rows and non-positive ids are
 * date headers. Each header is labelled from the story at the next position. Each story row shows
 * cover, title, author and repost count from PlaybackCore's data store. Taps on a story's title or
 * cover pass its read position, looked up in readPositions, to a listener that starts
 * NewStoryActivity. setReadPositions must be called before any story row is bound.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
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

public class ChapterListAdapter extends BaseAdapter {
    private ArrayList<Integer> ids = new ArrayList<Integer>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps a story id to its read position; SparseIntArray.get yields 0 for an id with no entry.
     */
    SparseIntArray readPositions;
    Activity activity;

    public ChapterListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the previously held array before replacing it, which also empties it for anyone else
     * holding that array; the new array is kept by reference.
     */
    public void setReadPositions(SparseIntArray array) {
        if (readPositions != null)
            readPositions.clear();

        readPositions = array;
    }

    /**
     * Appends to the current ids. Neither addIds nor clear calls notifyDataSetChanged, so the
     * caller must do that.
     */
    public void addIds(List<Integer> ids) {
        this.ids.addAll(ids);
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

    // non-positive ids mark group headers
    public int getItemViewType(int position) {
        return ids.get(position) > 0 ? 0 : -1;
    }

    @Override
    public int getViewTypeCount() {
        // -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, so ListView keeps header views out of its recycler;
        // 0 is the only type that gets recycled.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        // Context and inflater come from the first parent seen and are reused for all later rows.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        HeaderViewHolder vHolder = null;
        ChapterViewHolder holder = null;
        int itemType = getItemViewType(position);

        // Headers and stories use different layouts and holder classes, so the tag is cast
        // according to the type of this position.
        if (itemType == -1) {

            if (convertView == null) {
                view = inflater.inflate(R.layout.header_chapter_group, null);
                vHolder = new HeaderViewHolder(this);
                vHolder.label = (TextView) view.findViewById(R.id.header_text);
                view.setTag(vHolder);
            } else {
                view = convertView;
                vHolder = (HeaderViewHolder) view.getTag();
            }
        } else {
            if (convertView == null) {

                view = inflater.inflate(R.layout.item_hot, null);

                holder = new ChapterViewHolder(this);
                holder.cover = (ImageView) view.findViewById(R.id.item_hot_story_cover);
                holder.title = (TextView) view.findViewById(R.id.item_hot_story_title);
                holder.author = (TextView) view.findViewById(R.id.item_hot_story_author);
                holder.repostCount = (TextView) view.findViewById(R.id.item_hot_story_repost_count);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ChapterViewHolder) view.getTag();
            }
        }

        // A header must not be the last id, because its label reads the id at position + 1; a
        // trailing header throws IndexOutOfBoundsException.
        if (itemType == -1) {

            // the header is labelled after the story that follows it
            Integer id = ids.get(position + 1);
            StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(id);
            if (!(story == null)) {
                // The label is releaseTime up to its first space, e.g. "2015-03-01 21:00:00" gives
                // "2015-03-01". A name with no space is shown whole. A missing story leaves the
                // recycled text in place.
                int spaceIndex = story.releaseTime.indexOf(" ");
                if (spaceIndex == -1) {
                    vHolder.label.setText(story.releaseTime);
                } else {
                    String text = story.releaseTime.substring(0, spaceIndex);
                    vHolder.label.setText(text);
                }
            }
        } else {

            Integer id = ids.get(position);
            StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(id);
            // A story missing from the data store returns the row as it is, so a recycled row
            // keeps its old content and listeners.
            if (story == null) {
                return view;
            }

            // apply cover
            PlaybackCore.getInstance().loadImage(holder.cover, story.coverUrl);

            // Vertical bars are stripped from titles; for example, "Part|One" becomes "PartOne".
            String title = story.title.replace("|", "");

            holder.title.setText(title);

            // A blank nickname falls back to a fixed placeholder after the author prefix.
            holder.author.setText("作者：" + (StringUtil.isBlank(story.user.nickname) ? "未知" : story.user.nickname));
            holder.repostCount.setText("转发：" + story.repostCount);

            // readPositions must already be set here; an id with no entry gets read position 0.
            int readPosition = readPositions.get(id);

            // New listeners are bound on every call, so a recycled row carries this row's id and
            // read position rather than the old ones.
            holder.title.setOnClickListener(new ChapterTitleClickListener(this, id, readPosition));

            holder.cover.setOnClickListener(new ChapterCoverClickListener(this, id, readPosition));
        }

        return view;
    }
}
