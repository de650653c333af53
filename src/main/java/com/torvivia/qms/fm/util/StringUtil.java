/*
 * Static string helpers: literal splitting, blank checks, null-to-empty conversion, a width
 * estimate from GBK byte length, and a trim that also removes leading ideographic spaces.
 */
package com.torvivia.qms.fm.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtil {
	public static String[] split(String text, String splitter) {
		// A backslash is prefixed so a one-character splitter such as "|" matches literally; a
		// longer splitter has only its first character escaped. A null text throws.
		return text.split('\\' + splitter);
	}

	public static boolean isBlank(String url) {
		return url == null || url.trim().length() == 0;
	}

	public static String toNonNull(String text) {
		// Always returns a new String, empty for null input.
		return new String(text == null ? "" : text);
	}

	public static int getGbkWidth(String str) {
		if (!isBlank(str)) {
			try {
				// Rounds half the GBK byte count. "ab" (2 bytes) gives 1, "a" gives round(0.5) =
				// 1, and two Han characters (4 bytes) give 2; blank input gives 0.
				return Math.round(str.getBytes("GBK").length / 2.0f);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return 0;
	}

	/**
	 * Removes leading whitespace and ideographic spaces, and trailing
	 * whitespace.
	 */
	public static String trimWhitespace(String inString) {
		String out = inString;

		// Null or empty input is returned as is, and any exception also returns the input
		// unchanged.
		if (!TextUtils.isEmpty(inString)) {

			try {

				char[] val = inString.toCharArray();

				int len = val.length;

				int st = 0;

				int endn = len - 1;

				char[] whitespace = { ' ', '　' };

				// Here "whitespace" means any char at or below ' ', which covers control
				// characters. The ideographic space is skipped only at the start, not at the end.
				while ((st <= endn) && (val[st] <= whitespace[0]) || (val[st] == whitespace[1])) {
					st++;
				}
				while ((st <= endn) && (val[endn] <= whitespace[0]))
					endn--;

				if ((st != 0) || (endn != len - 1)) {
					out = inString.substring(st, endn + 1);
				}

			} catch (Exception e) {
				out = inString;
			}

		}
		return out;
	}
}
