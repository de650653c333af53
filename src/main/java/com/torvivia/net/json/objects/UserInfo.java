/*
 * Holds a profile as public fields: ids and counts as ints, everything else, birthday included, as
 * strings. It implements Serializable and every field type is serializable, so a whole user can go
 * through Java serialization, for example as an Intent extra.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

import java.io.Serializable;

/**
 * A user as the server sends it (UserParser), plus the device imei and the session token that
 * DeviceInfoParser and UserTokenParser hand back in one.
 */
public class UserInfo implements Item, Serializable {
	public int userId;
	public String nickname;
	public int gender;
	public int author;
	public String avatarUrl;
	public String birthday;
	public int age;
	public String constellation;
	public int cityId;
	public String province;
	public String city;
	public String intro;
	public String tag;
	public int favourites;
	public int stories;
	public int comments;
	public int friends;
	public int followers;
	public String email;
	public String mobile;
	public int relation;
	public String relationRemark;
	public String contact;
	public String sinaBind;
	public String qqBind;
	public String renBind;
	public String douBind;
	public String imei;
	public String token;
}
