/*
 * Holds one advertisement as a data record, and the @Table and @Column annotations declare each
 * field as a typed INTEGER or TEXT table column.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class Ad implements Item {
	@Column(type = "INTEGER")
	public int adId;
	@Column(type = "TEXT")
	public String adName;
	@Column(type = "INTEGER")
	public int categoryId;
	@Column(type = "TEXT")
	public String adUrl;
	@Column(type = "TEXT")
	public String description;
	@Column(type = "TEXT")
	public String imageUrl;
}
