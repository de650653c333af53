/*
 * Freezes this ViewPager's scroll position until setScanScroll(true) is called: the overridden
 * scrollTo forwards to ViewPager only while the flag is on, and the flag starts false.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

    private boolean scanScrollEnabled;

    public void setScanScroll(boolean value) {

        this.scanScrollEnabled = value;
    }

    @Override
    public void scrollTo(int x, int y) {

        if (this.scanScrollEnabled){
            super.scrollTo(x, y);
        }
    }


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected CustomViewPager() {
        super(null);

    }

}
