package com.tencent.stat;

/**
 * Stand-in for Tencent MTA statistics' settings, under the obfuscated name the app uses
 * (com.tencent.stat.d): the switch is not read back.
 */
public class d {

	public static void a(boolean enabled) {
	}
}
