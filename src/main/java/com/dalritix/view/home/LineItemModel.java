/*
 * Read-only line of an order, holding an image source, a title and a quantity, all set in the
 * constructor.
 */
package com.dalritix.view.home;

public class LineItemModel {

    private String src;
    private String title;
    private int quantity;

    public LineItemModel(String src, String title, int quantity) {
        this.src = src;
        this.title = title;
        this.quantity = quantity;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public int getQuantity() {
        return quantity;
    }
}
