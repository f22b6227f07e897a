/*
 * Stand-in backend server (stubs/): the shipment area's endpoints (see gaps/payment-shipment-maps.md "Server endpoints").
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class ShipmentRoutes
{
    private ShipmentRoutes()
    {
    }

    static void register()
    {
    }
}
