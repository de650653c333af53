/*
 * Builds requests for story comments through buildRequest. The two create methods go to the same
 * command 608 and path; createCommentNoRef simply leaves out refCommentId. getCommentsByStory
 * pages through a story's comments with command 607.
 */
package com.torvivia.net.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * CommentApi 评论的Api请求封装.
 * <br><br>
 * 
 */
public class CommentApi extends ApiRequest {
	
	/**
	 * refCommentId is always sent as its decimal string, so even 0 reaches the server. Use
	 * createCommentNoRef to send no reference at all.
	 */
	public static HttpPost createComment(RequestContext context, final int storyId, final String content, final String nickName, final String faceUri, final int refCommentId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("nickName", nickName));
		params.add(new BasicNameValuePair("faceUri", faceUri));
		params.add(new BasicNameValuePair("refCommentId", String.valueOf(refCommentId)));
		
		return buildRequest(608, "/qms/ws/comment/create_3.json", context, params);
	}
	
	public static HttpPost createCommentNoRef(RequestContext context, final int storyId, final String content, final String nickName, final String faceUri) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("nickName", nickName));
		params.add(new BasicNameValuePair("faceUri", faceUri));
		
		return buildRequest(608, "/qms/ws/comment/create_3.json", context, params);
	}
	
	/**
	 * The page pair is listed before storyId here, and all three are decimal strings.
	 */
	public static HttpPost getCommentsByStory(RequestContext context, final int storyId, 
			final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		return buildRequest(607, "/qms/ws/comment/byStory.json", context, params);
	}
}
