/*
 * Records paging for one category as a table row: its story count, how many pages those stories
 * span, and the current page.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class CategoryPageInfo implements Item {
	@Column(type = "INTEGER")
	public int categoryId;
	@Column(type = "INTEGER")
	public int storyCount;
	@Column(type = "INTEGER")
	public int pageCount;
	@Column(type = "INTEGER")
	public int curPage;
}
