/*
 * A checked exception carrying only a message about a failed download.
 */
package com.torvivia.net.exception;

/**
 * A file that could not be downloaded.
 */
public class DownloadException extends Exception {
	public DownloadException(String message) {
		super(message);
	}
}
