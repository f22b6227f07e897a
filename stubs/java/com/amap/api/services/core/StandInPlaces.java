/*
 * Stand-in for AMap's search SDK (com.amap.api.services): the served search jars lack the API the app
 * calls (PoiItemDetail, the listener methods it overrides, result code 0) and AMap's servers can't be
 * reached, so keyword search, nearby search and reverse geocoding are computed here over a small place
 * table: the "places" section of the stand-in server's seed file (stubs/seed.json: {name, province,
 * city, district, address, latitude, longitude}). Results reach the listeners on the main thread, with
 * code 0 for success and 27 (network) when the table can't be read.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldavia.stubserver.Db;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NETWORK = 27;

    private static List<JsonObject> places;

    private StandInPlaces() {
    }

    /** The table, read once; null when it can't be read. */
    public static synchronized List<JsonObject> places() {
        if (places == null) {
            try {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Db.seedFile().toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement e : seed.getAsJsonArray("places")) {
                    rows.add(e.getAsJsonObject());
                }
                places = rows;
            } catch (Exception e) {
                return null;
            }
        }
        return places;
    }

    /**
     * Places of the city (any city when empty) whose name or address holds the keyword or is named in
     * it (any place when the keyword is empty), within radius metres of center when center is given,
     * nearest first when sorted.
     */
    public static List<PoiItem> search(List<JsonObject> table, String keyword, String city,
                                       final LatLonPoint center, int radius, boolean sorted) {
        String kw = keyword == null ? "" : keyword.trim();
        for (JsonObject p : table) {
            kw = kw.replace(p.get("province").getAsString(), "");
        }
        if (city != null && city.length() > 0) {
            kw = kw.replace(city + "市", "").replace(city, "");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject p : table) {
            String name = p.get("name").getAsString();
            String address = p.get("district").getAsString() + p.get("address").getAsString();
            boolean inCity = city == null || city.length() == 0 || city.startsWith(p.get("city").getAsString());
            boolean named = kw.length() == 0 || name.contains(kw) || address.contains(kw)
                    || kw.contains(name) || kw.contains(p.get("address").getAsString());
            if (inCity && named && (center == null || distance(center, point(p)) <= radius)) {
                found.add(p);
            }
        }
        if (center != null && sorted) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance(center, point(a)), distance(center, point(b)));
                }
            });
        }
        List<PoiItem> items = new ArrayList<PoiItem>();
        for (JsonObject p : found) {
            items.add(new PoiItem(p.get("id").getAsString(), point(p), p.get("name").getAsString(),
                    p.get("address").getAsString()));
        }
        return items;
    }

    /**
     * The address of the point: the nearest place's full address when it lies within radius metres,
     * else its district when it lies within 5 km, else null.
     */
    public static String formatAddress(List<JsonObject> table, LatLonPoint at, float radius) {
        JsonObject nearest = null;
        for (JsonObject p : table) {
            if (nearest == null || distance(at, point(p)) < distance(at, point(nearest))) {
                nearest = p;
            }
        }
        if (nearest == null || distance(at, point(nearest)) > 5000) {
            return null;
        }
        String district = nearest.get("city").getAsString() + "市" + nearest.get("district").getAsString();
        return distance(at, point(nearest)) <= radius ? district + nearest.get("address").getAsString() : district;
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return Db.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static LatLonPoint point(JsonObject p) {
        return new LatLonPoint(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
    }

    /** Runs r on the main thread, as the SDK calls its listeners. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
