/*
 * Turns a JSON reply listing into an EntryList: parse calls parseResponse, which reads the header
 * with HeaderParser and then pulls out one hot reply and the reply array. Each reply becomes an
 * Entry through parseReply, and UserParser reads the users. A JSONException inside a reply part is
 * printed and swallowed, so a bad part leaves a null or partial result instead of failing the
 * whole parse.
 */
package com.torvivia.net.json.parse.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.Detail;
import com.torvivia.net.json.objects.reply.Entry;
import com.torvivia.net.json.objects.reply.EntryList;
import com.torvivia.net.json.parser.BaseParser;
import com.torvivia.net.json.parser.HeaderParser;
import com.torvivia.net.json.parser.UserParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyParser extends BaseParser {

    @Override
    public Item parse(JSONObject jo) throws JSONException {
        return parseResponse(jo);
    }

    /**
     * Accepts either a {"response": {...}} wrapper or the inner object, and the header is read
     * before hot_reply and replies are removed from jo, so HeaderParser still sees the full
     * object.
     */
    public EntryList parseResponse(JSONObject jo) throws JSONException {
        if (jo.has("response")) {
            jo = jo.getJSONObject("response");
        }

        EntryList response = new EntryList();
        if (response != null) {
            response.meta = (new HeaderParser()).parseHeader(jo);
            response.entry = parseHotReply(jo);
            response.entries = parseReplies(jo);
        }

        return response;
    }

    /**
     * Returns null when hot_reply is absent or is not an object, and it removes the key from jo
     * after reading it.
     */
    private Entry parseHotReply(JSONObject jo) {
        Entry hotReply = null;
        try {
            if (jo.has("hot_reply")) {
                JSONObject jReplyObject = jo.getJSONObject("hot_reply");
                jo.remove("hot_reply");
                hotReply = parseReply(jReplyObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hotReply;
    }

    /**
     * Returns an empty list when replies is absent or is not an array, and it removes the key from
     * jo.
     */
    private ArrayList<Entry> parseReplies(JSONObject jo) {
        ArrayList<Entry> replies = new ArrayList<Entry>();
        if (jo.has("replies")) {
            try {
                JSONArray jArray = jo.getJSONArray("replies");
                jo.remove("replies");
                for (int i = 0; i < jArray.length(); ++i) {
                    Entry reply = parseReply((JSONObject) jArray.get(i));
                    replies.add(reply);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return replies;
    }

    /**
     * Sets only the keys that are present; a JSONException stops the reading and returns the Entry
     * as filled so far. For example, {"reply_id": 7, "content": "hi"} gives key 7 and label "hi"
     * with no detail or author.
     */
    public Entry parseReply(JSONObject jo) {
        Entry reply = new Entry();
        try {
            if (jo.has("reply_id")) {
                reply.key = jo.getInt("reply_id");
            }
            if (jo.has("content")) {
                reply.label = jo.getString("content");
            }
            // The ups count and the has_top value are stored in the Entry's width and height
            // fields.
            if (jo.has("ups")) {
                reply.width = jo.getInt("ups");
            }
            if (jo.has("has_top")) {
                reply.height = jo.getInt("has_top");
            }
            // The quoted reply becomes a Detail with its content as message, its user from
            // UserParser and its reply_id as code.
            if (jo.has("ref_reply")) {
                JSONObject jd = (JSONObject) jo.get("ref_reply");
                jd.remove("ref_reply");

                Detail detail = new Detail();
                if (jd.has("content")) {
                    detail.message = jd.getString("content");
                }
                if (jd.has("user")) {
                    JSONObject jDetailUser = (JSONObject) jd.get("user");
                    jd.remove("user");
                    detail.user = (new UserParser()).parseUser(jDetailUser);
                }
                if (jd.has("reply_id")) {
                    detail.code = jd.getInt("reply_id");
                }

                reply.detail = detail;
            }
            // The author is read last, so an error on an earlier key leaves author unset.
            if (jo.has("user")) {
                JSONObject jUser = (JSONObject) jo.get("user");
                jUser.remove("user");

                reply.author = (new UserParser()).parseUser(jUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reply;
    }
}
