/*
 * Fragment tabs as in support-v4's FragmentTabHost, but this stub keeps no tab state across
 * recreation and does not override setOnTabChangedListener, so an app listener set later replaces
 * the fragment switching.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for support-v4's FragmentTabHost (android.support.v4.app.FragmentTabHost, which the r7 jar
 * lacks): a TabHost whose tabs are fragments; choosing a tab shows its fragment in the content view
 * given to setup() and takes the previous tab's fragment off it. The layout holds the usual
 * TabWidget (android:id/tabs) and FrameLayout (android:id/tabcontent).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static final class TabInfo {
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(Class<?> clss, Bundle args) {
			this.clss = clss;
			this.args = args;
		}
	}

	private final Map<String, TabInfo> tabs = new HashMap<String, TabInfo>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private TabInfo lastTab;

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(context);
			}
		});
		tabs.put(tabSpec.getTag(), new TabInfo(clss, args));
		addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = tabs.get(tabId);
		if (newTab == null || newTab == lastTab) {
			return;
		}
		FragmentTransaction ft = manager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			ft.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, tabId);
		} else {
			ft.attach(newTab.fragment);
		}
		lastTab = newTab;
		ft.commit();
	}
}
