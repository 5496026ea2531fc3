/*
 * Read-only product record. Its amount, compare price and creation time are kept as strings
 * exactly as given, with no parsing or formatting. availableForSale is the only field that is not
 * a string. All values are fixed when the object is built.
 */
package com.dalritix.view.home;

public class ProductModel {

    private String id;
    private String title;
    private String src;
    private String amount;
    private String createdAt;
    private boolean availableForSale;
    private String priceCompare;

    public ProductModel(String id, String title, String src, String amount, String createdAt, boolean availableForSale, String priceCompare) {
        this.id = id;
        this.title = title;
        this.src = src;
        this.amount = amount;
        this.createdAt = createdAt;
        this.availableForSale = availableForSale;
        this.priceCompare = priceCompare;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public String getPriceCompare() {
        return priceCompare;
    }
}
