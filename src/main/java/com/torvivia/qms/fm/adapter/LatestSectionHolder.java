/*
 * Caches the date label view of a LatestAdapter section header row.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.TextView;

public class LatestSectionHolder {
    public TextView label;
    final LatestAdapter adapter;

    public LatestSectionHolder(LatestAdapter adapterParam) {
        adapter = adapterParam;
    }
}
