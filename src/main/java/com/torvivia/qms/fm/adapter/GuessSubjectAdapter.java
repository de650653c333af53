/*
 * Lists the stories of one subject beneath a header row that describes the subject. Position 0 is
 * always the header, and each later position p shows the story id at p - 1, so the count is one
 * more than the number of ids and an empty list still shows the header. The header reads the
 * subject list stored under "Partners_subject" in PlaybackCore's data store and uses the entry at
 * PlaybackCore's subjectIndex, so both must be set before the list is drawn. Story rows look each
 * id up in the same store and attach click listeners carrying the id and its index in the list.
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

import com.torvivia.model.SubjectList;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

public class GuessSubjectAdapter extends BaseAdapter {
    /**
     * Story ids only; the header row has no entry here.
     */
    private ArrayList<Integer> items;

    private Context context;
    private LayoutInflater inflater;
    Activity activity;

    public GuessSubjectAdapter(Activity activityParam) {
         items = new ArrayList<Integer>();
        activity = activityParam;
    }

    public void addItems(ArrayList<Integer> storyItems) {
        items.addAll(storyItems);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
         // one extra row for the subject header
         return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the Integer 0. Every other position shifts down by one to skip the
        // header.
        if ( position == 0)
            return 0;
        else 
            return items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // Header rows and story rows are recycled in separate pools, so the tag of a recycled view
        // has the holder type its branch casts to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
         if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        
        GuessSubjectViewHolder viewHolder = null;
        GuessSubjectHeaderViewHolder headerHolder = null;
        
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.subject_header, null);
    
                headerHolder = new GuessSubjectHeaderViewHolder(this);
                headerHolder.image = (ImageView) convertView.findViewById(R.id.subject_image);
                headerHolder.title = (TextView) convertView.findViewById(R.id.subject_title);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (GuessSubjectHeaderViewHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.story_list_cell_hot2, null);
    
                viewHolder = new GuessSubjectViewHolder(this);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.thumbnail);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.author = (TextView) convertView.findViewById(R.id.info);
                viewHolder.likeCount = (TextView) convertView.findViewById(R.id.hot_view_count);
                viewHolder.commentCount = (TextView) convertView.findViewById(R.id.hot_like_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GuessSubjectViewHolder) convertView.getTag();
            }
        }
        

        if (type == 0) {
            // The header text and image come from the entry at subjectIndex; the description is
            // also logged.
            SubjectList subjects = (SubjectList) PlaybackCore.getInstance().dataStore.get("Partners_subject");
            int j = PlaybackCore.getInstance().subjectIndex;
            headerHolder.title.setText(subjects.subjects.get(j).description);

            Logger.logWarning("GuessSubject", "desc: " + subjects.subjects.get(j).description);
            PlaybackCore.getInstance().loadImageDefault(headerHolder.image, subjects.subjects.get(j).imageUrl);
        } else {
            final Integer storyId = items.get(position - 1);
            StoryItem2 item = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());
            // If the story is missing, the row keeps its old texts and cover, but the listeners
            // below are still replaced.
            if (item != null) {
                PlaybackCore.getInstance().loadImageDefault(viewHolder.image, item.coverUrl);

                String titleString;

                // remove "|" from the title
                titleString = item.title;
                titleString = titleString.replace("|", "");

                viewHolder.title.setText(titleString);
                viewHolder.author.setText(item.user.nickname);
                viewHolder.likeCount.setText(String.valueOf(item.readCount));
                viewHolder.commentCount.setText(String.valueOf(item.likeCount));

            }
            
            // Example: with ids [40, 41], position 2 shows 41 and its listeners get index 1, which
            // is the id's own index in the list.
            final int idx = position - 1;
            viewHolder.title.setOnClickListener(new GuessSubjectTitleClickListener(this, storyId, idx));
            viewHolder.image.setOnClickListener(new GuessSubjectImageClickListener(this, storyId, idx));
        }

       return convertView;
    }
}
