/*
 * Immutable holder for a banner's title, subtitle, image URL and the collection id it points to.
 * Fields are set once in the constructor and only read through getters.
 */
package com.dalritix.view.home;

public class BannerModel {

    private String title;
    private String sub_title;
    private String image_url;
    private String collection_id;

    public BannerModel(String title, String sub_title, String image_url, String collection_id) {
        this.title = title;
        this.sub_title = sub_title;
        this.image_url = image_url;
        this.collection_id = collection_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCollection_id() {
        return collection_id;
    }
}
