/*
 * Holds the paging counters sent with a list: the total count, page count, current page and page
 * size.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class PageInfo implements Item {
	public int totalCount;
	public int pageCount;
	public int curPage;
	public int pageSize;
	
	/**
	 * Delegates to copy(), so clone and copy both return a new PageInfo with the same four
	 * counters.
	 */
	@Override
	public Object clone() {
		return copy();
    }
	public PageInfo copy() {
		PageInfo copy = new PageInfo();
		
		if (copy != null) {
			copy.curPage = curPage;
			copy.pageCount = pageCount;
			copy.totalCount = totalCount;
			copy.pageSize = pageSize;
		} else {
			copy = null;
		}
		
		return copy;
	}
}
