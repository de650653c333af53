/*
 * Toggles a collapsed topic row in StoryListAdapter2 by flipping the row's item_story_spacer
 * between VISIBLE and GONE. It also switches the toggle label between the expand and collapse
 * strings. The row view is captured at bind time, and the spacer is looked up on each click.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;
import android.widget.TextView;

import com.torvivia.qms.fm.R;

class ExpandToggleListener implements View.OnClickListener {
    final View container;
    final StoryListAdapter2 adapter;
    final TextView textView;

    ExpandToggleListener(StoryListAdapter2 adapter, View container, TextView textView) {
        this.adapter = adapter;
        this.container = container;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        View spacer = this.container.findViewById(R.id.item_story_spacer);

        // The spacer's current visibility is the only state; getView resets it to GONE with the
        // expand label, so both start in step.
        if (spacer.getVisibility() == View.VISIBLE) {
            spacer.setVisibility(View.GONE);
            textView.setText(R.string.item_story_toggle_button_expand);
        } else {
            spacer.setVisibility(View.VISIBLE);
            textView.setText(R.string.item_story_toggle_button_collapse);
        }
    }
}
