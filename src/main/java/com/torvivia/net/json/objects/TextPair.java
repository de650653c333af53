/*
 * Holds two related strings, first and second, as one Item.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class TextPair implements Item {
    public String first;
    public String second;
}
