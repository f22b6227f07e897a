/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): a point to reverse
 * geocode, the radius in metres within which a place names it. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    LatLonPoint point;
    float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
