package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide a common user list parser. This class is used to parse the list of
 * UserInfo objects.
 *
 *
 * Here is an example:
 *
 * <pre>
 *          {
 *              "following": 0,
 *              "page_count": 1,
 *              "next": "",
 *              "followed_list": [
 *              {
 *                  "user_id": ...,
 *                  "nickname": "...",
 *                  "intro": "...",
 *                  "avatar_uri": "",
 *                  "expert": 3,
 *                  "followed": 0
 *              },
 *              {
 *                  ...
 *              }]
 *          }
 * </pre>
 *
 */
public class UserListParser extends BaseParser {
	
	
	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		return parseUserList(jobj);
	}
	
    /**
     * Normalises whatever UserParser returns into a list. A single UserInfo becomes a one-element
     * list, a list is returned as is, and anything else gives null.
     */
    public ItemList<UserInfo> parseUserList(JSONObject jobj)
            throws JSONException {
        // Ignore "response" if possible, to avoid translating object twice!
        if (jobj.has("response")) {
            // Throws JSONException when "response" exists but is not an object.
            jobj = jobj.getJSONObject("response");
        }

        // At present the parsed result can be ItemList and UserInfo.
        ItemList<UserInfo> list = null;

        // Where user list start to be parsed.
        UserParser userParser = new UserParser();
        Item listObj = userParser.parse(jobj);
        if (listObj instanceof UserInfo) {
            list = new ItemList<UserInfo>();
            list.add((UserInfo) listObj);
        } else if (listObj instanceof ItemList<?>) {
            // Unchecked cast. Element types are not verified, so a list of other Item types only
            // fails when its elements are read as UserInfo.
            list = (ItemList<UserInfo>) listObj;
        }

        // Null if neither a user nor a user list was parsed.
        return list;

    }
}
