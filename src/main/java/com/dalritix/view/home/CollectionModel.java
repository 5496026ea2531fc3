/*
 * Collection record holding an id, a title, an image source and its products as ProductModel
 * entries. getData returns the stored list itself, so callers share it.
 */
package com.dalritix.view.home;

import java.util.ArrayList;

public class CollectionModel {

    private String id;
    private String title;
    private String src;
    private ArrayList<ProductModel> data;

    public CollectionModel(String id, String title, String src, ArrayList<ProductModel> data) {
        this.id = id;
        this.title = title;
        this.src = src;
        this.data = data;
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

    public ArrayList<ProductModel> getData() {
        return data;
    }
}
