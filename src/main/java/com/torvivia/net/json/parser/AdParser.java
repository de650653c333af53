/*
 * Turns an ad-list response into an AdPage. parse hands the object to parseAdList, which unwraps
 * an optional "response" object, reads the page header through HeaderParser, then maps each entry
 * of the "ads" array through parseAd.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.Ad;
import com.torvivia.net.json.objects.AdPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser extends BaseParser {
	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parseAdList(json);
	}

	public AdPage parseAdList(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}
		AdPage adPage = new AdPage();
		adPage.page = new HeaderParser().parseHeader(json);

		// ads stays unset when the key is absent or holds something other than an array.
		if (json.has("ads")) {
			Object obj = json.get("ads");
			if (obj instanceof JSONArray) {
				JSONArray arr = (JSONArray) obj;
				adPage.ads = new ItemList<Ad>();
				int len = arr.length();
				for (int i = 0; i < len; i++) {
					Object obj2 = arr.get(i);
					// A non-object entry is added as null rather than skipped, so adPage.ads keeps
					// the array's length and index positions.
					Ad item = null;
					if (obj2 instanceof JSONObject)
						item = parseAd((JSONObject) obj2);
					adPage.ads.add(item);
				}
			}
		}

		return adPage;
	}

	private Ad parseAd(JSONObject json) throws JSONException {
		Ad ad = new Ad();
		if (json.has("ad_id")) {
			ad.adId = json.getInt("ad_id");
		}
		if (json.has("ad_name")) {
			ad.adName = json.getString("ad_name");
		}
		if (json.has("image_url")) {
			ad.imageUrl = json.getString("image_url");
		}
		if (json.has("ad_url")) {
			ad.adUrl = json.getString("ad_url");
		}
		if (json.has("description")) {
			ad.description = json.getString("description");
		}
		return ad;
	}
}
