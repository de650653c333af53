package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.UserBrief;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps lyric entries onto UserBrief: music_id becomes id, lyric_ext becomes name, and lyric_url
 * becomes avatarUrl.
 */
public class LyricParser extends BaseParser<Item> {
	
	public LyricParser() {
	}

	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		// Ignore "response" if possible.
		if (jobj.has("response")) {
			jobj = jobj.getJSONObject("response");
		}
		
		// A single "lyric" object takes precedence. "lyrics" is read only when "lyric" is absent
		// or not an object.
		if (jobj.has("lyric")) {
			Object appArrayObj = jobj.get("lyric");
			
			if (appArrayObj instanceof JSONObject) {
				// parse the single lyric.
				JSONObject lyricObj = (JSONObject) appArrayObj;
				return parseLyric(lyricObj);				
			}
		}
		
		// In case there are multiple lyrics returned.
		
		if (jobj.has("lyrics")) {
			Object appArrayObj = jobj.get("lyrics");
			
			if (appArrayObj instanceof JSONArray) {
				// parse lyric list one by one.
				JSONArray appArray = (JSONArray) appArrayObj;
				return parseLyricList(appArray);
			}
		}
		
		// Null when neither form is present, so callers must null-check.
		return null;
	
	
	}
	
	
    /**
     * Parse lyric list.
     *
     * @param ja The json object array, containing lyrics...
     * @return A list of UserBrief.
     * @throws JSONException
     */
    private ItemList<UserBrief> parseLyricList(final JSONArray ja) throws JSONException {
	// Just hold the UserBrief list here.
	final ItemList<UserBrief> lyricList = new ItemList<UserBrief>();

	// Fetch all lyric information.
	final int itemCount = ja.length();
	// Entries that are not objects are skipped. An empty array yields an empty list, not null.
	for (int i = 0; i < itemCount; i++) {
	    Object tobj = ja.get(i);

	    // Analysis lyric.
	    if (tobj instanceof JSONObject) {
	    	lyricList.add(parseLyric((JSONObject) tobj));
	    }
	}
	return lyricList;
    }

    
    /**
     * Parse a single lyric entry.
     *
     * @param jobj
     * @return the lyric information
     * @throws JSONException
     */
    private UserBrief parseLyric(final JSONObject jobj) throws JSONException {
      // Keys that are absent leave the UserBrief defaults in place.
      UserBrief user = new UserBrief();
      
      

      if (jobj.has("music_id")) {
    	  user.id = jobj.getInt("music_id");
      }
      
      if (jobj.has("lyric_ext")) {
    	  user.name = jobj.getString("lyric_ext").trim();
      }

      if (jobj.has("lyric_url")) {
    	  user.avatarUrl = jobj.getString("lyric_url").trim();
      }
      

      
      return user;
    }
	
}
