/*
 * Holds only URL strings set by the parser: four sign-in pages, one per platform, and five pages
 * of the app.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

/**
 * The sign-in pages of each platform and the app's home pages on them (ShareAuthParser).
 */
public class ShareAuth implements Item {
	public String sinaAuthUrl;
	public String qqAuthUrl;
	public String renrenAuthUrl;
	public String doubanAuthUrl;
	public String homeUrl;
	public String sinaWeiboUrl;
	public String qqWeiboUrl;
	public String neteaseWeiboUrl;
	public String weixinUrl;
}
