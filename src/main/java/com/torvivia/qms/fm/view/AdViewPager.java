package com.torvivia.qms.fm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class AdViewPager extends ViewPager {

    /**
     * Protected, so only subclasses or this package construct it.
     */
    protected AdViewPager(Context context) {
        super(context);
    }
}
