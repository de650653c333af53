/*
 * Runs once after the first layout. When the damp view has RelativeLayout params, its current top
 * becomes its first child's top padding, and its rule 3 anchor and top margin are cleared, so the
 * child's content keeps its offset while the view itself moves up.
 */
package com.torvivia.qms.fm.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class DampViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DampView dampView;

    DampViewLayoutListener(DampView dampView) {
        this.dampView = dampView;
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams params = this.dampView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            // Top is read before the new params are applied, because the relayout they cause
            // changes it.
            this.dampView.getChildAt(0).setPadding(0, this.dampView.getTop(), 0, 0);
            ((RelativeLayout.LayoutParams)params).addRule(3, 0);
            ((RelativeLayout.LayoutParams)params).topMargin = 0;
            this.dampView.setLayoutParams(params);
        }
        // The listener unregisters itself whether or not the params matched, so it fires only
        // once.
        this.dampView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
