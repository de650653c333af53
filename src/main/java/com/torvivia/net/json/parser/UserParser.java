/*
 * Parses user data into UserInfo objects. parse unwraps an optional "response" object and returns
 * either one user or an ItemList of users, while parseUser maps the individual fields. parseUser
 * is public so other parsers can hand it a nested user object directly, as CommentParser does.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends BaseParser<Item> {
	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// Keys are tried in the order user, followedUser, users, results. The first one holding
		// the expected type decides the result, and null is returned when none matches.
		if (json.has("user")) {
			Object obj = json.get("user");
			if (obj instanceof JSONObject) {
				return parseUser((JSONObject) obj);
			}
		}

		// A "user" value that is not an object falls through to this key rather than ending the
		// search.
		if (json.has("followedUser")) {
			Object obj = json.get("followedUser");
			if (obj instanceof JSONObject) {
				return parseUser((JSONObject) obj);
			}
		}

		if (json.has("users")) {
			Object obj = json.get("users");
			if (obj instanceof JSONArray) {
				return parseUsers((JSONArray) obj);
			}
		}

		if (json.has("results")) {
			Object obj = json.get("results");
			if (obj instanceof JSONArray) {
				return parseUsers((JSONArray) obj);
			}
		}

		return null;
	}

	/**
	 * Entries that are not objects are left out, so the list may be shorter than the array.
	 */
	private ItemList<UserInfo> parseUsers(JSONArray arr) throws JSONException {
		ItemList<UserInfo> items = new ItemList<UserInfo>();
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				items.add(parseUser((JSONObject) obj));
			}
		}
		return items;
	}

	/**
	 * Each field is set only when its key exists; otherwise the UserInfo default stays. Numeric
	 * fields use getInt, which throws JSONException when the value cannot be read as a number.
	 */
	public UserInfo parseUser(JSONObject json) throws JSONException {
		UserInfo user = new UserInfo();

		if (json.has("user_id")) {
			user.userId = json.getInt("user_id");
		}
		if (json.has("nickname")) {
			user.nickname = json.getString("nickname").trim();
		}
		if (json.has("sex")) {
			user.gender = json.getInt("sex");
		}
		if (json.has("author")) {
			user.author = json.getInt("author");
		}
		if (json.has("face_uri")) {
			user.avatarUrl = json.getString("face_uri").trim();
		}
		if (json.has("birthday")) {
			user.birthday = json.getString("birthday").trim();
		}
		if (json.has("age")) {
			user.age = json.getInt("age");
		}
		if (json.has("constellation")) {
			user.constellation = json.getString("constellation")
					.trim();
		}
		if (json.has("city_id")) {
			user.cityId = json.getInt("city_id");
		}
		// province and city are the only strings here copied without trimming.
		if (json.has("province")) {
			user.province = json.getString("province");
		}
		if (json.has("city")) {
			user.city = json.getString("city");
		}
		if (json.has("intro")) {
			user.intro = json.getString("intro").trim();
		}
		if (json.has("favourites")) {
			user.favourites = json.getInt("favourites");
		}
		if (json.has("stories")) {
			user.stories = json.getInt("stories");
		}
		if (json.has("comments")) {
			user.comments = json.getInt("comments");
		}
		if (json.has("friends")) {
			user.friends = json.getInt("friends");
		}
		if (json.has("followers")) {
			user.followers = json.getInt("followers");
		}
		if (json.has("email")) {
			user.email = json.getString("email").trim();
		}
		if (json.has("mobile")) {
			user.mobile = json.getString("mobile").trim();
		}
		if (json.has("relation")) {
			user.relation = json.getInt("relation");
		}
		if (json.has("relation_remark")) {
			user.relationRemark = json.getString("relation_remark")
					.trim();
		}
		if (json.has("contact")) {
			user.contact = json.getString("contact").trim();
		}
		if (json.has("sinaBind")) {
			user.sinaBind = json.getString("sinaBind").trim();
		}
		if (json.has("qqBind")) {
			user.qqBind = json.getString("qqBind").trim();
		}
		if (json.has("renBind")) {
			user.renBind = json.getString("renBind").trim();
		}
		if (json.has("douBind")) {
			user.douBind = json.getString("douBind").trim();
		}

		return user;
	}
}
