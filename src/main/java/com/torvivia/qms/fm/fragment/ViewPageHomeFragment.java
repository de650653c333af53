/*
 * Hosts a two-page ViewPager, with HotFragment at index 0 and LatestFragment at index 1,
 * controlled by two tab buttons. Button clicks use selectPage to move the pager. Pager selections
 * come back through MyOnPageChangeListener to updateTabSelection, which toggles the buttons'
 * selected state. Both paths share selectedIndex and act only when the new index differs from the
 * one last recorded.
 */
package com.torvivia.qms.fm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

public class ViewPageHomeFragment extends Fragment {
    Button firstTabButton;
    Button secondTabButton;
    private ViewPager pager;
    private ArrayList<Fragment> fragments;
    /**
     * -1 means no index has been recorded yet, so the first call to selectPage or
     * updateTabSelection with 0 or 1 always acts.
     */
    int selectedIndex = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logWarning("BEI_WO_TAG", "ViewPageHomeFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_viewpagehome, container, false);
        pager = (ViewPager) view.findViewById(R.id.viewPager);
        fragments = new ArrayList<Fragment>();
        HotFragment hotFragment = new HotFragment();
        LatestFragment bbsIntermessageFragment = new LatestFragment();
        fragments.add(hotFragment);
        fragments.add(bbsIntermessageFragment);
        pager.setAdapter(new MainFragmentPagerAdapter(this, getFragmentManager(), fragments));
        // The pager starts on page 0 while selectedIndex stays -1; initViews marks firstTabButton
        // selected by hand to match.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new MyOnPageChangeListener(this));
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        secondTabButton = (Button) view.findViewById(R.id.buttonSecondTab);
        firstTabButton = (Button) view.findViewById(R.id.buttonFirstTab);
        secondTabButton.setOnClickListener(new ViewPageHomeSecondTabClickListener(this));
        firstTabButton.setOnClickListener(new ViewPageHomeFirstTabClickListener(this));
        firstTabButton.setSelected(true);
    }

    void selectPage(int index) {
        // selectPage records the index before it moves the pager. The updateTabSelection call that
        // follows from onPageSelected therefore finds the same index and returns without touching
        // the buttons.
        if (selectedIndex != index) {
            selectedIndex = index;
            // Any index other than 1 selects page 0.
            if (index == 1) {
                pager.setCurrentItem(1);
            } else {
                pager.setCurrentItem(0);
            }
        }
    }

    final void updateTabSelection(int index) {
        // For example, a swipe to page 1 while selectedIndex is 0 selects secondTabButton and
        // deselects firstTabButton; a repeated call with 1 changes nothing.
        if (selectedIndex != index) {
            selectedIndex = index;
            if (index == 1) {
                secondTabButton.setSelected(true);
                firstTabButton.setSelected(false);
            } else {
                secondTabButton.setSelected(false);
                firstTabButton.setSelected(true);
            }
        }
    }
}
