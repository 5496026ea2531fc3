/*
 * Read-only tracking entry holding an activity text, a location and a date, each a plain string as
 * given to the constructor.
 */
package com.dalritix.view.home;

public class Track_Detail_Model {

    private String activity;
    private String location;
    private String date;

    public Track_Detail_Model(String activity, String location, String date) {
        this.activity = activity;
        this.location = location;
        this.date = date;
    }

    public String getActivity() {
        return activity;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }
}
