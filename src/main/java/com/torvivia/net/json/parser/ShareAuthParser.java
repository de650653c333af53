/*
 * Collects sign-in and sharing URLs from a reply into one ShareAuth, after unwrapping an optional
 * "response" envelope. Four provider sections each give their "auth_url" to a matching field, and
 * the "home" section supplies the home URL and several per-service URLs. Every section is optional
 * and read on its own.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ShareAuth;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAuthParser extends BaseParser {

    @Override
    public Item parse(JSONObject p) throws JSONException {
        return parseShareAuth(p);
    }

    public ShareAuth parseShareAuth(JSONObject p) throws JSONException {
        // unwrap the response envelope if present
        if (p.has("response")) {
            p = p.getJSONObject("response");
        }

        // Always returned non-null; a section that is missing or not a JSON object leaves its
        // fields at their defaults, so callers must check each URL before use.
        ShareAuth auth = new ShareAuth();
        // read sina
        if (p.has("sina")) {
            Object q = p.get("sina");
            // Because of the instanceof check, a provider given as a plain string or null is
            // ignored rather than causing a JSONException.
            if (q instanceof JSONObject) {
                JSONObject object = (JSONObject) q;
                if (object.has("auth_url")) {
                    // Values are copied as given, without the trim that other parsers in this
                    // package apply.
                    auth.sinaAuthUrl = object.getString("auth_url");
                }
            }
        }

        // read qq
        if (p.has("qq")) {
            Object q = p.get("qq");
            if (q instanceof JSONObject) {
                JSONObject object = (JSONObject) q;
                if (object.has("auth_url")) {
                    auth.qqAuthUrl = object.getString("auth_url");
                }
            }
        }

        // read renren
        if (p.has("renren")) {
            Object q = p.get("renren");
            if (q instanceof JSONObject) {
                JSONObject object = (JSONObject) q;
                if (object.has("auth_url")) {
                    auth.renrenAuthUrl = object.getString("auth_url");
                }
            }
        }

        // read douban
        if (p.has("douban")) {
            Object q = p.get("douban");
            if (q instanceof JSONObject) {
                JSONObject object = (JSONObject) q;
                if (object.has("auth_url")) {
                    auth.doubanAuthUrl = object.getString("auth_url");
                }
            }
        }
        // read home
        if (p.has("home")) {
            // Unlike the provider sections, "home" holds several keys, each copied to its own
            // field only if present; a home object with just home_url fills only that one field.
            Object q = p.get("home");
            if (q instanceof JSONObject) {
                JSONObject object = (JSONObject) q;
                if (object.has("home_url")) {
                    auth.homeUrl = object.getString("home_url");
                }
                if (object.has("sina_weibo_url")) {
                    auth.sinaWeiboUrl = object.getString("sina_weibo_url");
                }
                if (object.has("qq_weibo_url")) {
                    auth.qqWeiboUrl = object.getString("qq_weibo_url");
                }
                if (object.has("netease_weibo_url")) {
                    auth.neteaseWeiboUrl = object.getString("netease_weibo_url");
                }
                if (object.has("weixin_url")) {
                    auth.weixinUrl = object.getString("weixin_url");
                }
            }
        }

        return auth;
    }
}
