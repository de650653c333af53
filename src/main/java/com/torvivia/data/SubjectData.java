/*
 * Maps each forum id to its loaded ForumPageData; null until assigned.
 */
package com.torvivia.data;

import com.torvivia.model.ForumPageData;

import java.util.Map;

/**
 * The loaded forum pages, by forum id.
 */
public class SubjectData {
	public Map<Integer, ForumPageData> pages;
}
