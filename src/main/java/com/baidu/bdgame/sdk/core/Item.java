/*
 * A game item with id, name and price, sent as a nested object or read from answer JSON.
 */
package com.baidu.bdgame.sdk.core;

public class Item {

    private String id;
    private String name;
    private long price;

    /**
     * Lets the reflective reader create an empty Item before it fills the fields.
     */
    private Item() {

    }

    public Item(String id, String name, long price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }
}
