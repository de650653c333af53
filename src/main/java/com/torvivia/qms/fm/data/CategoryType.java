/*
 * Names the category kinds as a plain enum with no fields or behaviour.
 */
package com.torvivia.qms.fm.data;

public enum CategoryType {
	CSC_NONE,
	CSC_HOMECATEGORY,
	CSC_COVER,
	CSC_SUBJECT,
	CSC_FAVORITE,
	CSC_WORK,
	CSC_HOT_STROY,
	CSC_NEW_STROY,
}
