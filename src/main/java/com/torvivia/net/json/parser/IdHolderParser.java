/*
 * Pulls the integer "count" from the "response" object and returns it as the id of an IdHolder.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.IdHolder;
import org.json.JSONException;
import org.json.JSONObject;

public class IdHolderParser extends BaseParser {

    @Override
    public Item parse(JSONObject p) throws JSONException {
        return parseIdHolder(p);
    }

    public IdHolder parseIdHolder(JSONObject p) throws JSONException {
        // Null when "response" or its "count" is missing; getJSONObject throws JSONException if
        // "response" is not an object.
        IdHolder result = null;
        if (p.has("response")) {
            JSONObject response = p.getJSONObject("response");
            response.remove("response");
            if (response.has("count")) {
                result = new IdHolder();
                result.id = response.getInt("count");
            }
        }
        return result;
    }
}
