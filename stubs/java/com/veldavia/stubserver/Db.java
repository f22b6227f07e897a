/*
 * Stand-in backend server (stubs/): its state, in memory, and the helpers the routes share. Every
 * top-level array of stubs/seed.json is a table (a list of JsonObjects with an int "id"); the
 * "settings" object holds flags. reset() (or load()) re-reads the seed. Routes run one at a time
 * under LOCK, so they need no locking. The AMap search stand-in reads its place table from the same
 * seed file (seedFile, distance).
 */
package com.veldavia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Db
{
    static final Object LOCK = new Object();
    /** The date form the app's BaseProxy.createGson() reads and writes. */
    static final String DATE = "yyyy-MM-dd'T'HH:mm:ss";
    static final Gson GSON = new GsonBuilder().setDateFormat(DATE).serializeNulls().disableHtmlEscaping().create();
    static final Random RANDOM = new SecureRandom();

    private static final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private static JsonObject settings = new JsonObject();
    /** session token -> user id */
    static final Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** phone number -> {code, sendType}: the last SMS code "sent" */
    static final Map<String, JsonObject> smsCodes = new HashMap<String, JsonObject>();

    private Db()
    {
    }

    /** (Re)loads the seed: every table, the settings; sessions and SMS codes are dropped. */
    static void load()
    {
        JsonObject seed;
        try
        {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("stub server: cannot read its seed file", e);
        }
        tables.clear();
        sessions.clear();
        smsCodes.clear();
        settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
        {
            if (e.getValue().isJsonArray())
            {
                List<JsonObject> rows = list(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray())
                {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    /** -Dstubserver.seed=FILE, else stubs/seed.json under the working directory or above the classes. */
    public static File seedFile()
    {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null)
        {
            return new File(prop);
        }
        List<File> starts = new ArrayList<File>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try
        {
            URL url = Db.class.getProtectionDomain().getCodeSource().getLocation();
            starts.add(new File(url.toURI()).getAbsoluteFile());
        }
        catch (Exception ignored)
        {
            // no code source: the working directory alone
        }
        for (File dir : starts)
        {
            for (int i = 0; dir != null && i < 5; i++, dir = dir.getParentFile())
            {
                File f = new File(dir, "stubs/seed.json");
                if (f.isFile())
                {
                    return f;
                }
            }
        }
        throw new IllegalStateException("stub server: stubs/seed.json not found (set -Dstubserver.seed)");
    }

    // ---- tables

    /** The live rows of a table (created empty when the seed has none). */
    static List<JsonObject> list(String table)
    {
        List<JsonObject> rows = tables.get(table);
        if (rows == null)
        {
            rows = new ArrayList<JsonObject>();
            tables.put(table, rows);
        }
        return rows;
    }

    static JsonObject find(String table, int id)
    {
        for (JsonObject row : list(table))
        {
            if (row.has("id") && row.get("id").getAsInt() == id)
            {
                return row;
            }
        }
        return null;
    }

    /** First row whose field equals value (strings ignore case), or null. */
    static JsonObject findBy(String table, String field, Object value)
    {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows whose field equals value (strings ignore case; numbers by value). */
    static List<JsonObject> where(String table, String field, Object value)
    {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : list(table))
        {
            if (matches(row.get(field), value))
            {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean matches(JsonElement e, Object value)
    {
        if (e == null || e.isJsonNull() || value == null)
        {
            return (e == null || e.isJsonNull()) && value == null;
        }
        if (!e.isJsonPrimitive())
        {
            return false;
        }
        if (value instanceof Number)
        {
            return e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == ((Number) value).doubleValue();
        }
        if (value instanceof Boolean)
        {
            return e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean() == (Boolean) value;
        }
        return e.getAsString().equalsIgnoreCase(value.toString());
    }

    static int nextId(String table)
    {
        int max = 0;
        for (JsonObject row : list(table))
        {
            if (row.has("id"))
            {
                max = Math.max(max, row.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** Adds a row, giving it the next id when it has none; returns it. */
    static JsonObject insert(String table, JsonObject row)
    {
        if (!row.has("id") || row.get("id").isJsonNull())
        {
            row.addProperty("id", nextId(table));
        }
        list(table).add(row);
        return row;
    }

    /** Replaces the row with the same id, or inserts it. */
    static JsonObject put(String table, JsonObject row)
    {
        if (row.has("id") && !row.get("id").isJsonNull())
        {
            JsonObject old = find(table, row.get("id").getAsInt());
            if (old != null)
            {
                List<JsonObject> rows = list(table);
                rows.set(rows.indexOf(old), row);
                return row;
            }
        }
        return insert(table, row);
    }

    static JsonObject settings()
    {
        return settings;
    }

    /** The order of that id; else the call ends with 订单不存在. */
    static JsonObject order(Integer id)
    {
        JsonObject order = id == null ? null : find("orders", id);
        if (order == null)
        {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    // ---- sessions

    /** Starts a session for the user and returns the Set-Cookie value for it. */
    static String newSession(int userId)
    {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(token, userId);
        return Call.COOKIE + "=" + token + "; path=/; HttpOnly";
    }

    // ---- values

    static String now()
    {
        return date(new Date());
    }

    static String date(Date d)
    {
        return new SimpleDateFormat(DATE).format(d);
    }

    /** A copy of the given fields of src (those it has). */
    static JsonObject pick(JsonObject src, String... fields)
    {
        JsonObject out = new JsonObject();
        for (String f : fields)
        {
            if (src.has(f))
            {
                out.add(f, src.get(f).deepCopy());
            }
        }
        return out;
    }

    /** Money and quantities: to two decimals. */
    static double round(double v)
    {
        return Math.round(v * 100) / 100.0;
    }

    /** Metres between two points given in degrees (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String str(JsonObject o, String key)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer integer(JsonObject o, String key)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsInt();
    }

    static Double dbl(JsonObject o, String key)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
