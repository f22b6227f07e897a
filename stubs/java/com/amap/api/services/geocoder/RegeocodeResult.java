/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): a reverse geocoding
 * answer. Only the members the app calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
