/*
 * Reads a whole file into one byte array by copying its input stream through FileUtil.copyStream
 * into a growing buffer.
 */
package com.torvivia.qms.fm.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ByteConverter {
	/**
	 * The bytes of the file at this path, as the lyric views keep the downloaded file's path in
	 * their lyric text. A missing file throws.
	 */
	public static byte[] toBytes(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtil.copyStream(new FileInputStream(path), out);
		return out.toByteArray();
	}
}
