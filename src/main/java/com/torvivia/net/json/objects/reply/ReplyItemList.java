/*
 * Page of ReplyItem records: page metadata, a single item field, and an items list that starts out
 * empty.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.json.objects.PageInfo;

import java.util.ArrayList;

public class ReplyItemList implements com.torvivia.net.collection.Item {
    public ReplyItem item;
    public PageInfo meta;
    public ArrayList<ReplyItem> items = new ArrayList<ReplyItem>();
}
