/*
 * Declares two steps that a caller takes in order: createHttpPost builds the post for a URL and
 * its name-value pairs, then send runs that post.
 */
package com.torvivia.net.upload;

import com.torvivia.net.collection.Item;
import com.torvivia.net.exception.ConnectionException;
import com.torvivia.net.exception.ParseException;
import com.torvivia.net.exception.RequestException;
import com.torvivia.net.json.parser.ObjectParser;

import java.io.IOException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

/**
 * Builds the API's form posts and sends them, handing the body to a parser.
 */
public interface RequestHandler {
	HttpPost createHttpPost(String url, NameValuePair[] params);

	/**
	 * The returned Item is the one the given parser builds from the response; any of the four
	 * checked exceptions may be thrown instead.
	 */
	Item send(HttpPost request, ObjectParser<? extends Item> parser) throws RequestException, ParseException, ConnectionException, IOException;
}
