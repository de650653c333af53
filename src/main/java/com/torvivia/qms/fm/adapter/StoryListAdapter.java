/*
 * Binds a list of favorite stories to story_list_item rows and accepts two item kinds in one list.
 * FavoriteInfo rows show a cover, a title, a music name, and a checkmark or download icon, chosen
 * by whether FavoriteDownloadTask reports the story fully cached. Their click area gets a
 * DownloadClickListener carrying state 1 or 0. FavouriteStory rows show the same text but get a
 * listener that does nothing. DownloadClickListener calls back into launchStoryActivity to open
 * NewStoryActivity with a bundle. Items are added through addStories and cleared through
 * clearStories, and the context and inflater come lazily from the first getView parent.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.task.FavoriteDownloadTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;

public class StoryListAdapter extends TypedAdapter<Item> {

    /**
     * Holds both item kinds, and getView binds each entry by its runtime type. An entry of any
     * other type only has its background changed and keeps the rest of the row as it was.
     */
    private ItemList<Item> stories = new ItemList<Item>();
    private Context context;
    private int position = 0;
    private LayoutInflater inflater;
    private boolean initialized = false;

    private android.app.Activity activity;

    public StoryListAdapter(Handler handler, Activity activity) {
        super();
        this.activity = activity;
    }

    public void addStories(ItemList<Item> stories) {
        this.stories.addAll(stories);
    }

    public void clearStories() {
        this.stories.clear();
    }

    @Override
    public int getCount() {
        return stories.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing, and an
        // in-range call also records the position in the position field.
        if (position < stories.size() && position >= 0) {
            this.position = position;
            return stories.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (context == null)
            this.context = parent.getContext();

        if (inflater == null)
            inflater = LayoutInflater.from(context);

        StoryViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.story_list_item, null);

            holder = new StoryViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.image);
            holder.progress = (ProgressBar) convertView
                    .findViewById(R.id.progress_bar);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.subtitle);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.state_icon);
            holder.clickArea = (LinearLayout) convertView
                    .findViewById(R.id.click_area);
            convertView.setTag(holder);
        } else {
            holder = (StoryViewHolder) convertView.getTag();
        }

        // Alternates the background by parity: positions 0, 2 and 4 get the even resource, and 1,
        // 3 and 5 get the odd one. It is set on every bind because rows are recycled.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.layout.story_item_even);
        } else {
            convertView.setBackgroundResource(R.layout.story_item_odd);
        }

        Item o = stories.get(position);

        if (o instanceof FavoriteInfo) {
            FavoriteInfo story = (FavoriteInfo) o;

            loadCover(holder, position, story.storyCoverUri);

            String title = story.storyTitle.replace("|", "");
            holder.title.setText(title);

            String musicName = story.musicName;
            if (StringUtil.isBlank(musicName)) {
                musicName = "未知";
            }
            // The music name is formatted into msg_x_chapters, and a blank name falls back to a
            // fixed placeholder label.
            holder.subtitle.setText(context.getString(R.string.msg_x_chapters,
                    musicName));

            // Computed once and used twice, to pick the icon and to pick the listener state: true
            // becomes 1 (open the story) and false becomes 0 (start saving).
            boolean fullyCached = FavoriteDownloadTask
                    .isFullyCached(story);

            // Both branches hide the progress bar and show the icon, because a recycled row may
            // still show the progress bar that an earlier DownloadClickListener turned on in state
            // 0.
            if (fullyCached) {
                holder.progress.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                ResUtil.setImageRes(holder.stateIcon,
                        R.drawable.ic_checkmark_64);
            } else {
                holder.progress.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                ResUtil.setImageRes(holder.stateIcon,
                        R.drawable.ic_download_work_64);
            }

            holder.clickArea.setOnClickListener(new DownloadClickListener(this,
                    (fullyCached) ? (1) : (0), holder.stateIcon,
                    holder.progress, story));

        } else if (o instanceof FavouriteStory) {
            FavouriteStory story = (FavouriteStory) o;

            loadCover(holder, position, story.storyCoverUri);

            String title = story.storyTitle.replace("|", "");
            holder.title.setText(title);

            String musicName = story.musicName;
            if (StringUtil.isBlank(musicName)) {
                musicName = "未知";
            }
            holder.subtitle.setText(context.getString(R.string.msg_x_chapters,
                    musicName));

            // FavouriteStory rows still get a listener of their own, so a recycled row does not
            // keep the DownloadClickListener of a FavoriteInfo row it showed before.
            holder.clickArea.setOnClickListener(new EmptyClickListener(this));
        }

        return convertView;
    }

    /**
     * Puts the request command, category id and story id into a bundle under fixed keys and starts
     * NewStoryActivity with it. DownloadClickListener calls it with command 125 and category 0.
     */
    void launchStoryActivity(int requestCmd, int categoryId, int storyId) {

        Bundle bundle = new Bundle();
        bundle.putInt("storyRequestCmd", requestCmd);
        bundle.putInt("storyCategoryId", categoryId);
        bundle.putInt("storyStoryId", storyId);

        ActivityNav.startActivityWithBundle(activity,
                NewStoryActivity.class, bundle);
    }

    /**
     * Resolves the cover URL for a square of the icon_lib_width size, hides the progress bar and
     * asks PlaybackCore's image cache to load the bitmap into the view. A null result sets the
     * default cover instead.
     */
    private void loadCover(StoryViewHolder holder, int position, String urlOrig) {
        Resources res = context.getResources();
        final ImageView coverView = holder.cover;
        final ProgressBar progress = holder.progress;
        // getDimension returns pixels as a float; it is truncated to int and used for both width
        // and height.
        int size = (int) (res.getDimension(R.dimen.icon_lib_width));
        final String url = BitmapUtil.resolveImageUrl(urlOrig, size, size);
        progress.setVisibility(View.GONE);
        // Show the default cover when no image is available yet
        if (PlaybackCore.getInstance().imageCache
                .loadBitmap(url, coverView) == null) {
            ResUtil.setImageRes(coverView, R.drawable.def_cover);
        }
    }
}
