package com.torvivia.model;

/**
 * The story list the list parsers return and the data store keeps under a category key; it is
 * the TagData the list tasks test for.
 */
public class StoryList extends TagData {
}
