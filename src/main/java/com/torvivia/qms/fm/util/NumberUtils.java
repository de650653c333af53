package com.torvivia.qms.fm.util;

/**
 * Two string helpers: a digits-only check and a lyric time tag parser.
 */
public class NumberUtils {
	/**
	 * True for a non-empty string of digits only, so "12" passes and "", "-1" or "1.5" do not.
	 */
	public static boolean isNumeric(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Milliseconds of a lyric time tag "m:s.ms", for example "01:02.50" gives 62500.
	 */
	public static int parseTime(String time) {
		int colon = time.indexOf(':');
		int minutes = Integer.parseInt(time.substring(0, colon));
		// Seconds are parsed as a float and rounded to whole ms, so "3:07.2" gives 180000 + 7200 =
		// 187200. A string without ':' makes substring(0, -1) throw.
		return minutes * 60000 + Math.round(Float.parseFloat(time.substring(colon + 1)) * 1000);
	}
}
