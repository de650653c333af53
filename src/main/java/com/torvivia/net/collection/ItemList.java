package com.torvivia.net.collection;

import java.util.ArrayList;

/**
 * ItemList 数据项列表
 * <br><br>
 */
public class ItemList<T extends Item> extends ArrayList<T> implements Item{}
