/*
 * A mutable record with public fields, filled and read directly by its users; every string starts
 * as an empty string, every number as 0 and hasTop as false, so no field begins null.
 */
package com.torvivia.qms.fm.util;

/**
 * A story's record in content/<storyId>.xml (XmlStoryCodec). contentId is the story id; the fields
 * after city are not written to the file.
 */
public class ContentInfo {
	public String title = "";
	public String user = "";
	public String userFaceUri = "";
	public String storyCoverUri = "";
	public String textUri = "";
	public int contentId = 0;
	public int musicId = 0;
	public String date = "";
	public int userStyle = 0;
	public String text = "";
	public int comment = 0;
	public int like = 0;
	public boolean hasTop = false;
	public int userId = 0;
	public int author = 0;
	public String province = "";
	public String city = "";
	public String tags = "";
	public String description = "";
	public int duration = 0;
	public String userTag = "";
	public int userAge = 0;
	public String userBio = "";
	public String userName = "";
	public String userIcon = "";
	public String ext = "";
	public int flag = 0;
}
