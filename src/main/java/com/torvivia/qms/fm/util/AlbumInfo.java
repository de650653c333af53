/*
 * A plain record with public fields; strings start as empty strings and numbers as 0 rather than
 * null, so an unset field still has a value to write.
 */
package com.torvivia.qms.fm.util;

/**
 * A song's record in music_content/<musicId>.xml (XmlStoryCodec). description is not written to
 * the file.
 */
public class AlbumInfo {
	public String artistName = "";
	public String albumName = "";
	public String songName = "";
	public String highQualityUrl = "";
	public String lowQualityUrl = "";
	public String lrcUrl = "";
	public String imageUrl = "";
	public int songDuration = 0;
	public int storyId = 0;
	public int musicId = 0;
	public String description = "";
}
