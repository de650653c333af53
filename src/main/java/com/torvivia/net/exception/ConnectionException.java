/*
 * Extends IOException, so any code catching IOException also catches it. redirectUrl is null
 * except when DefaultRequestHandler builds the exception from a 302 that has a Location header.
 */
package com.torvivia.net.exception;

import java.io.IOException;

/**
 * A request that reached no usable answer: an unreadable response, or a redirect to the URL given
 * by getRedirectUrl().
 */
public class ConnectionException extends IOException {
	private final String redirectUrl;

	public ConnectionException(String message) {
		this(message, null);
	}

	public ConnectionException(String message, String redirectUrl) {
		super(message);
		this.redirectUrl = redirectUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}
}
