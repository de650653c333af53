/*
 * Opens an ad's link when its view is tapped, passing the owning adapter's activity and the ad's
 * adUrl to ActivityNav.openUrl.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.net.json.objects.Ad;
import com.torvivia.qms.fm.util.ActivityNav;

class AdClickListener implements View.OnClickListener {
    final AdListAdapter owner;
    final Ad ad;

    AdClickListener(AdListAdapter owner, Ad ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {

        ActivityNav.openUrl(owner.activity, ad.adUrl);
    }
}
