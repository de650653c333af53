package com.torvivia.qms.fm.view;

import android.support.v4.view.ViewPager;

public class AdViewPager extends ViewPager {

    /**
     * Protected and passes a null Context, so only subclasses or this package construct it.
     */
    protected AdViewPager() {
        super(null);
    }
}
