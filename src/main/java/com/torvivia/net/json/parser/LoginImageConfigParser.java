/*
 * Reads the login logo configuration from a server reply and writes it into app preferences
 * instead of building a result item, so parse always returns null. The default_logo block is
 * handled first, then custom_logo, each only when it is a JSON object. Ids and custom begin/end
 * times are stored whenever present, while image_uri and url values are compared with the stored
 * ones and, only on change, saved and reported through flags on the PlaybackCore singleton. The
 * flags are only ever set to true here; clearing them is left to whoever reads them.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginImageConfigParser parses the login image configuration and stores it
 * in the preferences. It always returns null.
 *
 * Here is an example:
 *
 * <pre>
 *
 *    {
 *	      "code": 0,
 *	      "response": {
 *	          "custom_logo": {
 *                  "id": 123,
 *                  "image_uri":"http://pic.example/xxx.jpg",
 *                  "begin_time":"2015-08-28 18:00:00",
 *                  "end_time":"2015-08-28 20:00:00",
 *                  "url":"http://www.example/xxx"
 *              },
 *	          "default_logo": {
 *                  "id": 123,
 *                  "image_uri":"http://pic.example/xxx.jpg",
 *                  "url":"http://www.example/xxx"
 *              }
 *	      }
 *	    }

 * </pre>
 *
 */
public class LoginImageConfigParser extends BaseParser<Item> {

	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		// Ignore "response" if possible.
		if (jobj.has("response")) {
			// getJSONObject throws JSONException when "response" exists but is not an object, so
			// the whole parse fails before any preference is written.
			jobj = jobj.getJSONObject("response");
		}
        
        if (jobj.has("default_logo")) {
        	Object logoArrayObj = jobj.get("default_logo");
        	
        	// A default_logo that is an array, string or null is skipped silently, leaving every
        	// default preference unchanged.
        	if (logoArrayObj instanceof JSONObject) {
        		JSONObject logoObj = (JSONObject)logoArrayObj;
        		
        		if (logoObj.has("id")) {
        			final int id = logoObj.getInt("id");
        			Logger.logInfo("BWCore","Default LoginImgParser" + String.valueOf(id));
        			AppPrefs.setDefaultLoginImgId(id);
        		}

        		if (logoObj.has("image_uri")) {
        			final String uri = logoObj.getString("image_uri").trim();
        			String filePath = AppPrefs.getDefaultLoginImgUrl();
        			Logger.logInfo("BWCore","uri:" + uri);
        			Logger.logInfo("BWCore","path:" + filePath);
        			// Values are trimmed before comparing, so " a.jpg" against a stored "a.jpg"
        			// counts as equal and raises no flag; if the stored value is null, equals
        			// returns false, so the new uri is stored and flagged.
        			if (!uri.equals(filePath)) {
        				PlaybackCore.getInstance().loginConfigChanged = true;
        				AppPrefs.setDefaultLoginImgUrl(uri);
        			}
        		}
        		
        		if (logoObj.has("url")) {
        			final String url = logoObj.getString("url").trim();
        			String old_url = AppPrefs.getDefaultLoginAdUrl();
                    if (!url.equals(old_url)) {
                    	PlaybackCore.getInstance().loginConfigChanged = true;
                    	AppPrefs.setDefaultLoginAdUrl(url);
                    }
        		}
        	}
        
        }
        

        if (jobj.has("custom_logo")) {
        	Object logoArrayObj = jobj.get("custom_logo");
        	
        	if (logoArrayObj instanceof JSONObject) {
        		JSONObject logoObj = (JSONObject)logoArrayObj;
        		
        		if (logoObj.has("id")) {
        			final int id = logoObj.getInt("id");
        			Logger.logInfo("BWCore"," LoginImgParser" + String.valueOf(id));
        			AppPrefs.setLoginImgId(id);
        		}

        		
        		if (logoObj.has("image_uri")) {
        			final String uri = logoObj.getString("image_uri").trim();
        			String filePath = AppPrefs.getLoginImgUrl();
        			if (!uri.equals(filePath)) {
        				// Only a custom image change sets customLoginImageChanged; a changed
        				// default image or either url sets loginConfigChanged instead.
        				PlaybackCore.getInstance().customLoginImageChanged = true;
        				AppPrefs.setLoginImgUrl(uri);
        			}
        			
        			Logger.logInfo("BWCore"," LoginImgParser" + uri);
        		}
        		
        		// Begin and end times are overwritten on every reply that carries them, with no
        		// change check and no flag.
        		if (logoObj.has("begin_time")) {
        			final String beginTime = logoObj.getString("begin_time").trim();
        			Logger.logInfo("BWCore"," LoginImgParser" + beginTime);
        			AppPrefs.setLoginImgBeginTime(beginTime);
        		}
        		
        		if (logoObj.has("end_time")) {
        			final String endTime = logoObj.getString("end_time").trim();
        			Logger.logInfo("BWCore"," LoginImgParser" + endTime);
        			AppPrefs.setLoginImgEndTime(endTime);
        		}        		
        		
        		
                if (logoObj.has("url")) {
                	final String url = logoObj.getString("url").trim();
                	String old_url = AppPrefs.getLoginAdUrl();
                	if (!url.equals(old_url)) {
                		PlaybackCore.getInstance().loginConfigChanged = true;
                		AppPrefs.setLoginAdUrl(url);
                	}
        		}
                
        	} 
        	
        }
        
        
		return null;
	}

}
