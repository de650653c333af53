/*
 * An empty abstract support-library Fragment that adds no state or behaviour of its own.
 */
package com.torvivia.qms.fm.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseNavigationFragment extends Fragment {

}
