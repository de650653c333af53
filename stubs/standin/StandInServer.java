/*
 * Stand-in for the app's backend, which can't be had: the HTTP service behind ApiRequest.domain
 * ("/qms/ws/....json" form posts and the multipart image upload), ApiRequest.apiBaseUrl
 * ("/repository/ws/....html": device id, version check, update download, ads) and the media it hands
 * out (covers, story texts, music, lyrics; ApiRequest.cdnUrl serves the same files).
 *
 * A small server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1. Its state is seeded from
 * data.json beside this file (placeholder media in media/) and changed by what the app posts; every
 * answer has the envelope the app's parsers read:
 *   {"response_header":{"status","sequence_id","command","error_info"},"response":{...}}
 * Status codes: 0 ok, 1000 unknown token, 1001 bad parameter, 1002 not logged in, 1003 wrong
 * password, 1004 not found, 1005 already voted, 21501 nickname taken.
 *
 * In-process: StandInServer.start(0) serves on a free port and returns the base URL.
 * Standalone, from the project root: java stubs/standin/StandInServer.java [port]  (default 8090)
 * -Dstandin.dir=DIR reads data.json and media/ from DIR; -Dstandin.version=X sets the latest version.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {
	public static final int DEFAULT_PORT = 8090;

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		System.out.println("Stand-in API server at " + start(port));
	}

	/** Starts a server with fresh state on the port (0 = a free one) and returns its base URL. */
	public static String start(int port) {
		try {
			// Each call reads data.json anew, so every server starts from the seed data; nothing
			// the app posts is ever written back.
			return new StandInServer(new File(System.getProperty("standin.dir", "stubs/standin"))).listen(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** An error answer: a non-zero status with its error_info. */
	static final class Fail extends Exception {
		final int status;

		Fail(int status, String info) {
			super(info);
			this.status = status;
		}
	}

	/** The answer of the update download: HTTP 302 to the package. */
	static final class Redirect {
		final String location;

		Redirect(String location) {
			this.location = location;
		}
	}

	interface Api {
		Object call(Call c) throws Fail;
	}

	/** One request: its parameters (query and form), the base URL it came to and the caller. */
	final class Call {
		final Map<String, String> p;
		final String base;
		final byte[] body;
		final String contentType;
		Rec user;

		Call(Map<String, String> p, String base, byte[] body, String contentType) {
			this.p = p;
			this.base = base;
			this.body = body;
			this.contentType = contentType;
		}

		/** The value, or "" when absent, blank or "null" (the app sends nulls that way). */
		String str(String key) {
			String v = p.get(key);
			return v == null || v.trim().isEmpty() || v.equals("null") ? "" : v;
		}

		int num(String key) throws Fail {
			String v = str(key).trim();
			if (v.isEmpty()) {
				throw new Fail(1001, "缺少参数 " + key);
			}
			return parse(key, v);
		}

		int num(String key, int otherwise) throws Fail {
			String v = str(key).trim();
			return v.isEmpty() ? otherwise : parse(key, v);
		}

		private int parse(String key, String v) throws Fail {
			if (!v.matches("-?\\d{1,9}")) {
				throw new Fail(1001, "参数错误 " + key);
			}
			return Integer.parseInt(v);
		}

		String text(String key) throws Fail {
			String v = str(key).trim();
			if (v.isEmpty()) {
				throw new Fail(1001, "内容不能为空");
			}
			return v;
		}

		Rec me() throws Fail {
			if (user == null) {
				throw new Fail(1002, "请先登录");
			}
			return user;
		}

		String url(String name) {
			return name.isEmpty() || name.startsWith("http://") ? name : base + "/media/" + name;
		}
	}

	private final File media;
	private final Rec settings;
	private final List<Rec> users, tags, subjects, topics, categories, musics, stories, comments, favourites,
			forums, posts, replies, notifies, ads;
	private final List<Rec> feedback = new ArrayList<Rec>();
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Set<String> imeis = new HashSet<String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private HttpServer server;

	private StandInServer(File dir) throws IOException {
		File data = new File(dir, "data.json");
		if (!data.isFile()) {
			throw new IOException("no " + data.getAbsolutePath() + " (run from the project root or set -Dstandin.dir)");
		}
		media = new File(dir, "media");
		// The lists below are the very objects inside settings, so adding to them changes
		// settings; settings.list also creates and stores any list the file lacks.
		settings = (Rec) Json.parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		users = settings.list("users");
		tags = settings.list("tags");
		subjects = settings.list("subjects");
		topics = settings.list("topics");
		categories = settings.list("categories");
		musics = settings.list("musics");
		stories = settings.list("stories");
		comments = settings.list("comments");
		favourites = settings.list("favourites");
		forums = settings.list("forums");
		posts = settings.list("posts");
		replies = settings.list("replies");
		notifies = settings.list("notifies");
		ads = settings.list("ads");
		String version = System.getProperty("standin.version");
		if (version != null) {
			settings.rec("version").put("version", version);
		}
	}

	private String listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Daemon threads keep a running server from holding the JVM open once the main program
		// ends.
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		}));
		routes();
		server.createContext("/content/", this::content);
		server.createContext("/", this::file);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	// ---- the calls, one handler per path (paths and parameters as the app's XxxApi classes send them)

	private void routes() {
		// device and sign-in
		route("/repository/ws/user/imei.html", 99599, c -> {
			// the device's own id when it sends one, else a new one
			String imei = c.str("imei");
			// An imei the device sends is kept even when already known, since the second test
			// fails for it; only an empty or colliding generated one is drawn again, as "86" plus
			// six and seven random digits.
			while (imei.isEmpty() || imeis.contains(imei) && !imei.equals(c.str("imei"))) {
				imei = String.format("86%06d%07d", random.nextInt(1000000), random.nextInt(10000000));
			}
			imeis.add(imei);
			return obj("imei", imei);
		});
		route("/qms/ws/user/guest.json", 210, c -> obj("token", newToken(0)));
		route("/qms/ws/user/registerByOpen.json", 215, c -> {
			String plat = c.str("openPlat"), uid = c.str("uid"), nickname = c.str("nickname").trim();
			if (plat.isEmpty() || uid.isEmpty()) {
				throw new Fail(1001, "缺少开放平台帐号");
			}
			Rec u = null;
			for (Rec x : users) {
				if (plat.equals(x.s("open_plat")) && uid.equals(x.s("open_id"))) {
					u = x;
				}
			}
			if (u == null) {
				if (nickname.isEmpty()) {
					throw new Fail(1001, "缺少昵称");
				}
				if (byNickname(nickname) != null) {
					throw new Fail(21501, "昵称重复");
				}
				u = obj("id", nextId(users), "nickname", nickname, "sex", c.num("sex", 0), "face", "avatar.png",
						"open_plat", plat, "open_id", uid, "password", UUID.randomUUID().toString().substring(0, 8));
				users.add(u);
			}
			return login(u, c);
		});
		route("/qms/ws/user/login.json", 202, c -> {
			// A positive numeric userId wins; "0" or non-digits fall back to the username as a
			// nickname.
			int id = c.str("userId").matches("\\d+") ? Integer.parseInt(c.str("userId")) : 0;
			Rec u = id > 0 ? find(users, id) : byNickname(c.str("username"));
			if (u == null) {
				throw new Fail(1004, "用户不存在");
			}
			if (!u.s("password").equals(c.str("password"))) {
				throw new Fail(1003, "密码错误");
			}
			return login(u, c);
		});
		route("/qms/ws/user/getUser.json", 207, c -> {
			List<Object> found = new ArrayList<Object>();
			// A bad id answers 1001, an unknown one 1004; one id answers under "user", several
			// under "users".
			for (String id : c.str("userIds").split(",")) {
				if (!id.trim().isEmpty()) {
					found.add(userJson(user(id(id)), c));
				}
			}
			if (found.isEmpty()) {
				throw new Fail(1001, "缺少参数 userIds");
			}
			return found.size() == 1 ? obj("user", found.get(0)) : obj("users", found);
		});
		route("/qms/ws/user/modifyUser.json", 208, c -> {
			Rec me = c.me();
			String nickname = c.str("nickname").trim();
			if (!nickname.isEmpty() && !nickname.equals(me.s("nickname"))) {
				if (byNickname(nickname) != null) {
					throw new Fail(21501, "昵称重复");
				}
				me.put("nickname", nickname);
			}
			me.put("sex", c.num("sex", me.i("sex")));
			for (String[] k : new String[][] {{"faceuri", "face"}, {"province", "province"}, {"city", "city"}}) {
				if (!c.str(k[0]).isEmpty()) {
					me.put(k[1], c.str(k[0]));
				}
			}
			return obj("user", userJson(me, c));
		});

		// version, update package, ads, splash logo, feedback, share and sign-in links
		route("/repository/ws/version/check.html", 99999, c -> {
			Rec v = settings.rec("version");
			String ver = c.str("ver");
			// Example: ver 1.0.9 against 1.0.10 gives 9 < 10 at the third part, so latest is
			// false; no ver counts as latest.
			boolean latest = ver.isEmpty() || compareVersions(ver, v.s("version")) >= 0;
			return obj("version_info", obj("id", v.i("id"), "prompt", v.s("prompt"), "version", v.s("version"),
					"latest", latest, "force", Boolean.TRUE.equals(v.get("force"))));
		});
		route("/repository/ws/version/update.html", 99998, c -> {
			Rec v = settings.rec("version");
			if (c.num("dlId") != v.i("id")) {
				throw new Fail(1004, "版本不存在");
			}
			return new Redirect(c.url(v.s("apk")));
		});
		route("/repository/ws/ad/ads.html", 99899, c -> {
			int space = c.num("spaceId");
			List<Rec> list = new ArrayList<Rec>();
			for (Rec a : ads) {
				if (a.i("space") == space) {
					list.add(a);
				}
			}
			Rec r = new Rec();
			r.put("ads", page(c, r, list, a -> obj("ad_id", a.i("id"), "ad_name", a.s("name"),
					"image_url", c.url(a.s("image")), "ad_url", c.url(a.s("url")), "description", a.s("description"))));
			return r;
		});
		route("/qms/ws/logo.json", 108, c -> {
			Rec logo = settings.rec("logo");
			return obj("default_logo", obj("id", logo.i("id"), "image_uri", c.url(logo.s("image")), "url", c.url(logo.s("url"))));
		});
		route("/qms/ws/feedback/create.json", 133, c -> {
			Rec f = obj("user", c.user == null ? 0 : c.user.i("id"), "content", c.text("content"), "time", now());
			feedback.add(f);
			// the backend's reader of feedback is its operator: it shows on the server's console
			System.out.println("feedback from user " + f.i("user") + ": " + f.s("content"));
			return new Rec();
		});
		route("/qms/ws/oauth/urls.json", 310, c -> {
			String page = c.url(settings.s("page"));
			return obj("sina", obj("auth_url", page), "qq", obj("auth_url", page), "renren", obj("auth_url", page),
					"douban", obj("auth_url", page), "home", obj("home_url", page, "sina_weibo_url", page,
							"qq_weibo_url", page, "netease_weibo_url", page, "weixin_url", page));
		});

		// stories
		route("/qms/ws/story/getStory.json", 501, c -> obj("story", storyJson(story(c.num("storyId")), c)));
		route("/qms/ws/story/read.json", 512, c -> {
			Rec s = story(c.num("storyId"));
			s.put("reads", s.i("reads") + 1);
			return new Rec();
		});
		route("/qms/ws/story/forward.json", 521, c -> {
			Rec s = story(c.num("storyId"));
			s.put("forwards", s.i("forwards") + 1);
			return new Rec();
		});
		route("/qms/ws/story/like.json", 519, c -> {
			vote(story(c.num("storyId")), "tops", c.me());
			return new Rec();
		});
		route("/qms/ws/story/favourite.json", 502, c -> {
			favourite(c.me(), story(c.num("storyId")));
			return new Rec();
		});
		route("/qms/ws/story/batchFavourite.json", 517, c -> {
			Rec me = c.me();
			for (Rec s : storyList(c.str("storyIds"))) {
				favourite(me, s);
			}
			return new Rec();
		});
		route("/qms/ws/story/unfavourite.json", 516, c -> {
			Rec me = c.me();
			for (Rec s : storyList(c.str("storyIds"))) {
				favourites.removeIf(f -> f.i("user") == me.i("id") && f.i("story") == s.i("id"));
			}
			return new Rec();
		});
		route("/qms/ws/story/byUser.json", 503, c -> {
			Rec u = user(c.num("userId"));
			List<Rec> list = newest(stories, s -> s.i("user") == u.i("id"));
			Rec r = obj("user_id", u.i("id"));
			r.put("stories", page(c, r, list, s -> storyJson(s, c)));
			return r;
		});
		route("/qms/ws/story/favouriteByUser.json", 507, c -> {
			Rec u = user(c.num("userId"));
			Rec r = obj("user_id", u.i("id"));
			r.put("stories", page(c, r, favouritesOf(u), f -> favouriteJson(f, c)));
			return r;
		});
		route("/qms/ws/story/favouriteByUser_3.json", 520, c -> {
			// the page after the cursor (favouriteTime, storyId) of the last one shown; none = the first
			Rec u = user(c.num("userId"));
			String time = c.str("favouriteTime");
			int storyId = c.num("storyId", 0);
			List<Rec> all = favouritesOf(u);
			int from = 0;
			// Skips the favourites at or above the cursor in newest-first order. Example: cursor
			// time t and storyId 5 over (t,7), (t,5), (t,3) skips two and starts at (t,3).
			while (!time.isEmpty() && from < all.size() && (all.get(from).s("time").compareTo(time) > 0
					|| all.get(from).s("time").equals(time) && all.get(from).i("story") >= storyId)) {
				from++;
			}
			Rec r = obj("user_id", u.i("id"));
			r.put("stories", cursorPage(c, r, all, from, f -> favouriteJson(f, c)));
			return r;
		});
		route("/qms/ws/rank/hotList.json", 1701, c -> {
			Rec r = new Rec();
			r.put("stories", page(c, r, hottest(stories), s -> storyJson(s, c)));
			return r;
		});
		route("/qms/ws/rank/newList.json", 1702, c -> {
			// the stories released before the cursor (the release_time of the last one shown)
			String cursor = c.str("releaseTime");
			List<Rec> all = newest(stories, s -> true);
			int from = 0;
			while (!cursor.isEmpty() && from < all.size() && all.get(from).s("time").compareTo(cursor) >= 0) {
				from++;
			}
			Rec r = new Rec();
			r.put("stories", cursorPage(c, r, all, from, s -> storyJson(s, c)));
			return r;
		});
		route("/qms/ws/tag/list.json", 2101, c -> {
			List<Object> subjectList = new ArrayList<Object>();
			for (Rec s : subjects) {
				subjectList.add(subjectJson(s, c));
			}
			List<Object> tagList = new ArrayList<Object>();
			for (Rec t : tags) {
				tagList.add(tagJson(t, c));
			}
			return obj("subjects", subjectList, "tags", tagList);
		});
		route("/qms/ws/tag/storyList.json", 2102, c -> {
			int tag = find(tags, c.num("tagId"), "标签不存在").i("id");
			List<Rec> list = newest(stories, s -> s.ints("tags").contains(tag));
			if (!"latest".equals(c.str("sortType"))) {
				list = hottest(list);
			}
			Rec r = new Rec();
			r.put("stories", page(c, r, list, s -> storyJson(s, c)));
			return r;
		});
		route("/qms/ws/subject/storyList.json", 1602, c -> {
			Rec subject = find(subjects, c.num("subjectId"), "专题不存在");
			Rec r = new Rec();
			r.put("stories", page(c, r, storiesOf(subject), s -> storyJson(s, c)));
			return r;
		});
		route("/qms/ws/recommend/story.json", 803, c -> {
			Rec category = find(categories, c.num("categoryId"), "分类不存在");
			int except = c.num("storyId", 0);
			List<Rec> list = storiesOf(category);
			list.removeIf(s -> s.i("id") == except);
			Rec r = new Rec();
			r.put("stories", page(c, r, list, s -> storyJson(s, c)));
			return r;
		});
		route("/qms/ws/topic/list.json", 1402, c -> {
			List<Rec> list = new ArrayList<Rec>(topics);
			list.sort(Comparator.comparing((Rec t) -> t.i("id")).reversed());
			Rec r = new Rec();
			r.put("topics", page(c, r, list, t -> topicJson(t, c)));
			return r;
		});
		route("/qms/ws/topic/storyList.json", 1403, c -> obj("topic", topicJson(find(topics, c.num("topicId"), "话题不存在"), c)));
		route("/qms/ws/index/3_6.json", 1503, c -> {
			// Needs at least one category, story, subject, topic and tag; with any of them empty
			// this call throws and answers 500.
			Rec cover = categories.get(0);
			List<Object> coverStories = new ArrayList<Object>();
			for (Rec s : storiesOf(cover)) {
				coverStories.add(obj("story_id", s.i("id"), "title", s.s("title"), "image_uri", c.url(s.s("image")),
						"content_summary", s.s("summary")));
			}
			Rec r = obj("cover", obj("categoryId", cover.i("id"), "title", cover.s("name"), "stories", coverStories));
			Rec hot = hottest(stories).get(0), latest = newest(stories, s -> true).get(0);
			r.put("hot_story", obj("story_id", hot.i("id"), "image_uri", c.url(hot.s("image")), "title", hot.s("title")));
			r.put("latest_story", obj("story_id", latest.i("id"), "image_uri", c.url(latest.s("image")), "title", latest.s("title")));
			List<Object> guess = new ArrayList<Object>();
			for (Rec s : subjects) {
				guess.add(subjectJson(s, c));
			}
			r.put("guess_subjects", guess);
			// the subject with the newest story, the one most read, the newest topic, the one most up-voted
			r.put("active_subject", subjectJson(best(subjects, s -> latestTime(storiesOf(s))), c));
			r.put("recommend_subject", subjectJson(best(subjects, s -> sum(storiesOf(s), "reads")), c));
			r.put("latest_topic", topicBrief(best(topics, t -> t.i("id")), c));
			r.put("recommend_topic", topicBrief(best(topics, t -> sum(storiesOf(t), "tops")), c));
			r.put("recommend_tag", tagJson(best(tags, t -> newest(stories, s -> s.ints("tags").contains(t.i("id"))).size()), c));
			r.put("random_tag", tagJson(tags.get(random.nextInt(tags.size())), c));
			return r;
		});
		route("/qms/ws/music/getMusic.json", 702, c -> obj("music", musicJson(find(musics, c.num("musicId"), "音乐不存在"), c)));

		// comments
		route("/qms/ws/comment/byStory.json", 607, c -> {
			Rec s = story(c.num("storyId"));
			Rec r = new Rec();
			r.put("comments", page(c, r, newest(comments, x -> x.i("story") == s.i("id")), x -> commentJson(x, c)));
			return r;
		});
		route("/qms/ws/comment/create_3.json", 608, c -> {
			Rec me = c.me();
			Rec s = story(c.num("storyId"));
			int ref = c.num("refCommentId", 0);
			Rec refComment = ref > 0 ? find(comments, ref, "评论不存在") : null;
			Rec comment = obj("id", nextId(comments), "story", s.i("id"), "user", me.i("id"), "content", c.text("content"),
					"time", now(), "ref", ref > 0 ? ref : 0);
			comments.add(comment);
			String refId = s.i("id") + "," + comment.i("id");
			// A refCommentId sends the notification to that comment's writer instead of the
			// story's author; notify drops it when that is the commenter.
			notify(refComment != null ? refComment.i("user") : s.i("user"), me, comment.s("content"), "1", refId);
			return obj("comment", commentJson(comment, c));
		});

		// forum
		route("/qms/ws/bbs/index.json", 1808, c -> {
			List<Object> top = new ArrayList<Object>();
			for (Rec p : newest(posts, p -> p.i("top") == 1)) {
				top.add(postJson(p, c));
			}
			List<Object> forumList = new ArrayList<Object>();
			for (Rec f : forums) {
				forumList.add(obj("forum_id", f.i("id"), "title", f.s("title"), "image_uri", c.url(f.s("image"))));
			}
			List<Object> hot = new ArrayList<Object>();
			for (Rec p : hotPosts(posts)) {
				if (hot.size() < 5) {
					hot.add(postJson(p, c));
				}
			}
			return obj("index_top", obj("image_uri", c.url(settings.s("bbs_banner")), "top_posts", top),
					"forums", forumList, "hot_posts", hot);
		});
		route("/qms/ws/bbs/postList.json", 1802, c -> {
			// with forumId: that forum's pinned posts and its other posts, newest first; else the hot list
			int forum = c.num("forumId", 0);
			if (forum != 0) {
				find(forums, forum, "版块不存在");
			}
			List<Rec> top = newest(posts, p -> p.i("top") == 1 && (forum == 0 || p.i("forum") == forum));
			List<Rec> list = forum == 0 ? hotPosts(posts) : newest(posts, p -> p.i("top") != 1 && p.i("forum") == forum);
			Rec r = new Rec();
			if (!top.isEmpty()) {
				List<Object> topList = new ArrayList<Object>();
				for (Rec p : top) {
					topList.add(postJson(p, c));
				}
				r.put("top_posts", topList);
			}
			r.put("posts", page(c, r, list, p -> postJson(p, c)));
			return r;
		});
		route("/qms/ws/bbs/myPost.json", 1807, c -> {
			// type 1: the posts I wrote; 2: the posts I replied to
			Rec me = c.me();
			int type = c.num("type");
			if (type != 1 && type != 2) {
				throw new Fail(1001, "参数错误 type");
			}
			Set<Integer> joined = new HashSet<Integer>();
			for (Rec x : replies) {
				if (x.i("user") == me.i("id")) {
					joined.add(x.i("post"));
				}
			}
			List<Rec> list = newest(posts, p -> type == 1 ? p.i("user") == me.i("id") : joined.contains(p.i("id")));
			Rec r = new Rec();
			r.put("posts", page(c, r, list, p -> postJson(p, c)));
			return r;
		});
		route("/qms/ws/bbs/getPost.json", 1803, c -> {
			Rec p = post(c.num("postId"));
			p.put("views", p.i("views") + 1);
			return obj("post", postJson(p, c));
		});
		route("/qms/ws/bbs/createPost.json", 1801, c -> {
			Rec me = c.me();
			Rec forum = find(forums, c.num("forumId"), "版块不存在");
			Rec p = obj("id", nextId(posts), "forum", forum.i("id"), "user", me.i("id"), "title", c.text("title"),
					"content", c.text("content"), "image", c.str("imageUri"), "views", 0, "time", now(), "top", 0);
			posts.add(p);
			return obj("post", postJson(p, c));
		});
		route("/qms/ws/bbs/createPostReply.json", 1804, c -> {
			Rec me = c.me();
			Rec p = post(c.num("postId"));
			int ref = c.num("refReplyId", 0);
			Rec refReply = ref > 0 ? find(replies, ref, "回复不存在") : null;
			Rec reply = obj("id", nextId(replies), "post", p.i("id"), "user", me.i("id"), "content", c.text("content"),
					"ups", 0, "ref", ref > 0 ? ref : 0, "time", now());
			replies.add(reply);
			notify(refReply != null ? refReply.i("user") : p.i("user"), me, reply.s("content"), "2", p.i("id") + "," + reply.i("id"));
			return obj("reply", replyJson(reply, c));
		});
		route("/qms/ws/bbs/upPostReply.json", 1806, c -> {
			vote(find(replies, c.num("replyId"), "回复不存在"), "ups", c.me());
			return new Rec();
		});
		route("/qms/ws/bbs/postReplyList.json", 1805, c -> {
			// in floor order, from offsetReplyId when given; hot_reply is the most up-voted one
			Rec p = post(c.num("postId"));
			int offset = c.num("offsetReplyId", 0);
			List<Rec> list = new ArrayList<Rec>();
			Rec hot = null;
			for (Rec x : replies) {
				if (x.i("post") == p.i("id")) {
					if (x.i("id") >= offset) {
						list.add(x);
					}
					// hot_reply is drawn from all the post's replies, also those before the
					// offset; it needs at least one up, and ties keep the one stored first.
					if (x.i("ups") > 0 && (hot == null || x.i("ups") > hot.i("ups"))) {
						hot = x;
					}
				}
			}
			list.sort(Comparator.comparing((Rec x) -> x.i("id")));
			Rec r = new Rec();
			if (hot != null) {
				r.put("hot_reply", replyJson(hot, c));
			}
			r.put("replies", page(c, r, list, x -> replyJson(x, c)));
			return r;
		});

		// notifications: the list marks what it shows as read; count is the unread ones
		route("/qms/ws/notify/list.json", 1901, c -> {
			Rec me = c.me();
			Rec r = new Rec();
			r.put("notifies", page(c, r, newest(notifies, n -> n.i("user") == me.i("id")), n -> {
				// Only the notifications on the page served are marked read.
				n.put("read", 1);
				Rec ref = find("1".equals(n.s("ref_type")) ? stories : posts, Integer.parseInt(n.s("ref_id").split(",")[0]));
				return obj("notify_id", n.i("id"), "content", n.s("content"), "ref_id", n.s("ref_id"),
						"ref_type", n.s("ref_type"), "ref_title", ref.s("title"), "create_time", n.s("time"),
						"ref_image_uri", c.url(ref.s("image")), "from_user", userJson(find(users, n.i("from")), c));
			}));
			return r;
		});
		route("/qms/ws/notify/clear.json", 1902, c -> {
			Rec me = c.me();
			notifies.removeIf(n -> n.i("user") == me.i("id"));
			return new Rec();
		});
		route("/qms/ws/notify/count.json", 1903, c -> {
			Rec me = c.me();
			return obj("count", newest(notifies, n -> n.i("user") == me.i("id") && n.i("read") == 0).size());
		});

		// image upload (multipart, one part named "image"; parameters in the query)
		route("/qms/ws/uploadImage.json", 101, c -> {
			byte[] image = imagePart(c);
			// The JPEG and GIF signatures pick the extension; anything else is named .png.
			String ext = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8 ? ".jpg"
					: image.length > 3 && image[0] == 'G' && image[1] == 'I' && image[2] == 'F' ? ".gif" : ".png";
			// Uploads live only in memory and are served by file() ahead of media/ files of the
			// same name.
			String name = "upload-" + (uploads.size() + 1) + ext;
			uploads.put(name, image);
			// type 1 is an avatar: it becomes the signed-in user's face
			if (c.num("type", 0) == 1 && c.user != null) {
				c.user.put("face", name);
			}
			return obj("image_uri", c.base + "/media/" + name);
		});
	}

	// ---- state helpers

	private Rec find(List<Rec> list, int id, String missing) throws Fail {
		Rec r = find(list, id);
		if (r == null) {
			throw new Fail(1004, missing);
		}
		return r;
	}

	private static Rec find(List<Rec> list, int id) {
		for (Rec r : list) {
			if (r.i("id") == id) {
				return r;
			}
		}
		return null;
	}

	private Rec story(int id) throws Fail {
		return find(stories, id, "故事不存在");
	}

	private Rec user(int id) throws Fail {
		return find(users, id, "用户不存在");
	}

	private Rec post(int id) throws Fail {
		return find(posts, id, "帖子不存在");
	}

	private Rec byNickname(String nickname) {
		for (Rec u : users) {
			if (u.s("nickname").equals(nickname)) {
				return u;
			}
		}
		return null;
	}

	/** "1,2," as the app sends story ids; every id must name a story. */
	private List<Rec> storyList(String ids) throws Fail {
		List<Rec> list = new ArrayList<Rec>();
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				list.add(story(id(id)));
			}
		}
		if (list.isEmpty()) {
			throw new Fail(1001, "缺少参数 storyIds");
		}
		return list;
	}

	private List<Rec> storiesOf(Rec group) {
		List<Rec> list = new ArrayList<Rec>();
		for (int id : group.ints("stories")) {
			list.add(find(stories, id));
		}
		return list;
	}

	/**
	 * One above the highest id, 1 for an empty list, so after removals the highest freed id is
	 * handed out again.
	 */
	private static int nextId(List<Rec> list) {
		int max = 0;
		for (Rec r : list) {
			max = Math.max(max, r.i("id"));
		}
		return max + 1;
	}

	private String newToken(int userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, userId);
		return token;
	}

	private Rec login(Rec u, Call c) {
		return obj("token", newToken(u.i("id")), "password", u.s("password"), "has_password", 1,
				"user", obj("user_id", u.i("id"), "nickname", u.s("nickname"), "sex", u.i("sex"), "face_uri", c.url(u.s("face"))));
	}

	private void favourite(Rec user, Rec story) {
		for (Rec f : favourites) {
			if (f.i("user") == user.i("id") && f.i("story") == story.i("id")) {
				return;
			}
		}
		favourites.add(obj("user", user.i("id"), "story", story.i("id"), "time", now()));
	}

	/** The user's favourites, newest first (ties by story id, as the favouriteByUser_3 cursor has it). */
	private List<Rec> favouritesOf(Rec user) {
		List<Rec> list = new ArrayList<Rec>();
		for (Rec f : favourites) {
			if (f.i("user") == user.i("id")) {
				list.add(f);
			}
		}
		list.sort(Comparator.comparing((Rec f) -> f.s("time")).thenComparing(f -> f.i("story")).reversed());
		return list;
	}

	/** One vote per user: story tops, reply ups. */
	private void vote(Rec target, String count, Rec user) throws Fail {
		// ints gives a copy, so the list is put back after adding, which also stores the ids as
		// Integers.
		List<Integer> voters = target.ints("voters");
		if (voters.contains(user.i("id"))) {
			throw new Fail(1005, "已经顶过了");
		}
		voters.add(user.i("id"));
		target.put("voters", voters);
		target.put(count, target.i(count) + 1);
	}

	/** Tells a user of a comment on their story or comment (type "1", "storyId,commentId") or of a reply (type "2", "postId,replyId"). */
	private void notify(int to, Rec from, String content, String type, String refId) {
		if (to != from.i("id")) {
			notifies.add(obj("id", nextId(notifies), "user", to, "from", from.i("id"), "content", content, "ref_type", type,
					"ref_id", refId, "time", now(), "read", 0));
		}
	}

	private List<Rec> newest(List<Rec> list, java.util.function.Predicate<Rec> which) {
		List<Rec> out = new ArrayList<Rec>();
		for (Rec r : list) {
			if (which.test(r)) {
				out.add(r);
			}
		}
		// Times are text as now() writes them, which sorts in date order as long as data.json uses
		// the same form; equal times put the higher id first.
		out.sort(Comparator.comparing((Rec r) -> r.s("time")).thenComparing(r -> r.i("id")).reversed());
		return out;
	}

	private static List<Rec> hottest(List<Rec> list) {
		List<Rec> out = new ArrayList<Rec>(list);
		out.sort(Comparator.comparing((Rec r) -> r.i("reads")).thenComparing(r -> r.i("id")).reversed());
		return out;
	}

	private List<Rec> hotPosts(List<Rec> list) {
		List<Rec> out = new ArrayList<Rec>(list);
		out.sort(Comparator.comparing((Rec p) -> count(replies, "post", p.i("id"))).thenComparing(p -> p.i("views"))
				.thenComparing(p -> p.i("id")).reversed());
		return out;
	}

	private static <T extends Comparable<T>> Rec best(List<Rec> list, Function<Rec, T> score) {
		Rec best = null;
		for (Rec r : list) {
			// The first of equal scores wins; an empty list gives null.
			if (best == null || score.apply(r).compareTo(score.apply(best)) > 0) {
				best = r;
			}
		}
		return best;
	}

	private static String latestTime(List<Rec> list) {
		String latest = "";
		for (Rec r : list) {
			latest = r.s("time").compareTo(latest) > 0 ? r.s("time") : latest;
		}
		return latest;
	}

	private static int sum(List<Rec> list, String key) {
		int sum = 0;
		for (Rec r : list) {
			sum += r.i(key);
		}
		return sum;
	}

	private static int count(List<Rec> list, String key, int value) {
		int n = 0;
		for (Rec r : list) {
			if (r.i(key) == value) {
				n++;
			}
		}
		return n;
	}

	/** One page of list by the page and pageSize parameters, with its paginator put into r. */
	private static List<Object> page(Call c, Rec r, List<Rec> list, Function<Rec, Object> json) throws Fail {
		// Example: page 3 with pageSize 10 starts at index 20; page 0 or less counts as 1, and
		// pageSize 0 or less as 10.
		int size = c.num("pageSize", 10), page = Math.max(1, c.num("page", 1));
		size = size > 0 ? size : 10;
		return slice(r, list, (page - 1) * size, size, json);
	}

	/** The page starting at from (a cursor's position), pageSize long (10 when the call has none). */
	private static List<Object> cursorPage(Call c, Rec r, List<Rec> list, int from, Function<Rec, Object> json) throws Fail {
		int size = c.num("pageSize", 10);
		return slice(r, list, from, size > 0 ? size : 10, json);
	}

	private static List<Object> slice(Rec r, List<Rec> list, int from, int size, Function<Rec, Object> json) {
		// Example: 25 results in pages of 10 give total_page 3; a cursor at 15 reports page 2, the
		// page it falls in.
		r.put("paginator", obj("page", from / size + 1, "page_size", size, "total_page", (list.size() + size - 1) / size,
				"total_result", list.size()));
		List<Object> out = new ArrayList<Object>();
		for (int i = from; i < Math.min(list.size(), from + size); i++) {
			out.add(json.apply(list.get(i)));
		}
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Compares dotted version numbers: 1.0.10 > 1.0.9. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing or non-numeric parts count as 0, so 1.0 equals 1.0.0 and 1.0.beta equals
			// 1.0.
			int m = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int n = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (m != n) {
				return Integer.compare(m, n);
			}
		}
		return 0;
	}

	// ---- the JSON the app's parsers read

	private Rec userJson(Rec u, Call c) {
		int id = u.i("id");
		String birthday = u.s("birthday");
		// Age is the current year minus the birth year, month and day ignored; a birthday not
		// starting with four digits and a dash gives 0.
		int age = birthday.matches("\\d{4}-.*") ? Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4)) : 0;
		return obj("user_id", id, "nickname", u.s("nickname"), "sex", u.i("sex"), "author", u.i("author"),
				"face_uri", c.url(u.s("face")), "birthday", birthday, "age", age,
				"constellation", u.s("constellation"), "city_id", u.i("city_id"), "province", u.s("province"),
				"city", u.s("city"), "intro", u.s("intro"), "favourites", count(favourites, "user", id),
				"stories", count(stories, "user", id), "comments", count(comments, "user", id),
				"friends", u.i("friends"), "followers", u.i("followers"), "email", u.s("email"), "mobile", u.s("mobile"),
				"relation", 0, "relation_remark", "", "contact", u.s("contact"),
				"sinaBind", "SINA".equals(u.s("open_plat")) ? "1" : "0", "qqBind", "QQ".equals(u.s("open_plat")) ? "1" : "0",
				"renBind", "0", "douBind", "0");
	}

	private Rec storyJson(Rec s, Call c) {
		int id = s.i("id");
		Rec author = find(users, s.i("user"));
		List<Object> tagNames = new ArrayList<Object>();
		for (int tag : s.ints("tags")) {
			tagNames.add(find(tags, tag).s("name"));
		}
		int characters = 0;
		for (Object part : s.list("content")) {
			if ("text".equals(((Rec) part).s("type"))) {
				// Counts code points, so a character outside the BMP counts once.
				characters += ((Rec) part).s("value").codePointCount(0, ((Rec) part).s("value").length());
			}
		}
		int authorLikes = 0;
		for (Rec x : stories) {
			if (x.i("user") == s.i("user")) {
				authorLikes += count(favourites, "story", x.i("id"));
			}
		}
		boolean liked = false;
		for (Rec f : favourites) {
			liked |= c.user != null && f.i("user") == c.user.i("id") && f.i("story") == id;
		}
		Rec json = obj("story_id", id, "view_title", s.s("title"), "image_uri", c.url(s.s("image")),
				"content_summary", s.s("summary"), "content_url", c.base + "/content/" + id + ".json",
				"type_id", s.i("type_id"), "tags", tagNames, "comments", count(comments, "story", id),
				"forwards", s.i("forwards"), "character_count", characters, "tops", s.i("tops"),
				"like_count", s.i("tops"), "reads", s.i("reads"), "create_time", s.s("time"),
				"release_time", s.s("time"), "sort_time", s.s("time"), "has_liked", liked ? 1 : 0,
				"has_top", c.user != null && s.ints("voters").contains(c.user.i("id")) ? 1 : 0,
				"user_like_count", authorLikes, "story_count", count(stories, "user", s.i("user")),
				"backside", s.i("backside"), "user", userJson(author, c));
		if (s.i("music") != 0) {
			json.put("music", musicJson(find(musics, s.i("music")), c));
		}
		return json;
	}

	private Rec favouriteJson(Rec f, Call c) {
		Rec json = storyJson(find(stories, f.i("story")), c);
		json.put("favourite_time", f.s("time"));
		json.put("sort_time", f.s("time"));
		return json;
	}

	private Rec musicJson(Rec m, Call c) {
		int likes = 0;
		for (Rec s : stories) {
			if (s.i("music") == m.i("id")) {
				likes += count(favourites, "story", s.i("id"));
			}
		}
		List<Object> artists = new ArrayList<Object>();
		for (Object a : m.list("artists")) {
			artists.add(obj("artist_id", ((Rec) a).i("id"), "artist_name", ((Rec) a).s("name"), "alias_name", ((Rec) a).s("alias")));
		}
		Rec album = m.rec("album");
		String file = c.url(m.s("file")), lyric = m.s("lyric");
		// lyric_ext is the text after the last dot, or the whole name when it has none.
		return obj("music_id", m.i("id"), "music_name", m.s("name"), "like_count", likes, "friend_like_count", 0,
				"duration", m.i("duration"), "music_file", obj("high_url", file, "low_url", file),
				"lyric", obj("music_id", m.i("id"), "lyric_ext", lyric.substring(lyric.lastIndexOf('.') + 1), "lyric_url", c.url(lyric)),
				"artists", artists, "album", obj("album_id", album.i("id"), "album_name", album.s("name"), "image_uri", c.url(album.s("image"))));
	}

	private Rec subjectJson(Rec s, Call c) {
		return obj("subject_id", s.i("id"), "subject_name", s.s("name"), "subtitle", s.s("subtitle"),
				"description", s.s("description"), "image_uri", c.url(s.s("image")));
	}

	private Rec tagJson(Rec t, Call c) {
		return obj("tag_id", t.i("id"), "tag_name", t.s("name"), "description", t.s("description"), "image_uri", c.url(t.s("image")));
	}

	private Rec topicBrief(Rec t, Call c) {
		return obj("id", t.i("id"), "title", t.s("title"), "subtitle", t.s("subtitle"), "summary", t.s("summary"),
				"image_uri", c.url(t.s("image")));
	}

	private Rec topicJson(Rec t, Call c) {
		Rec json = topicBrief(t, c);
		List<Object> list = new ArrayList<Object>();
		int totalComments = 0;
		for (Rec s : storiesOf(t)) {
			list.add(storyJson(s, c));
			totalComments += count(comments, "story", s.i("id"));
		}
		json.put("total_comments", totalComments);
		json.put("stories", list);
		return json;
	}

	private Rec commentJson(Rec x, Call c) {
		Rec u = find(users, x.i("user"));
		Rec json = obj("comment_id", x.i("id"), "content", x.s("content"), "nickname", u.s("nickname"),
				"face_uri", c.url(u.s("face")), "create_time", x.s("time"), "user", userJson(u, c));
		// ref 0 matches only a comment with id 0, and ids made here start at 1, so plain comments
		// get no ref_comment.
		Rec ref = find(comments, x.i("ref"));
		if (ref != null) {
			Rec refUser = find(users, ref.i("user"));
			json.put("ref_comment", obj("comment_id", ref.i("id"), "content", ref.s("content"),
					"user", obj("user_id", refUser.i("id"), "nickname", refUser.s("nickname"))));
		}
		return json;
	}

	private Rec postJson(Rec p, Call c) {
		return obj("post_id", p.i("id"), "title", p.s("title"), "content", p.s("content"), "image_uri", c.url(p.s("image")),
				"views", p.i("views"), "replies", count(replies, "post", p.i("id")), "create_time", p.s("time"),
				"user", userJson(find(users, p.i("user")), c));
	}

	private Rec replyJson(Rec x, Call c) {
		Rec json = obj("reply_id", x.i("id"), "content", x.s("content"), "ups", x.i("ups"),
				"has_top", c.user != null && x.ints("voters").contains(c.user.i("id")) ? 1 : 0,
				"user", userJson(find(users, x.i("user")), c));
		Rec ref = find(replies, x.i("ref"));
		if (ref != null) {
			json.put("ref_reply", obj("reply_id", ref.i("id"), "content", ref.s("content"), "user", userJson(find(users, ref.i("user")), c)));
		}
		return json;
	}

	// ---- HTTP

	private void route(String path, int command, Api api) {
		server.createContext(path, ex -> {
			// The JDK's contexts match by prefix, so longer paths under this one reach here and
			// get 404.
			if (!ex.getRequestURI().getPath().equals(path)) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Charset charset = StandardCharsets.UTF_8;
			try {
				if (type.contains("charset=")) {
					charset = Charset.forName(type.substring(type.indexOf("charset=") + 8).split(";")[0].trim());
				}
			} catch (IllegalArgumentException e) {
				// not a charset Java knows: UTF-8
			}
			Map<String, String> p = form(ex.getRequestURI().getRawQuery(), charset);
			if (!type.startsWith("multipart/")) {
				// The body is read byte for byte as ISO-8859-1 so form() decodes percent escapes
				// in the request's charset; body parameters override query ones of the same name.
				p.putAll(form(new String(body, StandardCharsets.ISO_8859_1), charset));
			}
			Call c = new Call(p, base(ex), body, type);
			// sequenceId and command are echoed back when numeric; command otherwise is the
			// route's number.
			Rec header = obj("status", 0, "sequence_id", number(p.get("sequenceId"), 0),
					"command", number(p.get("command"), command), "error_info", "");
			Rec answer = obj("response_header", header);
			// One lock on the server runs every handler alone over the shared lists; content() and
			// file() take it too.
			synchronized (this) {
				try {
					// Every call but guest.json and imei.html needs a token this server made. A
					// guest token maps to user id 0; with no such user, c.user stays null and me()
					// answers 1002.
					if (!path.endsWith("/guest.json") && !path.endsWith("/imei.html")) {
						Integer userId = sessions.get(c.str("token"));
						if (userId == null) {
							throw new Fail(1000, "token已失效");
						}
						c.user = find(users, userId);
					}
					Object response = api.call(c);
					if (response instanceof Redirect) {
						ex.getResponseHeaders().set("Location", ((Redirect) response).location);
						send(ex, 302, "text/plain", new byte[0]);
						return;
					}
					answer.put("response", response);
				} catch (Fail f) {
					header.put("status", f.status);
					header.put("error_info", f.getMessage());
				} catch (RuntimeException e) {
					// Other exceptions, such as a malformed data record, answer a bare 500.
					e.printStackTrace();
					send(ex, 500, "text/plain", new byte[0]);
					return;
				}
			}
			send(ex, 200, "application/json;charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
		});
	}

	/** GET /content/{storyId}.json: the story text as the player reads it, text and image parts. */
	private void content(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/content/".length());
		Rec story = null;
		if (name.matches("\\d{1,9}\\.json")) {
			synchronized (this) {
				story = find(stories, Integer.parseInt(name.substring(0, name.length() - 5)));
			}
		}
		if (story == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Call c = new Call(new HashMap<String, String>(), base(ex), null, null);
		List<Object> parts = new ArrayList<Object>();
		for (Object o : story.list("content")) {
			Rec part = (Rec) o;
			if ("image".equals(part.s("type"))) {
				// Image parts are read only from media/, not from uploads, and are taken to be
				// PNG; a missing file throws IOException out of the handler.
				byte[] png = Files.readAllBytes(new File(media, part.s("value")).toPath());
				// width and height from the PNG's IHDR chunk
				parts.add(obj("type", "image", "value", c.url(part.s("value")), "width", bigEndian(png, 16), "height", bigEndian(png, 20)));
			} else {
				parts.add(obj("type", "text", "value", part.s("value")));
			}
		}
		send(ex, 200, "application/json;charset=UTF-8", Json.write(parts).getBytes(StandardCharsets.UTF_8));
	}

	/** Media by file name (the last path segment): uploaded images, then the files in media/. */
	private void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] bytes;
		synchronized (this) {
			bytes = uploads.get(name);
		}
		File f = new File(media, name);
		if (bytes == null && !name.isEmpty() && !name.startsWith(".") && f.isFile()) {
			bytes = Files.readAllBytes(f.toPath());
		}
		if (bytes == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String ext = name.substring(name.lastIndexOf('.') + 1);
		String type = ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg" : ext.equals("gif") ? "image/gif"
				: ext.equals("mp3") ? "audio/mpeg"
				: ext.equals("lrc") ? "text/plain;charset=UTF-8" : ext.equals("html") ? "text/html;charset=UTF-8"
				: ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(ex, 200, type, ex.getRequestMethod().equals("HEAD") ? null : bytes);
	}

	/** The base URL the request came to, so the URLs handed out point back here. */
	private String base(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells the JDK server there is no body, as for HEAD.
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	/** The bytes of the multipart part named "image". */
	private static byte[] imagePart(Call c) throws Fail {
		int at = c.contentType.indexOf("boundary=");
		if (!c.contentType.startsWith("multipart/form-data") || at < 0) {
			throw new Fail(1001, "缺少图片");
		}
		String body = new String(c.body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + c.contentType.substring(at + 9).split(";")[0].trim();
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			// A part ends with the CRLF before the next boundary; the bytes between the blank line
			// and that CRLF are given back unchanged through ISO-8859-1.
			if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"image\"") && part.endsWith("\r\n")) {
				return part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		throw new Fail(1001, "缺少图片");
	}

	private static Map<String, String> form(String raw, Charset charset) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					p.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
				} catch (IllegalArgumentException e) {
					p.put(key, value);
				}
			}
		}
		return p;
	}

	private static int id(String s) throws Fail {
		if (!s.trim().matches("\\d{1,9}")) {
			throw new Fail(1001, "参数错误 " + s);
		}
		return Integer.parseInt(s.trim());
	}

	private static Object number(String s, int otherwise) {
		return s != null && s.matches("-?\\d{1,9}") ? Integer.parseInt(s) : otherwise;
	}

	private static int bigEndian(byte[] b, int at) {
		return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
	}

	static Rec obj(Object... keysAndValues) {
		Rec r = new Rec();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			r.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return r;
	}

	/** A JSON object of the data file, or one being built. */
	static final class Rec extends LinkedHashMap<String, Object> {
		int i(String key) {
			Object v = get(key);
			// The parser gives Long or Double; Doubles are truncated and anything else gives 0.
			return v instanceof Number ? ((Number) v).intValue() : 0;
		}

		String s(String key) {
			Object v = get(key);
			return v == null ? "" : String.valueOf(v);
		}

		Rec rec(String key) {
			return (Rec) get(key);
		}

		@SuppressWarnings("unchecked")
		<T> List<T> list(String key) {
			Object v = get(key);
			if (v == null) {
				v = new ArrayList<Object>();
				put(key, v);
			}
			return (List<T>) v;
		}

		List<Integer> ints(String key) {
			List<Integer> out = new ArrayList<Integer>();
			for (Object o : list(key)) {
				out.add(((Number) o).intValue());
			}
			return out;
		}
	}

	/** Reads the data file and writes the answers (all non-ASCII as \\u escapes). */
	static final class Json {
		private final String s;
		private int at;

		private Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			Json j = new Json(s);
			Object v = j.value();
			j.space();
			if (j.at != s.length()) {
				throw j.error();
			}
			return v;
		}

		private Object value() {
			space();
			char ch = at < s.length() ? s.charAt(at) : 0;
			if (ch == '{') {
				at++;
				Rec r = new Rec();
				if (!next('}')) {
					do {
						space();
						String key = string();
						space();
						expect(':');
						r.put(key, value());
					} while (next(','));
					expect('}');
				}
				return r;
			} else if (ch == '[') {
				at++;
				List<Object> list = new ArrayList<Object>();
				if (!next(']')) {
					do {
						list.add(value());
					} while (next(','));
					expect(']');
				}
				return list;
			} else if (ch == '"') {
				return string();
			}
			for (Object literal : new Object[] {Boolean.TRUE, Boolean.FALSE, null}) {
				String word = String.valueOf(literal);
				if (s.startsWith(word, at)) {
					at += word.length();
					return literal;
				}
			}
			int start = at;
			while (at < s.length() && "+-0123456789.eE".indexOf(s.charAt(at)) >= 0) {
				at++;
			}
			String n = s.substring(start, at);
			if (n.isEmpty()) {
				throw error();
			}
			// Integers become Long, others Double; a malformed number throws
			// NumberFormatException.
			return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
		}

		private String string() {
			expect('"');
			StringBuilder b = new StringBuilder();
			while (s.charAt(at) != '"') {
				char ch = s.charAt(at++);
				if (ch == '\\') {
					ch = s.charAt(at++);
					if (ch == 'u') {
						ch = (char) Integer.parseInt(s.substring(at, at + 4), 16);
						at += 4;
					} else {
						ch = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(ch));
					}
				}
				b.append(ch);
			}
			at++;
			return b.toString();
		}

		private void space() {
			while (at < s.length() && Character.isWhitespace(s.charAt(at))) {
				at++;
			}
		}

		private boolean next(char ch) {
			space();
			if (at < s.length() && s.charAt(at) == ch) {
				at++;
				return true;
			}
			return false;
		}

		private void expect(char ch) {
			if (!next(ch)) {
				throw error();
			}
		}

		private IllegalArgumentException error() {
			return new IllegalArgumentException("bad JSON at " + at);
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(b, v);
			return b.toString();
		}

		private static void write(StringBuilder b, Object v) {
			if (v instanceof Map) {
				b.append('{');
				String comma = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					b.append(comma);
					write(b, String.valueOf(e.getKey()));
					b.append(':');
					write(b, e.getValue());
					comma = ",";
				}
				b.append('}');
			} else if (v instanceof Collection) {
				b.append('[');
				String comma = "";
				for (Object o : (Collection<?>) v) {
					b.append(comma);
					write(b, o);
					comma = ",";
				}
				b.append(']');
			} else if (v instanceof String) {
				b.append('"');
				for (char ch : ((String) v).toCharArray()) {
					if (ch == '"' || ch == '\\') {
						b.append('\\').append(ch);
					} else if (ch < 0x20 || ch > 0x7e) {
						b.append(String.format("\\u%04x", (int) ch));
					} else {
						b.append(ch);
					}
				}
				b.append('"');
			} else {
				b.append(v);
			}
		}
	}
}
