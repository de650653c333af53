/*
 * Keeps the city wheel in step with the province wheel. When a scroll stops, the city list for the
 * chosen province replaces the city wheel's adapter.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.view.wheel.CityData;
import com.torvivia.qms.fm.view.wheel.OnWheelScrollListener;
import com.torvivia.qms.fm.view.wheel.WheelView;

class CityWheelScrollListener implements OnWheelScrollListener {

    final EditUserInforActivity activity;

    CityWheelScrollListener(EditUserInforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The province index selects a row of CityData.cities, so cities needs an entry for every
        // province index or the lookup throws.
        int pCurrent = wheel.getCurrentItem();
        String provinceName = CityData.provinces[pCurrent];
        activity.cityAdapter = new TypefaceWheelAdapter(activity, activity, CityData.cities[pCurrent], 0);
        activity.cityWheel.setViewAdapter(activity.cityAdapter);
        // Centres the new list, for example 5 cities gives 5 / 2 = 2, the third item.
        activity.cityWheel.setCurrentItem(CityData.cities[pCurrent].length / 2);
    }
}
