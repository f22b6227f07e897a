/*
 * Stand-in backend server (stubs/): the logistics area's endpoints (see gaps/logistics-layouttool.md "Server endpoints").
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class LogisticsRoutes
{
    private LogisticsRoutes()
    {
    }

    static void register()
    {
    }
}
