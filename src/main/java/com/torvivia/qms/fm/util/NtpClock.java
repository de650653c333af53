/*
 * Gives the current time shifted to the Asia/Shanghai raw offset, corrected by a stored
 * server-minus-local difference once a sync has run. NtpSyncTask fills the pair ntpTimeBase and
 * localTimeBase on a background thread. Until ntpTimeBase is non-zero, each call starts another
 * sync and returns the uncorrected value.
 */
package com.torvivia.qms.fm.util;

import java.util.TimeZone;

public class NtpClock {
	static long ntpTimeBase = 0;
	static long localTimeBase = 0;

	public static long getCorrectedTime() {
		long time = getShanghaiLocalTime();
		// fetchNtpTime returns 0 on failure, so a failed sync leaves this test true and the next
		// call retries.
		if (0 == ntpTimeBase)
			(new Thread(new NtpSyncTask())).start();
		else
			time = time + ntpTimeBase - localTimeBase;
		return time;
	}

	static long getShanghaiLocalTime() {
		// Example: with a UTC default zone the offsets are 0 and 28,800,000 ms, so eight hours are
		// added; raw offsets leave out daylight saving.
		return (java.lang.System.currentTimeMillis()
				- TimeZone.getDefault().getRawOffset() + TimeZone.getTimeZone(
				"Asia/Shanghai").getRawOffset());
	}

	static long fetchNtpTime() {
		long time = 0;
		SntpClient sntpClock = new SntpClient();
		// The time server is a setting (system property ntp.host), defaulting to the given one.
		if (sntpClock.query(System.getProperty("ntp.host", "ntp.fudan.edu.cn"), 30000)) {
			// The server time is advanced by System.nanoTime()/1000 minus the response ticks, then
			// given the same zone shift as getShanghaiLocalTime.
			time = sntpClock.getCorrectedTime() + (java.lang.System.nanoTime())
					/ 1000 - sntpClock.getResponseTicks()
					- TimeZone.getDefault().getRawOffset()
					+ TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
		}
		return time;
	}
}
