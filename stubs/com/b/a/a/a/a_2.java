package com.b.a.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Stand-in for a list-animation adapter, under the obfuscated name the app uses (com.b.a.a.a.a_2):
 * hands every call on to the adapter it wraps, and lets each row swing in from below the first
 * time the list shows it, one after another (c().b(ms) sets the gap between two rows).
 */
public class a_2 extends BaseAdapter {

	private static final long DURATION_MILLIS = 300;

	private final BaseAdapter adapter;
	private final Animator animator = new Animator();
	private AbsListView listView;
	private int lastAnimatedPosition = -1;
	private long lastAnimationStart;

	public a_2(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/** The list this adapter's rows are shown in. */
	public void a(AbsListView listView) {
		this.listView = listView;
	}

	/** The row animation's settings. */
	public Animator c() {
		return animator;
	}

	/** Row animation settings of a_2. */
	public static class Animator {
		long delayMillis = 100;

		/** Sets the gap, in milliseconds, between the starts of two rows' animations. */
		public void b(int delayMillis) {
			this.delayMillis = delayMillis;
		}
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = adapter.getView(position, convertView, parent);
		if (listView != null && position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			long now = System.currentTimeMillis();
			long start = Math.max(now, lastAnimationStart + animator.delayMillis);
			lastAnimationStart = start;
			AnimationSet swing = new AnimationSet(true);
			swing.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.ABSOLUTE, listView.getHeight(), Animation.ABSOLUTE, 0f));
			swing.addAnimation(new AlphaAnimation(0f, 1f));
			swing.setDuration(DURATION_MILLIS);
			swing.setStartOffset(start - now);
			view.startAnimation(swing);
		}
		return view;
	}
}
