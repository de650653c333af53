/*
 * Gives parsers a default parseArray that rejects JSON arrays with a JSONException, so only
 * subclasses that override it accept array input.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseParser<T extends Item> implements ObjectParser<T> {
	@Override
	public ItemList<?> parseArray(JSONArray array) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}
}
