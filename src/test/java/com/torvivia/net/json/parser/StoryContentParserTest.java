/*
 * Checks how StoryContentParser turns story content JSON into StoryContent objects. Each array
 * part keeps its type in title, its value in summary, and an image's width and height in likeCount
 * and commentCount. A response-wrapped object can be read through both ObjectParser methods.
 */
package com.torvivia.net.json.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.StoryContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class StoryContentParserTest {

	@Test
	public void mediaPartsKeepTypeValueAndSize() throws Exception {
		// The array holds a text part with no size, then an image part, so both shapes are covered
		// in order.
		ItemList<StoryContent> parts = new StoryContentParser().parseArray(new JSONArray(
				"[{\"type\":\"text\",\"value\":\"从前\"},{\"type\":\"image\",\"value\":\"http://h/a.png\",\"width\":40,\"height\":30}]"));
		assertEquals(2, parts.size());
		assertEquals("text", parts.get(0).title);
		assertEquals("从前", parts.get(0).summary);
		assertEquals("http://h/a.png", parts.get(1).summary);
		assertEquals(40, parts.get(1).likeCount);
		assertEquals(30, parts.get(1).commentCount);
	}

	@Test
	public void storyContentIsReadThroughEitherParserMethod() throws Exception {
		ObjectParser<?> parser = new StoryContentParser();
		JSONObject json = new JSONObject("{\"response\":{\"story_content\":{\"content_type\":\"text\",\"content_value\":\"正文\"}}}");
		assertEquals("正文", ((StoryContent) parser.parse(json)).summary);
		// A story_content that is a string rather than an object gives null instead of a
		// StoryContent.
		assertNull(parser.parseObject(new JSONObject("{\"response\":{\"story_content\":\"x\"}}")));
	}
}
