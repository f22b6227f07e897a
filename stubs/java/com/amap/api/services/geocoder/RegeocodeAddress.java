/*
 * Stand-in for AMap's search SDK (com.amap.api.services, see core.StandInPlaces): the address found
 * for a point (null when no place is near). Only the members the app calls.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
