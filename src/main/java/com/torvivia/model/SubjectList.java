/*
 * Wraps the list of subjects in one ItemList as a single Item.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class SubjectList implements Item {
	public ItemList<Subject> subjects;
}
