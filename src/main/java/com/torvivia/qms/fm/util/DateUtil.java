/*
 * Turns the current time and millisecond durations into text and checks a "yyyy-MM-dd HH:mm:ss"
 * string against now. Each static method builds its own formatter per call, so the methods share
 * no state.
 */
package com.torvivia.qms.fm.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String getCurrentDateTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 00:00
	 * 
	 * @param timeLength
	 * @return
	 */
	public static String formatDuration(int timeLength) {
		int seconds = 0;
		int mins = 0;
		int hours = 0;
		String strTime = "";
		try {
			// Sub-second milliseconds are dropped. For example, 3725000 gives seconds 5 and mins
			// 62, then hours 1 and mins 2, so "01:02:05"; 65000 gives "01:05".
			int temp = timeLength / 1000;
			seconds = temp % 60;
			temp = temp - seconds;
			if (temp > 0) {
				mins = temp / 60;
				if (mins > 0) {
					hours = mins / 60;
					mins = mins % 60;
				}
			}
			if (hours > 0) {
				strTime = String.format("%02d:%02d:%02d", hours, mins, seconds);
			} else {
				strTime = String.format("%02d:%02d", mins, seconds);
			}
		} catch (Exception e) {
		}
		return strTime;
	}

	public static String getTimestampMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static boolean isDatePassed(String strDate) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// True when now is at or after the parsed time; a parse exception also yields true.
			return !(date.compareTo(sdf.parse(strDate)) < 0);
		} catch (Exception e) {
		}
		return true;
	}
}
