/*
 * Stores one category as a table row: an INTEGER id plus TEXT name, title, description and cover
 * columns.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table
public class CategoryInfo implements Item {
	@Column(type = "INTEGER")
	public int categoryId;
	@Column(type = "TEXT")
	public String name;
	@Column(type = "TEXT")
	public String title;
	@Column(type = "TEXT")
	public String description;
	@Column(type = "TEXT")
	public String categoryCover;
}
