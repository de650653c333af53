/*
 * Pairs one page of Item entries of any type with its PageInfo.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class ListPage implements Item {
    public PageInfo page;
    public ItemList<Item> items;
}
