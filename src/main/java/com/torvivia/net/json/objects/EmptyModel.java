/*
 * Implements Item with no fields or methods, so an instance carries no data.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class EmptyModel implements Item {
}
