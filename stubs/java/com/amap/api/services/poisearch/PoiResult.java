/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): one page of places
 * found. Only the members the app calls.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private ArrayList<PoiItem> pois;
    private PoiSearch.SearchBound bound;

    PoiResult(ArrayList<PoiItem> pois, PoiSearch.SearchBound bound) {
        this.pois = pois;
        this.bound = bound;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public PoiSearch.SearchBound getBound() {
        return bound;
    }
}
