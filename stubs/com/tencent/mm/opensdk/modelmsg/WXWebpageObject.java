package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat SDK's web page object (see openapi.WXAPIFactory): the shared link. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
