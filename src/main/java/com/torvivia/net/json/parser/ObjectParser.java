/*
 * Declares the contract the network layer uses to turn JSON into Item objects. parse and
 * parseObject are two entry points to the same work.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This interface helps to parse json to items
 */
public interface ObjectParser<T extends Item> {
    /**
     * Builds one item from a JSON object.
     */
    @SuppressWarnings("unchecked")
    default T parse(JSONObject json) throws JSONException {
        // The cast is unchecked: whatever parseObject returns is handed back as T, and a wrong
        // type fails only where the caller uses it.
        return (T) parseObject(json);
    }

    /**
     * The same as parse: each parser defines one of the two, and callers use either.
     */
    default Item parseObject(JSONObject json) throws JSONException {
        // An implementation that overrides neither method makes the two call each other until the
        // stack overflows.
        return parse(json);
    }

    /**
     * Builds a list of items from a JSON array.
     */
    ItemList<?> parseArray(JSONArray array) throws JSONException;
}
