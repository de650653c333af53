/*
 * Groups a list of HomeStory entries under one category, and only the id, name and title are
 * declared as columns.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

@Table()
public class HomeInfo implements Item {

	@Column(type = "INTEGER")
	public int categoryId;
	@Column(type = "TEXT")
	public String name;
	@Column(type = "TEXT")
	public String title;
	public ItemList<HomeStory> homeStorys;

}
