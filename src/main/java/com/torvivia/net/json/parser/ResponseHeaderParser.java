/*
 * Reads the status header of a server response into an ApiError, accepting either the full
 * response object or the header object itself. Each of four optional keys is read as a string and
 * logged, and numeric ones are parsed into integer fields. parseObject simply delegates here so
 * the class can serve as a generic ObjectParser.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHeaderParser extends BaseParser {

    @Override
    public Item parseObject(JSONObject obj) throws JSONException {
        return parseResponseHeader(obj);
    }

    public ApiError parseResponseHeader(JSONObject obj) throws JSONException {
        JSONObject reqObj = obj;
        // A top-level object holding response_header is unwrapped; any other object is treated as
        // the header itself.
        if (obj.has("response_header")) {
            reqObj = obj.getJSONObject("response_header");
        }
        ApiError response = new ApiError();
        if (reqObj.has("status")) {
            String valueStr = reqObj.getString("status");
            Logger.logInfo("ResponseHeaderParser status", valueStr);
            // Non-numeric values are skipped and the field keeps whatever ApiError's constructor
            // set. For example, a status of "ok" leaves errorCode untouched.
            if (NumberUtils.isNumeric(valueStr)) {
                response.errorCode = Integer.parseInt(valueStr);
            }
        }
        if (reqObj.has("sequence_id")) {
            String valueStr = reqObj.getString("sequence_id");
            Logger.logInfo("ResponseHeaderParser sequence_id", valueStr);
            if (NumberUtils.isNumeric(valueStr)) {
                response.httpStatus = Integer.parseInt(valueStr);
            }
        }
        if (reqObj.has("command")) {
            String valueStr = reqObj.getString("command");
            Logger.logInfo("ResponseHeaderParser command", valueStr);
            if (NumberUtils.isNumeric(valueStr)) {
                response.retryDelay = Integer.parseInt(valueStr);
            }
        }
        if (reqObj.has("error_info")) {
            response.message = reqObj.getString("error_info");
            Logger.logInfo("ResponseHeaderParser errorInfo", response.message);
        }
        return response;
    }
}
