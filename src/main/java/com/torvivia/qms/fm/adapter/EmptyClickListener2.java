/*
 * Click listener tied to a HomeCoverAdapter whose onClick has an empty body, so tapping the view
 * has no effect.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final HomeCoverAdapter adapter;

    EmptyClickListener2(HomeCoverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
