/*
 * On tap, writes the chosen row into shared PlaybackCore fields and then opens NewStoryActivity
 * from the CategoryStoryAdapter's activity.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

/**
 * 最近标签分类图片点击事件
 */
class TagImgSubCategoryClickListener implements View.OnClickListener {

    final CategoryStoryAdapter adapter;

    final Integer categoryId;

    final int position;

    TagImgSubCategoryClickListener(CategoryStoryAdapter mAdapter, Integer mCategoryId, int mPosition) {
        this.adapter = mAdapter;
        this.categoryId = mCategoryId;
        this.position = mPosition;
    }

    @Override
    public void onClick(View arg0) {
        // categoryId is unboxed here, so it must be non-null; a match with currentStoryId sets
        // flagG, and this listener never sets it back to false.
        if(categoryId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        // Set before the launch: typeIndex becomes 10, storyIndex the tapped position and
        // tagHotLatestIndex 1.
        PlaybackCore.getInstance().typeIndex = 10;
        PlaybackCore.getInstance().storyIndex = position;
        PlaybackCore.getInstance().tagHotLatestIndex = 1;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
        Logger.logWarning("TagLatestCategoryAdapter imgsub", "onClick:"+position);

    }

}
