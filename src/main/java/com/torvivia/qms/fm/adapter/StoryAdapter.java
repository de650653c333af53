/*
 * Shows a list of notifications, each with its sender, text, time and the item it refers to.
 * getView fills a cached row from each Notify, and the sender's avatar opens that user's space.
 * The referenced item is shown as an image when it has one and as its title otherwise. A tap on
 * the row gets a StoryClickListener or a BbsBodyClickListener according to refType. Images go
 * through loadImage, which requests a square size and falls back to a default cover.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.reply.Notify;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.click.BbsBodyClickListener;
import com.torvivia.qms.fm.activity.click.StoryClickListener;
import com.torvivia.qms.fm.activity.click.UserSpaceClickListener;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;

public class StoryAdapter extends TypedAdapter<Notify> {

    private ItemList<Notify> items = new ItemList<Notify>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by getItem to the last in-range position it was asked for.
     */
    private int selectedPosition = 0;
    private boolean hasMore = false;

    /**
     * The given context is used for inflation, the image size lookup and each listener this
     * adapter creates.
     */
    public StoryAdapter(Context context) {
        this.context = context;
    }

    public void addItems(ItemList<Notify> storyItems) {
        items.addAll(storyItems);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        final int size = items.size();
        return size;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        // Out-of-range positions return null instead of throwing, and they leave selectedPosition
        // unchanged.
        if (position < items.size() && position >= 0) {
            object = items.get(position);

            selectedPosition = position;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the inflater is created lazily, from the context passed to the constructor.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        StoryViewHolder3 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.story_layout3, null);

            holder = new StoryViewHolder3(this);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.story_cover);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.story_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.story_title);
            holder.bodyText = (TextView) convertView.findViewById(R.id.story_body);
            holder.footerText = (TextView) convertView.findViewById(R.id.story_footer);
            holder.altTitleText = (TextView) convertView.findViewById(R.id.story_alt_title);

            convertView.setTag(holder);
        } else {
            holder = (StoryViewHolder3) convertView.getTag();
        }

        convertView.setBackgroundResource(R.layout.story_bg);

        Item entry = items.get(position);

        if (entry instanceof Notify) {
            Notify notify = (Notify) entry;

            UserInfo info = notify.fromUser;

            loadImage(holder.coverImage, info.avatarUrl);
            holder.coverImage.setOnClickListener(new UserSpaceClickListener(context, info));

            // without an image the text is shown in its place
            if (StringUtil.isBlank(notify.refImageUri)) {
                // Exactly one of the icon and the alternate title is visible, so a recycled row
                // never shows both.
                holder.iconImage.setVisibility(View.GONE);
                holder.altTitleText.setVisibility(View.VISIBLE);

                holder.altTitleText.setText(notify.refTitle);
            } else {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.altTitleText.setVisibility(View.GONE);

                loadImage(holder.iconImage, notify.refImageUri);
            }

            holder.titleText.setText(info.nickname);
            holder.bodyText.setText(notify.content);
            holder.footerText.setText(notify.createTime);

            // refType "1" attaches a StoryClickListener and "2" attaches a BbsBodyClickListener,
            // both given refFirstId; other values attach neither.
            if (notify.refType.equals("1")) {
                convertView.setOnClickListener(new StoryClickListener(context, notify.refFirstId));
            } else if (notify.refType.equals("2")) {
                convertView.setOnClickListener(new BbsBodyClickListener(context, notify.refFirstId));
            }
        }

        return convertView;
    }

    private void loadImage(ImageView view, String url) {
        // The requested image is square, with both sides equal to cover_bg_big_width truncated to
        // whole pixels; a dimension of 120.7 px gives 120 by 120.
        int w = (int) context.getResources().getDimension(R.dimen.cover_bg_big_width);
        int h = w;

        url = BitmapUtil.resolveImageUrl(url, w, h);

        // When the cache returns null for the resolved URL, the default cover is set instead.
        if (PlaybackCore.getInstance().imageCache.loadBitmap(url, view) == null) {
            ResUtil.setImageRes(view, R.drawable.story_default_cover2);
        }
    }
}
