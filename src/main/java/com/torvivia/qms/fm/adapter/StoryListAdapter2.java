/*
 * Binds a list of Topic objects. Position 0 inflates item_expand_story, later positions inflate
 * item_collapse_story, and a topic without story ids is shown as an empty View. Each bound row
 * gets its cover through loadCover, the first story's title from PlaybackCore's data store, and
 * one nested row per chapter from addChapterViews. Taps write typeIndex 4, topicIndex and
 * storyIndex into the PlaybackCore singleton. Listeners on collapsed rows and chapter rows also
 * start NewStoryActivity, while those on the first row only record the selection.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.model.Topic;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.view.CustomTextView;

import java.util.ArrayList;

public class StoryListAdapter2 extends BaseAdapter {
    Activity activity;
    /**
     * Topics in display order. addItems appends and clear empties the list; neither calls
     * notifyDataSetChanged, so the caller must.
     */
    private ArrayList<Topic> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    private int selectedPosition = 0;
    /**
     * Pixel size of chapter covers, read from item_story_cover_width together with the context on
     * the first getView; until then it is 0.
     */
    private int coverWidth = 0;

	public StoryListAdapter2(Activity activity, Handler handler) {
        this.activity = activity;
    }

	public void addItems(ArrayList<Topic> items) {
		this.items.addAll(items);
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
        this.selectedPosition = position;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // only the first row uses the expanded layout
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

		// Context, cover width and inflater are all taken from the first parent seen and reused
		// afterwards.
		if (context == null) {
			this.context = parent.getContext();
            this.coverWidth = (int) context.getResources().getDimension(R.dimen.item_story_cover_width);
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}

		Topic item = items.get(position);

        StoryViewHolder2 holder = null;
        ExpandedViewHolder holder2 = null;

        // Only a non-null topic with at least one story id gets a full row. Otherwise a bare View
        // is returned. That View carries no tag but still reports its position's view type, so
        // both branches below must handle a recycled convertView whose tag is null.
        if ((item != null) && (item.storyIds != null) && (item.storyIds.size() > 0)) {

            if (getItemViewType(position) == 1) {
                // A tag-less convertView is a recycled bare View, so a fresh expanded layout is
                // inflated instead of casting a missing holder.
                if ((convertView == null) || (convertView.getTag() == null)) {
                    view = inflater.inflate(R.layout.item_expand_story, null);

                    holder = new StoryViewHolder2(this);
                    holder.cover = (ImageView) view
                            .findViewById(R.id.item_story_cover);
                    holder.title = (TextView) view
                            .findViewById(R.id.item_story_title);
                    holder.subtitle = (TextView) view
                            .findViewById(R.id.item_story_subtitle);
                    holder.summary = (CustomTextView) view.findViewById(R.id.item_story_summary);
                    holder.author = (TextView) view
                            .findViewById(R.id.item_story_author);
                    holder.chapterContainer = (LinearLayout) view.findViewById(R.id.item_story_chapter_container);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (StoryViewHolder2) view.getTag();
                }

                holder.summary.setText(item.summary, TextView.BufferType.SPANNABLE);
                holder.title.setText(item.title);
                // item_subtitle is a format string filled here with the topic's count;
                // addChapterViews fills the same format with a story's commentCount.
                holder.subtitle.setText(context.getString(R.string.item_subtitle, item.count));
                loadCover(holder.cover, position, item.coverUrl);

                // The author line shows the title of the topic's first story. If that story is not
                // in the data store, a recycled row keeps its previous author text and listeners.
                StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(item.storyIds.get(0));

                if (story != null) {
                    holder.author.setText(story.title);
                    // On this first row the summary and cover listeners only record the selection
                    // in PlaybackCore and start no activity.
                    holder.summary.setOnClickListener(new CoverClickListener(this, position));
                    holder.cover.setOnClickListener(new TitleClickListener(this, position));
                }

                // Chapter rows are rebuilt on every bind, so rows left over from a recycled topic
                // are replaced.
                addChapterViews(holder.chapterContainer, inflater, item.storyIds, position);
            } else {
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_collapse_story, null);

                    holder2 = new ExpandedViewHolder(this);
                    holder2.cover = (ImageView) view.findViewById(R.id.item_collapse_story_cover);
                    holder2.title = (TextView) view.findViewById(R.id.item_title);
                    holder2.subtitle = (TextView) view.findViewById(R.id.item_collapse_story_subtitle);
                    holder2.summary = (CustomTextView) view.findViewById(R.id.item_collapse_story_summary);
                    holder2.author = (TextView) view.findViewById(R.id.item_collapse_story_author);
                    holder2.toggleText = (TextView) view.findViewById(R.id.item_story_toggle_button_text);
                    holder2.toggleButton = (LinearLayout) view.findViewById(R.id.item_story_toggle_button);
                    holder2.chapterContainer = (LinearLayout) view.findViewById(R.id.item_collapse_story_chapter_container);
                    view.setTag(holder2);
                } else {
                    view = convertView;
                    holder2 = (ExpandedViewHolder) view.getTag();
                    // A recycled bare View has no holder, so a fresh collapsed layout is inflated
                    // and tagged in its place.
                    if (holder2 == null) {
                        view = inflater.inflate(R.layout.item_collapse_story, null);

                        holder2 = new ExpandedViewHolder(this);
                        holder2.cover = (ImageView) view.findViewById(R.id.item_collapse_story_cover);
                        holder2.title = (TextView) view.findViewById(R.id.item_title);
                        holder2.subtitle = (TextView) view.findViewById(R.id.item_collapse_story_subtitle);
                        holder2.summary = (CustomTextView) view.findViewById(R.id.item_collapse_story_summary);
                        holder2.author = (TextView) view.findViewById(R.id.item_collapse_story_author);
                        holder2.toggleText = (TextView) view.findViewById(R.id.item_story_toggle_button_text);
                        holder2.toggleButton = (LinearLayout) view.findViewById(R.id.item_story_toggle_button);
                        holder2.chapterContainer = (LinearLayout) view.findViewById(R.id.item_collapse_story_chapter_container);
                        view.setTag(holder2);
                    }
                }

                // The spacer and the toggle label are both reset on every bind. A recycled row
                // that was expanded therefore comes back collapsed, and the label matches the
                // spacer state that ExpandToggleListener checks.
                View spacer = view.findViewById(R.id.item_story_spacer);
                spacer.setVisibility(View.GONE);

                // The summary is held at the collapsed width whatever the spacer state.
                holder2.summary.setWidth((int) context.getResources().getDimension(R.dimen.item_story_collapsed_summary_width));
                holder2.summary.setText(item.summary, TextView.BufferType.SPANNABLE);
                holder2.title.setText(item.title);
                holder2.subtitle.setText(context.getString(R.string.item_subtitle, item.count));
                loadCover(holder2.cover, position, item.coverUrl);

                StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(item.storyIds.get(0));

                if (story != null) {
                    holder2.author.setText(story.title);
                    // Unlike row 0, these listeners also start NewStoryActivity, and they set
                    // flagG when this first story is the current one.
                    holder2.summary.setOnClickListener(new CoverOpenStoryListener(this, story, position));
                    holder2.cover.setOnClickListener(new TitleOpenStoryListener(this, story, position));
                }

                addChapterViews(holder2.chapterContainer, inflater, item.storyIds, position);

                TextView textView = holder2.toggleText;
                textView.setText(R.string.item_story_toggle_button_expand);
                // The toggle listener holds this row view and finds the spacer inside it on each
                // tap.
                holder2.toggleButton.setOnClickListener(new ExpandToggleListener(this, view, textView));
            }
        } else {
            view = new View(context);
        }
		return view;
	}

    /**
     * Rebuilds the container with one row per story found in the data store. With fewer than two
     * ids the container is left empty.
     */
    private void addChapterViews(LinearLayout container, LayoutInflater inflater,
                                 ArrayList<Integer> ids, int storyIndex) {

        // With no container there is nothing to fill, so the method returns without touching
        // anything.
        if (container == null)
            return;

        // Children are removed before the early return below, so a topic with a single story shows
        // no chapter rows left from a recycled view.
        container.removeAllViews();

        if ((inflater == null) || (ids == null) || (ids.size() <= 1))
            return;

        StoryItem2 story;
        View view;
        String title;
        RelativeLayout layout;
        int storyId;
        int i;

        // i is the index in ids, not a count of rows added, so a missing story leaves a gap. For
        // example, ids [7, 8, 9] with 8 absent gives rows carrying indices 0 and 2, which keeps
        // each chapter index aligned with storyIds.
        for (i = 0; i < ids.size(); i++) {
            story = PlaybackCore.getInstance().dataStore.getStory(ids.get(i));
            if (story == null)
                continue;
            view = inflater.inflate(R.layout.item_chapter_story, null);
            if (view == null)
                continue;

            view.setBackgroundResource(2130903190);

            // Bars are stripped from chapter titles as on the topic rows; ResUtil.setText2 writes
            // the text into each looked-up view.
            title = story.title.replace("|", "");
            ResUtil.setText2((TextView) view.findViewById(R.id.item_title), title);

            ResUtil.setText2((TextView) view.findViewById(R.id.item_author), context.getString(R.string.item_story_author, story.user.nickname));

            ResUtil.setText2((TextView) view.findViewById(R.id.item_chapter_counter), context.getString(R.string.item_subtitle, story.commentCount));

            // apply cover
            String coverUrl = BitmapUtil.resolveImageUrl(story.coverUrl, coverWidth, coverWidth);
            // A null from loadBitmap means no bitmap came back from the call. The default drawable
            // is then set as the view's background and the URL is logged.
            if (PlaybackCore.getInstance().imageCache.loadBitmap(coverUrl, (ImageView) view.findViewById(R.id.item_chapter_cover)) == null) {
                ResUtil.setBackgroundRes((ImageView) view.findViewById(R.id.item_chapter_cover), R.drawable.img_default);
                Logger.logWarning("initStoryList", "setImageResource " + coverUrl);
            }

            layout = (RelativeLayout) view.findViewById(R.id.item_story_layout);

            storyId = story.storyId;

            // The storyIndex parameter is the topic's list position and becomes the listener's
            // topicIndex, while i becomes its chapter index.
            layout.setOnClickListener(new ChapterOpenListener(this, storyId, storyIndex, i));
            container.addView(view);
        }
    }

    /**
     * Resolves the topic cover URL with the one-argument form of resolveImageUrl and asks the
     * image cache to load it into the view. On a null result the default drawable is set as the
     * image, not as the background as chapter rows do, and the URL is logged.
     */
    private void loadCover(ImageView imageView, int position, String url2) {
        String url = BitmapUtil.resolveImageUrl(url2);
        if (PlaybackCore.getInstance().imageCache.loadBitmap(url, imageView) == null) {
            ResUtil.setImageRes(imageView, R.drawable.img_default);
            Logger.logWarning("handleCover", "setImageResource " + url);
        }
    }
}
