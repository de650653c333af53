/*
 * Keeps the client identity in static fields, one copy per process, which requests read when they
 * are built. DefaultRequestHandler reads token again on every send, so a new value reaches later
 * sends and resends of the same request.
 */
package com.torvivia.net.config;

/**
 * The client's identity that every request sends: the login token, the device id, the app
 * version, the phone model and OS release, and the OEM and channel names from the manifest.
 */
public class DeviceInfo {
	public static String token;
	public static String imei;
	public static String version;
	public static String model;
	public static String os;
	public static String oem;
	public static String channel;
}
