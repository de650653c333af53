package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This interface helps to parse json to items
 */
public interface Parser<T extends Item> {
    /**
     * Builds one item from a JSON object.
     */
    T parse(JSONObject json) throws JSONException;

    /**
     * Builds a list of items from a JSON array.
     */
    ItemList<?> parseArray(JSONArray array) throws JSONException;
}
