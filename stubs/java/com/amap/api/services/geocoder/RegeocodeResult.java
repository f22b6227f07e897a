/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): a reverse geocoding
 * answer. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeAddress address;
    private RegeocodeQuery query;

    RegeocodeResult(RegeocodeAddress address, RegeocodeQuery query) {
        this.address = address;
        this.query = query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }
}
