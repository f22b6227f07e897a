/*
 * Stand-in backend server (stubs/): an error a route answers. The server turns it into ABP's
 * envelope with HTTP 200: {"success":false,"result":null,"error":{"code":..,"message":..},"unAuthorizedRequest":..}.
 */
package com.veldavia.stubserver;

public class ApiError extends RuntimeException
{
    final int code;
    final boolean unAuthorizedRequest;

    public ApiError(String message)
    {
        this(0, message, false);
    }

    public ApiError(int code, String message)
    {
        this(code, message, false);
    }

    ApiError(int code, String message, boolean unAuthorizedRequest)
    {
        super(message);
        this.code = code;
        this.unAuthorizedRequest = unAuthorizedRequest;
    }
}
