/*
 * Stand-in backend server (stubs/): the order area's endpoints (see gaps/orders.md "Server endpoints").
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class OrderRoutes
{
    private OrderRoutes()
    {
    }

    static void register()
    {
    }
}
