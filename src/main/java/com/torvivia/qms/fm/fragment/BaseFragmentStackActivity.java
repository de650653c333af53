/*
 * Makes the back key of every subclass open the launcher home screen instead of finishing the
 * activity, so the task stays alive behind home.
 */
package com.torvivia.qms.fm.fragment;

import android.content.Intent;
import android.view.View;

import com.torvivia.qms.fm.activity.AbstractFragmentActivity;

public abstract class BaseFragmentStackActivity extends AbstractFragmentActivity {

    public void startActivityFromFragment(View view){
        view.getId();

    }

    @Override
    public void onBackPressed(){
        goHome();
    }

    private void goHome() {
        // An ACTION_MAIN intent in CATEGORY_HOME resolves to the device launcher.
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        myIntent.addCategory(Intent.CATEGORY_HOME);
        this.startActivity(myIntent);
    }

}
