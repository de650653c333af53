package android.support.v4.util;

import android.util.SparseArray;

/**
 * Stand-in for support-v4's SparseArrayCompat (android.support.v4.util.SparseArrayCompat, which the
 * r7 jar lacks): a map from int keys to values, kept in key order, on android.util.SparseArray.
 */
public class SparseArrayCompat<E> {

	private final SparseArray<E> values = new SparseArray<E>();

	public void put(int key, E value) {
		values.put(key, value);
	}

	/** The value at index (in key order). */
	public E valueAt(int index) {
		return values.valueAt(index);
	}
}
