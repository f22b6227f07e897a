/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): a keyword search in
 * a city, or, with a bound, a nearby search within a radius, over the stand-in's place table. Only the
 * members the app calls; the listener methods as the app overrides them (code 0 = success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * searchPOIAsyn filters the table at call time and slices one page before posting it; pageNum
 * counts from 0, so with 45 matches and pageSize 20, pageNum 2 gives matches 40 to 44 and pageNum
 * 3 an empty page. An unreadable table gives a null PoiResult.
 */
public class PoiSearch {

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<JsonObject> table = StandInPlaces.places();
        final int code = table == null ? StandInPlaces.CODE_NETWORK : StandInPlaces.CODE_SUCCESS;
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        if (table != null) {
            List<PoiItem> all = StandInPlaces.search(table, query.query, query.city,
                    bound == null ? null : bound.center, bound == null ? 0 : bound.radius,
                    bound != null && bound.distanceSort);
            int from = Math.min(all.size(), query.pageNum * query.pageSize);
            page.addAll(all.subList(from, Math.min(all.size(), from + query.pageSize)));
        }
        StandInPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(code == StandInPlaces.CODE_SUCCESS ? new PoiResult(page, bound) : null, code);
                }
            }
        });
    }

    public static class Query {
        String query;
        String city;
        int pageSize = 20;
        int pageNum = 0;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLimitDiscount(boolean limitDiscount) {
        }

        public void setLimitGroupbuy(boolean limitGroupbuy) {
        }
    }

    public static class SearchBound {
        LatLonPoint center;
        int radius;
        boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult poiResult, int resultCode);

        void onPoiItemDetailSearched(PoiItemDetail item, int resultCode);
    }
}
