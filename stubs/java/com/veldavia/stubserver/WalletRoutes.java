/*
 * Stand-in backend server (stubs/): the wallet area's endpoints (see gaps/home-settings-wallet.md "Server endpoints").
 * Empty until that area adds its routes here (see README-routes.txt).
 */
package com.veldavia.stubserver;

final class WalletRoutes
{
    private WalletRoutes()
    {
    }

    static void register()
    {
    }
}
