/*
 * Unchecked, so parsers can throw it without declaring it; it carries only a message.
 */
package com.torvivia.net.exception;

/**
 * A response body that could not be parsed.
 */
public class ParseException extends RuntimeException {
	public ParseException(String message) {
		super(message);
	}
}
