/*
 * Holds a short user reference: the id, the display name and the avatar image URL.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class UserBrief implements Item {
    public int id;
    public String name;

    public String avatarUrl;
}
