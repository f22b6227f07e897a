/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see StandInPlaces): one place found, its
 * name as title and its address as snippet. Only the members the app calls.
 */
package com.amap.api.services.core;

public class PoiItem {

    private String id;
    private LatLonPoint point;
    private String title;
    private String snippet;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
