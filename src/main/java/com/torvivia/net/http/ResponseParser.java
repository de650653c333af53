package com.torvivia.net.http;

import com.torvivia.net.exception.ConnectionException;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.parser.ObjectParser;
import com.torvivia.net.json.parser.ResponseHeaderParser;
import com.torvivia.net.collection.Item;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Parses the specified JSON string into a JSONObject and reads its response header. If the header reports status
	 * 0, the whole object is forwarded to the handler for deserialization; otherwise the parsed header is returned.
	 * 
	 * @param handler
	 *            The object parser to forward the JSONObject to for translation.
	 * @param jsonResponse
	 *            The JSON response to parse into one or more objects.
	 * @return An Item representing one or more deserialized objects, or the parsed response header on a non-zero
	 *         status.
	 * @throws ConnectionException
	 *             If the response has no response header or cannot be parsed as JSON.
	 */
	public static Item parseJsonResponse(ObjectParser<? extends Item> handler, String jsonResponse) throws ConnectionException {
		try {
			JSONObject response = new JSONObject(jsonResponse);
			// A body without response_header is reported as a connection error, not as an empty
			// result.
			if (!response.has("response_header")) {
				throw new ConnectionException("Error parsing JSON response, object had no single child key.");
			}
			Object curObject = response.get("response_header");
			ApiError apiError = null;
			Item item = null;
			// The header becomes an ApiError, which is the return value unless its status is 0.
			if (curObject instanceof JSONObject) {
				ResponseHeaderParser parser = new ResponseHeaderParser();
				apiError = parser.parseResponseHeader((JSONObject) curObject);
				item = apiError;
			}
			// Status 0 means success. The whole response, not just the header, goes to the
			// handler, which picks out its own keys.
			if (apiError.errorCode == 0) {
				item = handler.parseObject(response);
			}
			return item;
		} catch (JSONException e) {
			throw new ConnectionException("Error parsing JSON response: " + e.getMessage());
		}
	}

	/**
	 * Determines behavior on how to parse an individual JSON object and forwards it on for parsing thereafter, if it's
	 * a valid JSON type.
	 * 
	 * @param handler
	 *            The ObjectParser to forward the appropriately-typed JSONObject or JSONArray to for translation.
	 * @param obj
	 *            The JSON object to parse, which may contain zero or more objects to deserialize.
	 * @return An Item representing one or more deserialized objects from the JSON object, or null for any other type.
	 * @throws JSONException
	 *             If the deserialization routine throws a JSONException for any reason.
	 */
	public static Item parseResponse(ObjectParser<? extends Item> handler, Object obj) throws JSONException {
		// Only objects and arrays are dispatched. Strings, numbers and JSONObject.NULL yield null.
		// Parsers that keep BaseParser.parseArray throw on arrays.
		Item rvItem = null;
		if (obj instanceof JSONObject) {
			rvItem = handler.parseObject((JSONObject) obj);
		} else if (obj instanceof JSONArray) {
			rvItem = handler.parseArray((JSONArray) obj);
		}
		return rvItem;
	}
}
