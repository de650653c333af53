/*
 * Builds requests for the forum and its notifications. Each method packs its arguments as string
 * pairs and hands a command number and path to buildRequest. Several methods share one command and
 * path and differ only in the pairs they add, so those variants are told apart by which parameters
 * are present.
 */
package com.torvivia.net.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * BbsApi BBS的Api请求封装.
 * <br><br>
 * 
 */
public class BbsApi extends ApiRequest {
	
	/**
	 * All three strings go out as given, and forumId becomes its decimal string.
	 */
	public static HttpPost createPost(RequestContext context, final String title, final String content, final String imageUri, 
			final int forumId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("imageUri", imageUri));
		params.add(new BasicNameValuePair("forumId", String.valueOf(forumId)));
		return buildRequest(1801, "/qms/ws/bbs/createPost.json", context, params);
	}
	
	public static HttpPost getPost(RequestContext context, final int postId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("postId", String.valueOf(postId)));
		return buildRequest(1803, "/qms/ws/bbs/getPost.json", context, params);
	}
	
	/**
	 * Shares command 1804 and its path with createReplyToReply, which also sends refReplyId.
	 */
	public static HttpPost createPostReply(RequestContext context, final int postId, final String content) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("postId", String.valueOf(postId)));
		params.add(new BasicNameValuePair("content", content));
		return buildRequest(1804, "/qms/ws/bbs/createPostReply.json", context, params);
	}
	
	/**
	 * Shares command 1802 and postList.json with getForumPostList, which also sends forumId.
	 */
	public static HttpPost getPostList(RequestContext context, final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(1802, "/qms/ws/bbs/postList.json", context, params);
	}
	
	/**
	 * type is sent as its decimal string, and the pairs go out in the order type, pageSize, page.
	 */
	public static HttpPost getMyPosts(RequestContext context, final int type, final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		return buildRequest(1807, "/qms/ws/bbs/myPost.json", context, params);
	}
	
	public static HttpPost createReplyToReply(RequestContext context, final int postId, final String content, final int refReplyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("postId", String.valueOf(postId)));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("refReplyId", String.valueOf(refReplyId)));
		return buildRequest(1804, "/qms/ws/bbs/createPostReply.json", context, params);
	}
	
	public static HttpPost upPostReply(RequestContext context, final int replyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("replyId", String.valueOf(replyId)));
		return buildRequest(1806, "/qms/ws/bbs/upPostReply.json", context, params);
	}
	
	/**
	 * getPostReplyListWithOffset sends the same pairs plus offsetReplyId under the same command
	 * 1805 and path.
	 */
	public static HttpPost getPostReplyList(RequestContext context, final int postId, final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("postId", String.valueOf(postId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(1805, "/qms/ws/bbs/postReplyList.json", context, params);
	}
	
	public static HttpPost getPostReplyListWithOffset(RequestContext context, final int postId, 
			final int page, final int pageSize, final int offsetReplyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("postId", String.valueOf(postId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("offsetReplyId", String.valueOf(offsetReplyId)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(1805, "/qms/ws/bbs/postReplyList.json", context, params);
	}
	
	/**
	 * The notification calls use the 190x commands and the /qms/ws/notify paths rather than
	 * /qms/ws/bbs.
	 */
	public static HttpPost getNotifyList(RequestContext context, final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(1901, "/qms/ws/notify/list.json", context, params);
	}
	
	/**
	 * The empty list adds nothing, so the request carries only the common parameters plus app and
	 * pt; passing null to buildRequest would build the same request.
	 */
	public static HttpPost clearNotify(RequestContext context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return buildRequest(1902, "/qms/ws/notify/clear.json", context, params);
	}
	
	public static HttpPost countNotify(RequestContext context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return buildRequest(1903, "/qms/ws/notify/count.json", context, params);
	}
	
	public static HttpPost getBbsIndex(RequestContext context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return buildRequest(1808, "/qms/ws/bbs/index.json", context, params);
	}
	
	/**
	 * Unlike getPostList, this sends forumId after the page pair.
	 */
	public static HttpPost getForumPostList(RequestContext context, 
			final int page, final int pageSize, final int forumId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("forumId", String.valueOf(forumId)));
		return buildRequest(1802, "/qms/ws/bbs/postList.json", context, params);
	}
}
