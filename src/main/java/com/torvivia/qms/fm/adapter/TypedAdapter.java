/*
 * Declares an abstract BaseAdapter base whose type parameter is bounded by Item; it adds no
 * members.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.BaseAdapter;

import com.torvivia.net.collection.Item;

public abstract class TypedAdapter<T extends Item> extends BaseAdapter {
}
