/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): reverse geocoding
 * of a point over the stand-in's place table. Only the members the app calls; the listener methods
 * as the app overrides them (code 0 = success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.StandInPlaces;
import com.google.gson.JsonObject;

import java.util.List;

public class GeocodeSearch {

    /** AMap's own coordinates (the only kind the place table holds). */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<JsonObject> table = StandInPlaces.places();
        final int code = table == null ? StandInPlaces.CODE_NETWORK : StandInPlaces.CODE_SUCCESS;
        final RegeocodeResult result = table == null ? null : new RegeocodeResult(
                new RegeocodeAddress(StandInPlaces.formatAddress(table, query.point, query.radius)), query);
        StandInPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }
}
