/*
 * Shows a search screen with two tab buttons that work as a toggle. Clicking a tab disables it and
 * gives it a pressed background, re-enables the other tab with an unpressed background, clears the
 * search field, and after 100 ms posts that tab's hint task on the activity's handler. initViews
 * selects the first tab by calling onClick directly, so the buttons and the handler must exist
 * before that call. Both tab backgrounds are recycled when the activity is destroyed.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;

public class LookingForActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler = null;
    private Button firstTabButton;
    private Button secondTabButton;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("lookingforActivity", "create lookingfor activity");
        setContentView(R.layout.main_person_layout_lookingfor);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResUtil.recycleBackground(firstTabButton, false);
        ResUtil.recycleBackground(secondTabButton, false);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.first_tab_btn:{
                // The chosen tab is disabled so a repeat click cannot run the swap again. Each old
                // background is recycled before its replacement is loaded from raw.
                firstTabButton.setEnabled(false);
                ResUtil.recycleBackground(firstTabButton, false);
                ResUtil.setBackgroundFromRaw(this, R.drawable.icon_tag_left_pressed, firstTabButton);
                secondTabButton.setEnabled(true);
                ResUtil.recycleBackground(secondTabButton, false);
                ResUtil.setBackgroundFromRaw(this, R.drawable.icon_tag_right_noclick, secondTabButton);
                searchInput.setText("");
                handler.postDelayed(new LookingForFirstHintTask(this), 100);
                break;
            }    
            case R.id.second_tab_btn:{
                firstTabButton.setEnabled(true);
                ResUtil.recycleBackground(firstTabButton, false);
                ResUtil.setBackgroundFromRaw(this, R.drawable.icon_tag_left_noclick, firstTabButton);
                secondTabButton.setEnabled(false);
                ResUtil.recycleBackground(secondTabButton, false);
                ResUtil.setBackgroundFromRaw(this, R.drawable.icon_tag_right_pressed, secondTabButton);
                searchInput.setText("");
                handler.postDelayed(new LookingForSecondHintTask(this), 100);
                break;
            }    
            default:
                break;
        }
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.input_search_text);
        // This hint text lasts only a moment, because the onClick call at the end of this method
        // clears the field again.
        searchInput.setText(getString(R.string.hint_inputing));
        firstTabButton = (Button)findViewById(R.id.first_tab_btn);
        secondTabButton = (Button)findViewById(R.id.second_tab_btn);
        handler = new Handler();
        // Selects the first tab at start-up through the normal click path, which depends on the
        // buttons and the handler assigned above.
        onClick(firstTabButton);
    }
}
