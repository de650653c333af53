/*
 * Reply wrapping one Entry together with an ApiError header.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ApiError;

public class EntryRef implements Item {
    public ApiError header;
    public Entry entry;
}
