/*
 * Parses the server's answer to a reply submission into an EntryRef. The EntryRef holds an
 * ApiError built from "response_header" and an entry built from "response.reply" by
 * ReplyParser.parseReply. Either part stays unset when its key is absent.
 */
package com.torvivia.net.json.parse.reply;

import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.reply.EntryRef;
import com.torvivia.net.json.parser.BaseParser;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.NumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyResponseParser extends BaseParser {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parseResponse(json);
	}
	
	/*
	 * Expects { "response_header": { "status", "sequence_id", "command",
	 * "error_info" }, "response": { "reply": { ... } } }
	 */
	public EntryRef parseResponse(JSONObject json) throws JSONException {
		EntryRef ref = new EntryRef();
		
		// 1 解析header
		if (json.has("response_header")) {
			JSONObject jsonHeader = json.getJSONObject("response_header");
			json.remove("response_header");
			ApiError header = new ApiError();
			// A header value is converted only when NumberUtils.isNumeric accepts it; otherwise
			// the ApiError field keeps its default. The sequence_id value is stored as httpStatus,
			// and command is stored as retryDelay.
			if (jsonHeader.has("status")) {
				String code = jsonHeader.getString("status");
				if (NumberUtils.isNumeric(code)) {
					header.errorCode = Integer.parseInt(code);
				}
			}
			if (jsonHeader.has("sequence_id")) {
				String status = jsonHeader.getString("sequence_id");
				if (NumberUtils.isNumeric(status)) {
					header.httpStatus = Integer.parseInt(status);
				}
			}
			if (jsonHeader.has("command")) {
				String retryDelay = jsonHeader.getString("command");
				if (NumberUtils.isNumeric(retryDelay)) {
					header.retryDelay = Integer.parseInt(retryDelay);
				}
			}
			if (jsonHeader.has("error_info")) {
				header.message = jsonHeader.getString("error_info");
			}
			ref.header = header;
		}
		
		// 解析reply
		if (json.has("response")) {
			JSONObject jsonBody = json.getJSONObject("response");
			jsonBody.remove("response");
			// getJSONObject throws JSONException if "reply" is absent or is not an object, which
			// aborts the parse even when a header was already read.
			JSONObject jsonReply = jsonBody.getJSONObject("reply");			
			jsonBody.remove("reply");
			
			ref.entry = new ReplyParser().parseReply(jsonReply);
		}
		
		return ref;
	}
}
