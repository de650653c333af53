/*
 * Holds a subject as a table row with its id, title, cover, summary, an expand state and a comment
 * count, plus a stories list that has no @Column and so is not declared as a column.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

import java.util.List;

@Table()
public class SubjectInfo implements Item {
	@Column(type = "INTEGER")
	public int subjectId;
	@Column(type = "TEXT")
	public String subjectTitle;
	@Column(type = "TEXT")
	public String subjectCover;
	@Column(type = "TEXT")
	public String subjectSummary;
	@Column(type = "INTEGER")
	public int expandState;
	@Column(type = "INTEGER")
	public int comments;
	public List<Item> stories;

}
