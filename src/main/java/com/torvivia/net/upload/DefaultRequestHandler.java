/*
 * Sends API requests through one shared HttpClient and context and turns the outcome into a parsed
 * Item or an exception. createHttpPost only records the URL and parameters. send then encodes the
 * form, executes the request and reads the body. A 302 or any other non-200 status becomes an
 * exception; a 200 body goes to the parser.
 */
package com.torvivia.net.upload;

import com.torvivia.net.collection.Item;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.exception.ConnectionException;
import com.torvivia.net.exception.RequestException;
import com.torvivia.net.http.ResponseParser;
import com.torvivia.net.json.parser.ObjectParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Sends each request as a UTF-8 form post and parses the body through ResponseParser.parseJsonResponse.
 * A 302 is not followed: it comes back as a ConnectionException carrying the Location.
 */
public class DefaultRequestHandler implements RequestHandler {
	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;

	/**
	 * The form is encoded when it is sent: ApiManager sends the same request again after it has
	 * renewed an expired token, and the retry must carry the new one.
	 */
	private static class FormPost extends HttpPost {
		/**
		 * Kept as given, so each send encodes them afresh.
		 */
		final NameValuePair[] params;

		FormPost(String url, NameValuePair[] params) {
			super(url);
			this.params = params;
		}
	}

	public DefaultRequestHandler(DefaultHttpClient httpClient, HttpContext httpContext) {
		this.httpClient = httpClient;
		this.httpContext = httpContext;
	}

	@Override
	public HttpPost createHttpPost(String url, NameValuePair[] params) {
		return new FormPost(url, params);
	}

	@Override
	public Item send(HttpPost request, ObjectParser<? extends Item> parser) throws IOException {
		// A request not made by createHttpPost is sent with whatever entity it already has.
		if (request instanceof FormPost) {
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			for (NameValuePair param : ((FormPost) request).params) {
				// Only the parameter named token is swapped for the current DeviceInfo.token; the
				// others keep their value and order. For example, [uid=3, token=old] sent after a
				// renewal goes out as uid=3&token=new.
				form.add("token".equals(param.getName()) ? new BasicNameValuePair("token", DeviceInfo.token) : param);
			}
			// Setting the entity on each send replaces the one from an earlier send of the same
			// request.
			request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		}
		HttpResponse response = httpClient.execute(request, httpContext);
		int status = response.getStatusLine().getStatusCode();
		// The body is read to its end before any status check, which consumes the entity so the
		// pooled connection can be reused even when an exception follows. A response with no
		// entity gives an empty string.
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		if (status == 302) {
			Header location = response.getFirstHeader("Location");
			// redirectUrl is null when the 302 carries no Location header.
			throw new ConnectionException("HTTP 302", location == null ? null : location.getValue());
		}
		if (status != 200) {
			throw new RequestException("HTTP " + status);
		}
		return ResponseParser.parseJsonResponse(parser, body);
	}
}
