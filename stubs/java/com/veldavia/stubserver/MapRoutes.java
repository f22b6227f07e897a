/*
 * Stand-in backend server (stubs/): the map area's endpoints (see gaps/payment-shipment-maps.md "Server endpoints").
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class MapRoutes
{
    private MapRoutes()
    {
    }

    static void register()
    {
    }
}
