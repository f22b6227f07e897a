/*
 * Stand-in backend server (stubs/): the chat area's endpoints (see gaps/core.md "Server endpoints" 11-17).
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class ChatRoutes
{
    private ChatRoutes()
    {
    }

    static void register()
    {
    }
}
