/*
 * Converts a paged reply into a PagedResult. The optional "response_header" becomes an ApiError in
 * header, and the optional "response" supplies a PageInfo in info and, when "notifies" is present,
 * a list of Notify entries in pages. The input JSON is changed as it is read: the header, the
 * notifies array and each from_user object are removed from their parents. UserParser.parseUser
 * reads each sender's details.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.reply.Notify;
import com.torvivia.net.json.objects.reply.PagedResult;
import com.torvivia.qms.fm.util.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedResultParser extends BaseParser {

    @Override
    public Item parse(JSONObject p) throws JSONException {
        return parsePagedResult(p);
    }

    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    public PagedResult parsePagedResult(JSONObject json) throws JSONException {
        // Always returned non-null; a reply with neither section yields a PagedResult whose
        // header, info and pages keep their defaults.
        PagedResult result = new PagedResult();
        if (json.has("response_header")) {
            JSONObject header = json.getJSONObject("response_header");
            json.remove("response_header");

            // status goes to errorCode, sequence_id to httpStatus and command to retryDelay, each
            // only when numeric.
            ApiError h = new ApiError();
            if (header.has("status")) {
                String val = header.getString("status");
                // Values rejected by NumberUtils.isNumeric are skipped, leaving errorCode at its
                // default instead of reaching Integer.parseInt.
                if (NumberUtils.isNumeric(val)) {
                    h.errorCode = Integer.parseInt(val);
                }
            }
            if (header.has("sequence_id")) {
                String val = header.getString("sequence_id");
                if (NumberUtils.isNumeric(val)) {
                    h.httpStatus = Integer.parseInt(val);
                }
            }
            if (header.has("command")) {
                String val = header.getString("command");
                if (NumberUtils.isNumeric(val)) {
                    h.retryDelay = Integer.parseInt(val);
                }
            }
            if (header.has("error_info")) {
                h.message = header.getString("error_info");
            }
            result.header = h;
        }

        if (json.has("response")) {
            // getJSONObject throws JSONException if "response" or "paginator" is not an object,
            // which ends the whole parse even if the header was already read.
            JSONObject data = json.getJSONObject("response");
            data.remove("response");
            // info is set whenever "response" exists, so without a "paginator" it holds a PageInfo
            // with default fields rather than null.
            PageInfo p = new PageInfo();
            if (data.has("paginator")) {
                JSONObject paging = data.getJSONObject("paginator");
                paging.remove("paginator");
                if (paging.has("page")) {
                    p.curPage = paging.getInt("page");
                }
                if (paging.has("page_size")) {
                    p.pageSize = paging.getInt("page_size");
                }
                if (paging.has("total_page")) {
                    p.pageCount = paging.getInt("total_page");
                }
                if (paging.has("total_result")) {
                    p.totalCount = paging.getInt("total_result");
                }
            }

            result.info = p;
            if (data.has("notifies")) {
                JSONArray notifications = data.getJSONArray("notifies");
                data.remove("notifies");
                ItemList<Notify> notyItems = new ItemList<Notify>();
                for (int i = 0; i < notifications.length(); i++) {
                    Notify noty = new Notify();
                    // This cast is unchecked: an array entry that is not an object throws
                    // ClassCastException out of this method, while missing keys just leave Notify
                    // fields unset.
                    JSONObject n = (JSONObject) notifications.get(i);
                    if (n.has("notify_id")) {
                        noty.notifyId = n.getInt("notify_id");
                    }
                    if (n.has("content")) {
                        noty.content = n.getString("content");
                    }
                    if (n.has("ref_id")) {
                        try {
                            noty.refId = n.getString("ref_id");
                            // ref_id is expected as two comma-separated integers: "12,34" gives
                            // refFirstId 12 and refSecondId 34. For "12" the second index throws
                            // and the catch swallows it, so refId and refFirstId keep their values
                            // while refSecondId stays unset.
                            String[] arr = noty.refId.split(",");
                            noty.refFirstId = Integer.valueOf(arr[0]);
                            noty.refSecondId = Integer.valueOf(arr[1]);
                        } catch (Exception ex) {
                            // ignore
                        }
                    }

                    if (n.has("ref_type")) {
                        noty.refType = n.getString("ref_type");
                    }
                    if (n.has("ref_title")) {
                        noty.refTitle = n.getString("ref_title");
                    }
                    if (n.has("create_time")) {
                        noty.createTime = n.getString("create_time");
                    }
                    if (n.has("ref_image_uri")) {
                        noty.refImageUri = n.getString("ref_image_uri");
                    }
                    if (n.has("from_user")) {
                        UserParser userParser = new UserParser();
                        JSONObject u = n.getJSONObject("from_user");
                        n.remove("from_user");
                        noty.fromUser = userParser.parseUser(u);
                    }
                    notyItems.add(noty);
                }

                // pages is set only when "notifies" exists, and an empty array gives an empty
                // list.
                result.pages = notyItems;
            }
        }
        return result;
    }

}
