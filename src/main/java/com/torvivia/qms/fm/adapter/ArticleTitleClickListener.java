package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;

/**
 * Opens the story screen from an article title with typeIndex 2 and the row position. Choosing the
 * current story sets flagG.
 */
class ArticleTitleClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Integer article;
    final int position;

    ArticleTitleClickListener(ArticleAdapter adapter, Integer article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (article.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        PlaybackCore.getInstance().typeIndex = 2;
        PlaybackCore.getInstance().storyIndex = position;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
    }
}
