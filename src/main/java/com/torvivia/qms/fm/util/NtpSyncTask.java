/*
 * Stores a fetched NTP time and the local Shanghai time read right after it, giving NtpClock its
 * offset pair.
 */
package com.torvivia.qms.fm.util;

final class NtpSyncTask implements Runnable {
	public void run() {
		NtpClock.ntpTimeBase = NtpClock.fetchNtpTime();
		NtpClock.localTimeBase = NtpClock.getShanghaiLocalTime();
	}
}
