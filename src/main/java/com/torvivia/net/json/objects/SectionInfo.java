/*
 * Describes a content section with an author, title, a pair of labels, an image and a list of
 * videos, plus integer count, type, order, duration and friend-like count.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class SectionInfo implements Item {
    public int id;
    public UserBrief author;
    public String title;
    public TextPair labels;
    public int count;
    public ImageInfo image;
    public ItemList<VideoInfo> videos;
    public int type;
    public int order;
    public int duration;
    public int friendLikeCount;
}
