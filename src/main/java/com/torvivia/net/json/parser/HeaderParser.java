/*
 * Reads the top-level "paginator" object of a JSON reply into a PageInfo, and parse simply
 * forwards to parseHeader so the result can be used wherever an Item is expected.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class HeaderParser extends BaseParser {

    @Override
    public Item parse(JSONObject p) throws JSONException {
        return parseHeader(p);
    }

    public PageInfo parseHeader(JSONObject p) throws JSONException {
        // This stays null unless "paginator" exists and is a JSON object, so callers must
        // null-check. The envelope is not unwrapped, so a paginator nested under "response" is not
        // seen.
        PageInfo result = null;
        if (p.has("paginator")) {
            Object q = p.get("paginator");
            if (q instanceof JSONObject) {
                JSONObject header = (JSONObject) q;
                result = new PageInfo();
                if (header.has("page")) {
                    result.curPage = header.getInt("page");
                }
                if (header.has("page_size")) {
                    result.pageSize = header.getInt("page_size");
                }
                if (header.has("total_page")) {
                    result.pageCount = header.getInt("total_page");
                }
                if (header.has("total_result")) {
                    result.totalCount = header.getInt("total_result");
                }

            }
        }
        return result;
    }
}
