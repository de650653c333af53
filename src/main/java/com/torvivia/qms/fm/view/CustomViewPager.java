package com.torvivia.qms.fm.view;

import android.support.v4.view.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean scanScrollEnabled;

    public void setScanScroll(boolean value) {

        this.scanScrollEnabled = value;
    }

    @Override
    public void scrollTo(int x, int y) {

        // Scrolling is ignored unless setScanScroll(true) was called; it starts disabled.
        if (this.scanScrollEnabled){
            super.scrollTo(x, y);
        }
    }


    protected CustomViewPager() {
        super(null);

    }

}
