/*
 * Stand-in backend server (stubs/): replaces the app's ABP REST backend and its city ("multicity")
 * service, which can't be had. Plain JDK HttpServer + Gson; state in memory (Db), seeded from
 * stubs/seed.json. It listens on 127.0.0.1:5012 (city service, multicity.example) and
 * 127.0.0.1:6012 (backend, review.example); both ports serve the same routes, which each
 * <Area>Routes class registers for its screens. Tests drive it through the test API below.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StubServer
{
    /** The loopback address the host names resolve to (stubs/hosts); 127.0.0.1 without a hosts file. */
    static final String HOST = hostAddress();
    static final int CITY_PORT = 5012;
    static final int BACKEND_PORT = 6012;

    private static String hostAddress()
    {
        try
        {
            return java.net.InetAddress.getByName("review.example").getHostAddress();
        }
        catch (java.io.IOException e)
        {
            return "127.0.0.1";
        }
    }

    /** A JSON route: returns the envelope's result (null is fine) or throws ApiError. */
    public interface Route
    {
        JsonElement handle(Call call);
    }

    /** A raw route (pictures, pages, files): answers the exchange itself. */
    public interface RawRoute
    {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    private static final Map<String, Route> ROUTES = new HashMap<String, Route>();
    private static final Map<String, RawRoute> RAW = new HashMap<String, RawRoute>();
    private static boolean registered;
    /** Non-null when this copy of the class holds the ports. */
    private static List<HttpServer> servers;
    /** True when the ports are held by another server (another class loader, e.g. a second Robolectric sandbox, or another process): the test API then goes through its /__stub/ routes. */
    private static boolean remote;

    private StubServer()
    {
    }

    public static void main(String[] args) throws IOException
    {
        start();
        System.out.println("stub server: http://" + HOST + ":" + CITY_PORT + " (city service) and http://" + HOST + ":" + BACKEND_PORT + " (backend); Ctrl-C stops it");
    }

    // ---- routes

    /** Registers a JSON route (POST or any method); the path is matched without regard to case. */
    public static void post(String path, Route route)
    {
        ROUTES.put(key(path), route);
    }

    /** Registers a raw route; the path is matched without regard to case; a last segment "*" matches any. */
    public static void raw(String path, RawRoute route)
    {
        RAW.put(key(path), route);
    }

    private static String key(String path)
    {
        String p = path.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/"))
        {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private static synchronized void registerAll()
    {
        if (registered)
        {
            return;
        }
        registered = true;
        CoreRoutes.register();
        HomeRoutes.register();
        WalletRoutes.register();
        OrderRoutes.register();
        ChatRoutes.register();
        PaymentRoutes.register();
        ShipmentRoutes.register();
        LogisticsRoutes.register();
        MapRoutes.register();
        registerAdmin();
    }

    // ---- start

    /** Starts the server in this JVM once; if the ports are already served by a stub server, uses that one. */
    public static synchronized void ensureStarted()
    {
        if (servers != null || remote)
        {
            return;
        }
        try
        {
            start();
        }
        catch (BindException e)
        {
            try
            {
                admin("ping", new JsonObject());
                remote = true;
            }
            catch (RuntimeException notOurs)
            {
                throw new IllegalStateException("stub server: ports " + CITY_PORT + "/" + BACKEND_PORT + " are taken by something else", e);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("stub server: cannot start", e);
        }
    }

    private static synchronized void start() throws IOException
    {
        registerAll();
        ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        List<HttpServer> started = new ArrayList<HttpServer>();
        try
        {
            for (int port : new int[]{CITY_PORT, BACKEND_PORT})
            {
                HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
                server.createContext("/", StubServer::dispatch);
                server.setExecutor(executor);
                started.add(server);
            }
            synchronized (Db.LOCK)
            {
                Db.load();
            }
        }
        catch (IOException | RuntimeException e)
        {
            for (HttpServer s : started)
            {
                s.stop(0);
            }
            executor.shutdown();
            throw e;
        }
        for (HttpServer s : started)
        {
            s.start();
        }
        servers = started;
    }

    // ---- requests

    private static void dispatch(HttpExchange ex) throws IOException
    {
        try
        {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            synchronized (Db.LOCK)
            {
                RawRoute raw = RAW.get(key(path));
                if (raw == null)
                {
                    // a raw route registered as ".../*" answers every last path segment
                    raw = RAW.get(key(path.replaceAll("/[^/]+/?$", "/*")));
                }
                if (raw != null)
                {
                    raw.handle(ex, in);
                    return;
                }
                Route route = ROUTES.get(key(path));
                if (route == null)
                {
                    System.out.println("stub server: no route for " + ex.getRequestMethod() + " " + path);
                    send(ex, 404, envelope(null, new ApiError("No route: " + path)), null);
                    return;
                }
                Call call = null;
                int status = 200;
                JsonObject answer;
                try
                {
                    call = new Call(ex, path, parseBody(in));
                    answer = envelope(route.handle(call), null);
                }
                catch (ApiError e)
                {
                    answer = envelope(null, e);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                    status = 500;
                    answer = envelope(null, new ApiError(e.toString()));
                }
                if (!path.startsWith("/__stub/"))
                {
                    System.out.println("stub server: " + path + (answer.get("success").getAsBoolean() ? " ok" : " -> " + answer.get("error")));
                }
                send(ex, status, answer, call == null ? null : call.setCookie);
            }
        }
        finally
        {
            ex.close();
        }
    }

    private static JsonObject parseBody(byte[] in)
    {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (text.isEmpty())
        {
            return new JsonObject();
        }
        try
        {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? camel(e).getAsJsonObject() : new JsonObject();
        }
        catch (RuntimeException e)
        {
            throw new ApiError("请求格式错误: " + e.getMessage());
        }
    }

    /** Request keys with a lower-case first letter, at every level (ABP reads them without regard to case). */
    private static JsonElement camel(JsonElement e)
    {
        if (e.isJsonArray())
        {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray())
            {
                out.add(camel(x));
            }
            return out;
        }
        if (e.isJsonObject())
        {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
            {
                String k = en.getKey();
                out.add(k.isEmpty() ? k : Character.toLowerCase(k.charAt(0)) + k.substring(1), camel(en.getValue()));
            }
            return out;
        }
        return e;
    }

    /** ABP's envelope. */
    static JsonObject envelope(JsonElement result, ApiError error)
    {
        JsonObject o = new JsonObject();
        o.addProperty("success", error == null);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        if (error == null)
        {
            o.add("error", JsonNull.INSTANCE);
        }
        else
        {
            JsonObject err = new JsonObject();
            err.addProperty("code", error.code);
            err.addProperty("message", error.getMessage());
            err.add("details", JsonNull.INSTANCE);
            o.add("error", err);
        }
        o.addProperty("unAuthorizedRequest", error != null && error.unAuthorizedRequest);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject answer, String setCookie) throws IOException
    {
        byte[] out = Db.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (setCookie != null)
        {
            ex.getResponseHeaders().set("Set-Cookie", setCookie);
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
        {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    // ---- test API: works whether this class loader or another one holds the server

    /** Re-seeds the state: tables, settings; drops sessions and SMS codes. */
    public static void reset()
    {
        ensureStarted();
        if (remote)
        {
            admin("reset", new JsonObject());
            return;
        }
        synchronized (Db.LOCK)
        {
            Db.load();
        }
    }

    /** The rows of a table. Held here: the live list; held elsewhere: a copy (change the state through put/setting). */
    public static List<JsonObject> table(String name)
    {
        ensureStarted();
        if (remote)
        {
            JsonObject in = new JsonObject();
            in.addProperty("name", name);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : admin("table", in).getAsJsonArray())
            {
                rows.add(e.getAsJsonObject());
            }
            return rows;
        }
        synchronized (Db.LOCK)
        {
            return Db.list(name);
        }
    }

    /** The row of a table with that id, or null. */
    public static JsonObject find(String table, int id)
    {
        for (JsonObject row : table(table))
        {
            if (row.has("id") && row.get("id").getAsInt() == id)
            {
                return row;
            }
        }
        return null;
    }

    /** Replaces the row with the same id or adds it (an id is given when it has none). */
    public static void put(String table, JsonObject row)
    {
        ensureStarted();
        if (remote)
        {
            JsonObject in = new JsonObject();
            in.addProperty("table", table);
            in.add("row", row);
            admin("put", in);
            return;
        }
        synchronized (Db.LOCK)
        {
            Db.put(table, row);
        }
    }

    /** Sets a flag of the seed's "settings" (e.g. setting("updateRequired", true)). */
    public static void setting(String key, Object value)
    {
        ensureStarted();
        JsonElement v = Db.GSON.toJsonTree(value);
        if (remote)
        {
            JsonObject in = new JsonObject();
            in.addProperty("key", key);
            in.add("value", v);
            admin("setting", in);
            return;
        }
        synchronized (Db.LOCK)
        {
            Db.settings().add(key, v);
        }
    }

    /** The last SMS verification code "sent" to the phone number, or null. */
    public static String smsCode(String phoneNumber)
    {
        ensureStarted();
        if (remote)
        {
            JsonObject in = new JsonObject();
            in.addProperty("phoneNumber", phoneNumber);
            JsonElement r = admin("sms", in);
            return r.isJsonNull() ? null : r.getAsString();
        }
        synchronized (Db.LOCK)
        {
            JsonObject sent = Db.smsCodes.get(phoneNumber);
            return sent == null ? null : sent.get("code").getAsString();
        }
    }

    /** Starts a session for the user (by userName) as LoginForApp would; returns the cookie the app keeps as pref YasCookie. */
    public static String login(String userName)
    {
        ensureStarted();
        if (remote)
        {
            JsonObject in = new JsonObject();
            in.addProperty("userName", userName);
            return admin("login", in).getAsString();
        }
        synchronized (Db.LOCK)
        {
            JsonObject user = Db.findBy("users", "userName", userName);
            if (user == null)
            {
                throw new IllegalArgumentException("stub server: no user " + userName);
            }
            return Db.newSession(user.get("id").getAsInt());
        }
    }

    private static void registerAdmin()
    {
        post("/__stub/ping", c -> null);
        post("/__stub/reset", c -> {
            Db.load();
            return null;
        });
        post("/__stub/table", c -> Db.GSON.toJsonTree(Db.list(c.str("name"))));
        post("/__stub/put", c -> Db.put(c.str("table"), c.obj("row")));
        post("/__stub/setting", c -> {
            Db.settings().add(c.str("key"), c.body.get("value"));
            return null;
        });
        post("/__stub/sms", c -> {
            JsonObject sent = Db.smsCodes.get(c.str("phoneNumber"));
            return sent == null ? null : sent.get("code");
        });
        post("/__stub/login", c -> {
            JsonObject user = Db.findBy("users", "userName", c.str("userName"));
            if (user == null)
            {
                throw new ApiError("no user " + c.str("userName"));
            }
            return Db.GSON.toJsonTree(Db.newSession(user.get("id").getAsInt()));
        });
    }

    /** Posts a JSON body to url (the billing stand-ins' paid notices); true when it answers HTTP 200. */
    public static boolean postJson(String url, String json)
    {
        try
        {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = c.getOutputStream();
            os.write(json.getBytes(StandardCharsets.UTF_8));
            os.close();
            return c.getResponseCode() == 200;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Calls a /__stub/ route of the server that holds the ports; returns its result. */
    private static JsonElement admin(String name, JsonObject in)
    {
        try
        {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + BACKEND_PORT + "/__stub/" + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = c.getOutputStream();
            os.write(Db.GSON.toJson(in).getBytes(StandardCharsets.UTF_8));
            os.close();
            JsonObject answer = JsonParser.parseString(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!answer.get("success").getAsBoolean())
            {
                throw new IllegalStateException("stub server: " + answer.get("error"));
            }
            return answer.get("result");
        }
        catch (IOException e)
        {
            throw new IllegalStateException("stub server: /__stub/" + name + " failed", e);
        }
    }
}
