/*
 * Computes an MD5 digest of a string and renders it as 32 uppercase hex characters, with md5Hex
 * formatting the bytes that md5Digest returns.
 */
package com.torvivia.qms.fm.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5Hex(String content) {
		String md5String = null;
		byte[] data = md5Digest(content);
		if (data != null) {
			StringBuilder sb = new StringBuilder();
			for (byte b : data) {
				int value = ((int) b) & 0xFF;
				// Pads bytes below 16 so each byte takes two characters, e.g. 0x0A becomes "0A".
				if (value < 0x10) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(value));
			}
			md5String = sb.toString().toUpperCase();
		}
		return md5String;
	}

	public static byte[] md5Digest(String content) {
		byte[] md5Data = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null content throws NullPointerException here; only NoSuchAlgorithmException is
			// caught.
			char[] contentChar = content.toCharArray();
			byte[] newData = new byte[contentChar.length];
			// 每个字符只取低8位
			for (int i = 0; i < contentChar.length; i++) {
				newData[i] = (byte) contentChar[i];
			}
			md5Data = md.digest(newData);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5Data;
	}
}
