/*
 * Page of Entry records: page metadata, a single entry field, and an entries list that starts out
 * empty.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;

import java.util.ArrayList;

/**列表项表**/
public class EntryList implements Item{
	public PageInfo meta;
	public Entry entry;
	public ArrayList<Entry> entries = new ArrayList<Entry>();
}
