/*
 * Stand-in backend server (stubs/): the home area's endpoints (see gaps/home-settings-wallet.md "Server endpoints").
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class HomeRoutes
{
    private HomeRoutes()
    {
    }

    static void register()
    {
    }
}
