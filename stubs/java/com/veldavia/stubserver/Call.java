/*
 * Stand-in backend server (stubs/): one request as a route sees it: the JSON body (keys turned to
 * camelCase, so "PhoneNumber" and "phoneNumber" read the same), the current user from the login
 * cookie, and the cookie a login sets.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;

public final class Call
{
    /** Name of the session cookie that LoginForApp sets (ABP's). */
    static final String COOKIE = ".AspNet.ApplicationCookie";

    final HttpExchange exchange;
    public final String path;
    public final JsonObject body;
    String setCookie;

    Call(HttpExchange exchange, String path, JsonObject body)
    {
        this.exchange = exchange;
        this.path = path;
        this.body = body;
    }

    public String str(String key)
    {
        return Db.str(body, key);
    }

    public Integer integer(String key)
    {
        return Db.integer(body, key);
    }

    public Double dbl(String key)
    {
        return Db.dbl(body, key);
    }

    public boolean bool(String key)
    {
        return Db.bool(body, key);
    }

    public JsonObject obj(String key)
    {
        return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : null;
    }

    public JsonArray arr(String key)
    {
        return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
    }

    /** The user of the session cookie the request sends back, or null. */
    public JsonObject user()
    {
        List<String> headers = exchange == null ? null : exchange.getRequestHeaders().get("Cookie");
        if (headers == null)
        {
            return null;
        }
        for (String header : headers)
        {
            // the app sends back the whole Set-Cookie value, attributes included
            for (String part : header.split(";"))
            {
                String p = part.trim();
                if (p.startsWith(COOKIE + "="))
                {
                    Integer userId = Db.sessions.get(p.substring(COOKIE.length() + 1));
                    if (userId != null)
                    {
                        return Db.find("users", userId);
                    }
                }
            }
        }
        return null;
    }

    /** The current user; without a valid login cookie the call ends with unAuthorizedRequest. */
    public JsonObject requireUser()
    {
        JsonObject user = user();
        if (user == null)
        {
            throw new ApiError(0, "当前用户没有登录到系统！", true);
        }
        return user;
    }

    /** Starts a session for the user; the answer carries its Set-Cookie header. */
    void login(JsonObject user)
    {
        setCookie = Db.newSession(user.get("id").getAsInt());
    }
}
