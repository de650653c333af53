package com.torvivia.qms.fm.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Makes one SNTP request and keeps the result; the getters return 0 until a query succeeds.
 */
public class SntpClient
{
	private long mCorrectedTime;
	private long mResponseTicks;
	private long mRoundTripDelay;

	public boolean query(String host, int timeout)
	{
		boolean ret = false;
		try
		{
			DatagramSocket socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(host);
			// A 48-byte NTP packet; the reply is read into the same buffer and overwrites the
			// request.
			byte[] buffer = new byte[48];

			DatagramPacket request = new DatagramPacket(buffer, buffer.length,
					address, 123);
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);

			// set mode = 3 (client) and version = 3
			// mode is in low 3 bits of first byte
			// version is in bits 3-5 of first byte
			buffer[0] = 0x1b;

			// get current time and write it to the request packet
			long now = System.currentTimeMillis();
			long nowTicks = System.nanoTime() / 1000;

			writeTimestamp(buffer, 40, now);

			socket.send(request);
			socket.receive(response);

			long nowTicks2 = System.nanoTime() / 1000;
			// adjust the time by the elapsed ticks (microseconds)
			now += (nowTicks2 - nowTicks) / 1000;
			socket.close();
			// all timestamps are in unix milliseconds
			long originateTime = readTimestamp(buffer, 24);
			long receiveTime = readTimestamp(buffer, 32);
			long transmitTime = readTimestamp(buffer, 40);

			// Clock offset is ((receive - originate) + (transmit - now)) / 2, added to the local
			// time at reception.
			mCorrectedTime = (receiveTime - originateTime + (transmitTime - now)) / 2 + now;
			mResponseTicks = nowTicks2;
			mRoundTripDelay = nowTicks2 - nowTicks - (transmitTime - receiveTime);
			ret = true;
		}
		catch (Exception ex)
		{

		}
		// Any failure, including a timeout, returns false and keeps the earlier results.
		return ret;
	}

	public long getCorrectedTime()
	{
		return mCorrectedTime;
	}

	/**
	 * Microseconds from System.nanoTime(), comparable only with that same clock.
	 */
	public long getResponseTicks()
	{
		return mResponseTicks;
	}

	private long readInt32(byte[] buffer, int offset)
	{
		int b0 = buffer[offset];
		int b1 = buffer[offset + 1];
		int b2 = buffer[offset + 2];
		int b3 = buffer[offset + 3];

		// Java bytes are signed; this turns each byte into its 0-255 value before shifting.
		if ((b0 & 0x80) == 0x80)
			b0 = (b0 & 0x7F) + 128;
		if ((b1 & 0x80) == 0x80)
			b1 = (b1 & 0x7F) + 128;
		if ((b2 & 0x80) == 0x80)
			b2 = (b2 & 0x7F) + 128;
		if ((b3 & 0x80) == 0x80)
			b3 = (b3 & 0x7F) + 128;
		return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + b3;
	}

	private long readTimestamp(byte[] buffer, int offset)
	{
		// 0x83AA7E80 seconds moves the NTP 1900 epoch to the Unix 1970 epoch; the fraction is in
		// units of 2^-32 s.
		return (readInt32(buffer, offset) - 0x83AA7E80L) * 1000
				+ (readInt32(buffer, offset + 4) * 1000) / 0x100000000L;
	}

	private void writeTimestamp(byte[] buffer, int offset, long deviceTimeInNtp)
	{
		long seconds = deviceTimeInNtp / 1000;
		long milliseconds = deviceTimeInNtp - seconds * 1000;
		// seconds between Jan 1 1900 and Jan 1 1970
		seconds += 0x83AA7E80L;

		// write seconds in big endian format

		buffer[offset++] = (byte) (seconds >> 24);
		buffer[offset++] = (byte) (seconds >> 16);
		buffer[offset++] = (byte) (seconds >> 8);
		buffer[offset++] = (byte) (seconds >> 0);

		// fraction of a second in units of 2^-32 seconds
		milliseconds = milliseconds * 0x100000000L / 1000;

		buffer[offset++] = (byte) (milliseconds >> 24);
		buffer[offset++] = (byte) (milliseconds >> 16);
		buffer[offset++] = (byte) (milliseconds >> 8);

		// low order bits should be random data
		buffer[offset++] = (byte) (Math.random() * 255.0);
	}
}
