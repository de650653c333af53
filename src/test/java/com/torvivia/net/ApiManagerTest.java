/*
 * Runs ApiManager and ImageUploader against an HttpServer started on a free port, so each test
 * sees exactly the requests the client sent. The answer handler records each request's query and
 * form parameters plus its path, and replies with the body queued for that path. It also applies
 * the token rule: a token outside the accepted set gets status 1000 unless the path is the guest
 * login. Tests queue replies in answers, call the client, then check both the parsed result and
 * the recorded requests.
 */
package com.torvivia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvivia.model.StoryList;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.upload.ImageUploader;
import com.torvivia.qms.fm.data.PlaybackCore;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiManager against a small server on 127.0.0.1: form posts in, the API's JSON envelope out. A
 * request whose token the server did not issue gets status 1000; user/guest.json issues "t2".
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
	private HttpServer server;
	private String base;
	/**
	 * Reply body per request path; a value starting with "302 " is sent as a redirect to the rest
	 * of the string.
	 */
	private final Map<String, String> answers = new HashMap<String, String>();
	/**
	 * One map per request in arrival order, holding the decoded query and form parameters and the
	 * request path under "path".
	 */
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private final Set<String> tokens = new HashSet<String>(Arrays.asList("t1"));
	/**
	 * Raw body of the last multipart request, kept for byte-level checks.
	 */
	private byte[] uploaded;
	/**
	 * Previous value of api.base.url, restored after each test.
	 */
	private String setting;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		setting = System.setProperty("api.base.url", base);
		// ApiRequest reads the setting once per class loader, which earlier tests may have loaded
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = base;
		DeviceInfo.imei = "860000000000001";
		DeviceInfo.token = "t1";
		answers.put("/qms/ws/user/guest.json", ok("\"token\":\"t2\""));
	}

	@After
	public void stopServer() {
		server.stop(0);
		if (setting == null) {
			System.clearProperty("api.base.url");
		} else {
			System.setProperty("api.base.url", setting);
		}
	}

	@Test
	public void listCallParsesStoriesWithTheirUserAndMusic() {
		answers.put("/qms/ws/rank/hotList.json", ok("\"paginator\":{\"page\":1,\"page_size\":10,\"total_page\":3,\"total_result\":25},"
				+ "\"stories\":[{\"story_id\":1001,\"view_title\":\"小红帽\",\"image_uri\":\"" + base + "/c.png\",\"comments\":4,"
				+ "\"user\":{\"user_id\":101,\"nickname\":\"王风\",\"face_uri\":\"" + base + "/f.png\"},"
				+ "\"music\":{\"music_id\":201,\"music_name\":\"晚风\",\"music_file\":{\"high_url\":\"" + base + "/201.mp3\"}}}]"));

		StoryList list = (StoryList) ApiManager.getInstance().getHotRank(1, 10);

		Map<String, String> sent = requests.get(0);
		// The four sent parameters are joined into one string so a single assertion checks them
		// all.
		assertEquals("1701 1 10 t1", sent.get("command") + " " + sent.get("page") + " " + sent.get("pageSize") + " " + sent.get("token"));
		assertEquals(Arrays.asList(1001), list.storyIds);
		assertEquals(1, list.pageInfo.curPage);
		assertEquals(3, list.pageInfo.pageCount);
		// The list holds only story ids; the parsed story itself is looked up by id in the shared
		// data store.
		StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(1001);
		assertEquals("小红帽", story.title);
		assertEquals(base + "/c.png", story.coverUrl);
		assertEquals(4, story.commentCount);
		assertEquals("王风", story.user.nickname);
		assertEquals(base + "/f.png", story.user.avatarUrl);
		assertEquals(201, story.music.id);
		assertEquals("晚风", story.music.title);
		// labels.first carries the music file's high_url.
		assertEquals(base + "/201.mp3", story.music.labels.first);
	}

	@Test
	public void expiredTokenFetchesAGuestTokenAndRetries() {
		DeviceInfo.token = "expired";
		answers.put("/qms/ws/story/like.json", ok("\"story_id\":1001"));

		ApiError result = (ApiError) ApiManager.getInstance().likeStory(1001);

		assertEquals(0, result.errorCode);
		assertEquals("t2", DeviceInfo.token);
		// Three requests: the like with the rejected token, the guest login that issues t2, and
		// the like retried with t2.
		assertEquals(3, requests.size());
		assertEquals("/qms/ws/user/guest.json", requests.get(1).get("path"));
		assertEquals("t2", requests.get(2).get("token"));
		assertEquals("1001", requests.get(2).get("storyId"));
	}

	@Test
	public void guestLoginAnsweringExpiredTokenGivesUpInsteadOfNestingRefreshes() {
		DeviceInfo.token = "expired";
		answers.put("/qms/ws/user/guest.json", "{\"response_header\":{\"status\":1000,\"error_info\":\"token expired\"}}");

		ApiError result = (ApiError) ApiManager.getInstance().likeStory(1001);

		assertEquals(1000, result.errorCode);
		// The bound only checks that refreshing stops: the guest login itself answers 1000, and
		// the client returns that error instead of retrying again and again.
		assertTrue(requests.size() < 30);
	}

	@Test
	public void nonZeroStatusComesBackAsApiErrorWithItsMessage() {
		answers.put("/qms/ws/user/registerByOpen.json", "{\"response_header\":{\"status\":21501,\"error_info\":\"昵称重复\"}}");

		ApiError error = (ApiError) ApiManager.getInstance().registerByOpen("qq-token", "openid-1", "QQ", "王风", 1);

		assertEquals(21501, error.errorCode);
		assertEquals("昵称重复", error.message);
		// A non-zero status comes back after a single request, with no retry.
		assertEquals(1, requests.size());
		assertEquals("王风", requests.get(0).get("nickname"));
	}

	@Test
	public void redirectComesBackAsTheRedirectUrl() {
		answers.put("/repository/ws/version/update.html", "302 " + base + "/media/app.apk");

		ApiError redirect = (ApiError) ApiManager.getInstance().updateDownload(2);

		// The client does not follow the redirect: the 302 status and the Location URL come back
		// in the ApiError.
		assertEquals(302, redirect.errorCode);
		assertEquals(base + "/media/app.apk", redirect.message);
		assertEquals("2", requests.get(0).get("dlId"));
	}

	@Test
	public void imageUploadReturnsTheStoredUri() throws IOException {
		answers.put("/qms/ws/uploadImage.json", ok("\"image_uri\":\"" + base + "/u/1.png\""));
		File image = File.createTempFile("face", ".png");
		byte[] bytes = "PNG bytes of the face".getBytes(StandardCharsets.UTF_8);
		Files.write(image.toPath(), bytes);

		assertEquals(base + "/u/1.png", ImageUploader.uploadImage(image));
		// type, command and token must travel in the query string, since the handler does not
		// parse multipart bodies.
		assertEquals("1 101 t1", requests.get(0).get("type") + " " + requests.get(0).get("command") + " " + requests.get(0).get("token"));
		// ISO-8859-1 maps each byte to one char, so string indexes match byte offsets in uploaded.
		// The file's bytes are expected right after the first blank line, so the image part must
		// be the first part of the body.
		String body = new String(uploaded, StandardCharsets.ISO_8859_1);
		assertTrue(body, body.contains("name=\"image\"; filename=\"" + image.getName() + "\""));
		int start = body.indexOf("\r\n\r\n") + 4;
		assertArrayEquals(bytes, Arrays.copyOfRange(uploaded, start, start + bytes.length));
	}

	private static String ok(String response) {
		return "{\"response_header\":{\"status\":0,\"error_info\":\"\"},\"response\":{" + response + "}}";
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		boolean multipart = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
		Map<String, String> params = new HashMap<String, String>();
		// A request without a query makes getRawQuery null, which concatenates as "null" and,
		// having no '=', adds no parameter; form bodies are appended and split the same way.
		String query = exchange.getRequestURI().getRawQuery() + "&" + (multipart ? "" : new String(body, StandardCharsets.UTF_8));
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		params.put("path", path);
		requests.add(params);
		if (multipart) {
			uploaded = body;
		}
		String reply = answers.get(path);
		if (reply != null && reply.startsWith("302 ")) {
			exchange.getResponseHeaders().add("Location", reply.substring(4));
			// Length -1 sends the 302 with no body; the redirect is returned before the token
			// check, so it needs no valid token.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		}
		// The guest login is always answered and makes t2 valid from then on; every other path
		// with an unknown token gets the 1000 envelope, even one with no queued reply.
		if (path.endsWith("/guest.json")) {
			tokens.add("t2");
		} else if (!tokens.contains(params.get("token"))) {
			reply = "{\"response_header\":{\"status\":1000,\"error_info\":\"token expired\"}}";
		}
		byte[] out = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
		// A path with no queued reply and a valid token gets 404.
		exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
