package com.baidu.a;

/**
 * Stand-in for Baidu statistics' send strategy, under the obfuscated name the app uses (com.baidu.a.a_2).
 */
public enum a_2 {
	APP_START
}
