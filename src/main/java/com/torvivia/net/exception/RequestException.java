/*
 * Unchecked; DefaultRequestHandler throws it as "HTTP <status>" for any answer other than 200 or
 * 302.
 */
package com.torvivia.net.exception;

/**
 * The server answered a request with an HTTP error.
 */
public class RequestException extends RuntimeException {
	public RequestException(String message) {
		super(message);
	}
}
