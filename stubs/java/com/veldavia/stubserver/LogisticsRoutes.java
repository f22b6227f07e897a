/*
 * Stand-in backend server (stubs/): what the backend answers the driver's logistics screens:
 * a driver takes a dispatched shipment track by number or barcode (its id), times the unloading on site, ends it with
 * the unload location count (fees), and completes the statement; the app uploads the truck's fixes meanwhile and the
 * statement's distance is computed from them.
 *
 * Table "shipmentTracks" (rows also written by the shipment area's CreateShipmentTrack):
 *   id, [shipmentTrackNumber (else shipmentId and id: "000012-034")], shipmentId, orderId, vendorId, quantity, status,
 *   driverId (null until a driver takes it), [shipAddress, shipContactName, shipContactPhone, productName,
 *   productAttributeDescription, shipmentAttributeDescription ("name:value" lines joined by "\r\n"); else from the
 *   order, its shipment and product], shipmentStartTime, unloadStartTime, unloadEndTime, unloadLocationCount,
 *   shipmentFees, completeTime.
 *   status 10000 none / 10001 dispatched (a driver may take it while driverId is null), 10002 unloading,
 *   10003 unloaded, 10004 completed (returned).
 * Table "shipmentLocations": id, shipmentTrackId, driverId, latitude, longitude, clientLocationTime, sourceType.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class LogisticsRoutes
{
    static final int NONE = 10000;
    static final int DISPATCHED = 10001;
    static final int START_UNLOAD = 10002;
    static final int END_UNLOAD = 10003;
    static final int COMPLETED = 10004;

    /** On-site service: free minutes, then an overtime fee per started half hour; a fee per extra unload location. */
    static final int FREE_SERVICE_MINUTES = 60;
    static final double OVERTIME_FEE_PER_HALF_HOUR = 100.0;
    static final double EXTRA_UNLOAD_LOCATION_FEE = 50.0;

    private LogisticsRoutes()
    {
    }

    static void register()
    {
        String p = "/api/services/app/mobility/shipment/";
        StubServer.post(p + "TakeShipmentTrackByNumber", c -> take(c, byNumber(c.str("shipmentTrackNumber"))));
        StubServer.post(p + "TakeShipmentTrackByBarcode", c -> take(c, c.integer("shipmentTrackId") == null ? null : Db.find("shipmentTracks", c.integer("shipmentTrackId"))));
        StubServer.post(p + "InitTakeShipmentTrack", LogisticsRoutes::initTakeShipmentTrack);
        StubServer.post(p + "InitSiteService", LogisticsRoutes::initSiteService);
        StubServer.post(p + "StartUnload", LogisticsRoutes::startUnload);
        StubServer.post(p + "EndUnloadTiming", LogisticsRoutes::endUnloadTiming);
        StubServer.post(p + "EndUnload", LogisticsRoutes::endUnload);
        StubServer.post(p + "InitCompleteShipmentTrack", LogisticsRoutes::initCompleteShipmentTrack);
        StubServer.post(p + "CompleteShipmentTrack", LogisticsRoutes::completeShipmentTrack);
        StubServer.post(p + "CreateShipmentLocation", LogisticsRoutes::createShipmentLocation);
    }

    // ---- take

    static JsonElement take(Call c, JsonObject track)
    {
        JsonObject driver = c.requireUser();
        if (track == null)
        {
            throw new ApiError("运单不存在");
        }
        int status = intOr(Db.integer(track, "status"), 0);
        if (status == COMPLETED)
        {
            throw new ApiError("该运单已完成");
        }
        Integer driverId = Db.integer(track, "driverId");
        if (driverId != null && driverId != id(driver))
        {
            throw new ApiError("该运单已被接单");
        }
        if (driverId == null)
        {
            JsonObject current = currentTrack(driver);
            if (current != null)
            {
                throw new ApiError("您还有未完成的运单：" + Db.str(current, "shipmentTrackNumber"));
            }
            track.addProperty("driverId", id(driver));
            track.addProperty("status", DISPATCHED);
            track.addProperty("shipmentStartTime", Db.now());
        }
        JsonObject out = new JsonObject();
        out.add("shipmentTrackForTake", view(track));
        return out;
    }

    static JsonElement initTakeShipmentTrack(Call c)
    {
        JsonObject track = currentTrack(c.requireUser());
        JsonObject out = new JsonObject();
        if (track == null)
        {
            out.add("orderId", JsonNull.INSTANCE);
            out.add("orderNumber", JsonNull.INSTANCE);
            out.add("shipmentTrackForTake", JsonNull.INSTANCE);
            return out;
        }
        out.addProperty("orderId", Db.integer(track, "orderId"));
        out.addProperty("orderNumber", first(Db.str(track, "orderNumber"), Db.str(Db.find("orders", intOr(Db.integer(track, "orderId"), -1)), "orderNumber")));
        out.add("shipmentTrackForTake", view(track));
        return out;
    }

    // ---- on site

    static JsonElement initSiteService(Call c)
    {
        JsonObject track = currentTrack(c.requireUser());
        if (track == null)
        {
            throw new ApiError("没有进行中的运单");
        }
        JsonObject out = new JsonObject();
        out.addProperty("eclapsedTimeInSeconds", elapsedSeconds(track));
        out.add("shipmentFees", fees(track));
        return out;
    }

    static JsonElement startUnload(Call c)
    {
        JsonObject track = driverTrack(c, DISPATCHED, "已开始现场服务计时");
        track.addProperty("status", START_UNLOAD);
        track.addProperty("unloadStartTime", Db.now());
        return null;
    }

    static JsonElement endUnloadTiming(Call c)
    {
        JsonObject track = driverTrack(c, START_UNLOAD, "现场服务未开始计时");
        if (Db.str(track, "unloadEndTime") == null)
        {
            track.addProperty("unloadEndTime", Db.now());
        }
        JsonObject out = new JsonObject();
        out.addProperty("eclapsedTimeInSeconds", elapsedSeconds(track));
        return out;
    }

    static JsonElement endUnload(Call c)
    {
        JsonObject track = driverTrack(c, START_UNLOAD, "现场服务未开始计时");
        Integer count = c.integer("unloadLocationCount");
        if (count == null || count < 1)
        {
            throw new ApiError("卸货点数量至少为1");
        }
        if (Db.str(track, "unloadEndTime") == null)
        {
            track.addProperty("unloadEndTime", Db.now());
        }
        track.addProperty("unloadLocationCount", count);
        track.addProperty("status", END_UNLOAD);

        // 现场服务费
        JsonArray fees = new JsonArray();
        long overtimeMinutes = elapsedSeconds(track) / 60 - FREE_SERVICE_MINUTES;
        if (overtimeMinutes > 0)
        {
            fees.add(fee(track, 10011, "现场服务超时费", OVERTIME_FEE_PER_HALF_HOUR * ((overtimeMinutes + 29) / 30)));
        }
        if (count > 1)
        {
            fees.add(fee(track, 10012, "多卸货点费", EXTRA_UNLOAD_LOCATION_FEE * (count - 1)));
        }
        track.add("shipmentFees", fees);
        return statement(track);
    }

    // ---- statement

    static JsonElement initCompleteShipmentTrack(Call c)
    {
        JsonObject track = driverTrack(c, END_UNLOAD, "现场服务未完成");
        return statement(track);
    }

    static JsonElement completeShipmentTrack(Call c)
    {
        JsonObject track = driverTrack(c, END_UNLOAD, "现场服务未完成");
        track.addProperty("status", COMPLETED);
        track.addProperty("completeTime", Db.now());
        return null;
    }

    // ---- locations

    static JsonElement createShipmentLocation(Call c)
    {
        JsonObject driver = c.requireUser();
        for (JsonElement e : c.arr("shipmentLocations"))
        {
            JsonObject in = e.getAsJsonObject();
            JsonObject track = Db.find("shipmentTracks", intOr(Db.integer(in, "shipmentTrackId"), -1));
            // fixes of tracks that are not this driver's are dropped
            if (track == null || intOr(Db.integer(track, "driverId"), -1) != id(driver))
            {
                continue;
            }
            JsonObject row = Db.pick(in, "shipmentTrackId", "latitude", "longitude", "clientLocationTime", "sourceType");
            row.addProperty("driverId", id(driver));
            Db.insert("shipmentLocations", row);
        }
        return null;
    }

    // ---- helpers

    static int id(JsonObject row)
    {
        return row.get("id").getAsInt();
    }

    static int intOr(Integer value, int other)
    {
        return value == null ? other : value;
    }

    /** The driver's taken and not completed track, or null. */
    static JsonObject currentTrack(JsonObject driver)
    {
        for (JsonObject t : Db.where("shipmentTracks", "driverId", id(driver)))
        {
            int status = intOr(Db.integer(t, "status"), 0);
            if (status >= NONE && status <= END_UNLOAD)
            {
                return t;
            }
        }
        return null;
    }

    /** The driver's track named by shipmentTrackId, in the given status. */
    static JsonObject driverTrack(Call c, int status, String wrongStatusMessage)
    {
        JsonObject driver = c.requireUser();
        JsonObject track = Db.find("shipmentTracks", intOr(c.integer("shipmentTrackId"), -1));
        if (track == null || intOr(Db.integer(track, "driverId"), -1) != id(driver))
        {
            throw new ApiError("运单不存在");
        }
        if (intOr(Db.integer(track, "status"), 0) != status)
        {
            throw new ApiError(wrongStatusMessage);
        }
        return track;
    }

    /** The ticket's number: its own, else made of its shipment and its id. */
    static String number(JsonObject track)
    {
        String number = Db.str(track, "shipmentTrackNumber");
        return number != null ? number : String.format("%06d-%03d", intOr(Db.integer(track, "shipmentId"), 0), id(track));
    }

    static JsonObject byNumber(String number)
    {
        for (JsonObject t : Db.list("shipmentTracks"))
        {
            if (number(t).equalsIgnoreCase(String.valueOf(number).trim()))
            {
                return t;
            }
        }
        return null;
    }

    /** The first value that is not null, else "". */
    static String first(String... values)
    {
        for (String v : values)
        {
            if (v != null)
            {
                return v;
            }
        }
        return "";
    }

    /** ShipmentTrackForTakeViewDto: the track's own fields, else its order's, shipment's and product's. */
    static JsonObject view(JsonObject track)
    {
        JsonObject order = Db.find("orders", intOr(Db.integer(track, "orderId"), -1));
        JsonObject shipment = Db.find("shipments", intOr(Db.integer(track, "shipmentId"), -1));
        JsonObject product = shipment == null ? null : Db.find("products", intOr(Db.integer(shipment, "productId"), -1));
        JsonObject v = new JsonObject();
        v.addProperty("shipmentTrackId", id(track));
        v.addProperty("shipmentTrackNumber", number(track));
        v.addProperty("quantity", Db.dbl(track, "quantity") == null ? 0.0 : Db.dbl(track, "quantity"));
        v.addProperty("driverId", Db.integer(track, "driverId"));
        v.addProperty("status", Db.integer(track, "status"));
        for (String f : new String[]{"shipAddress", "shipContactName", "shipContactPhone"})
        {
            v.addProperty(f, first(Db.str(track, f), Db.str(order, f)));
        }
        String productName = first(Db.str(track, "productName"), Db.str(product, "name"));
        v.addProperty("productName", productName);
        v.addProperty("productAttributeDescription", first(Db.str(track, "productAttributeDescription"), Db.str(product, "attributeDescription")));
        v.addProperty("shipmentAttributeDescription", first(Db.str(track, "shipmentAttributeDescription"), Db.str(shipment, "attributeDescription")));
        return v;
    }

    static JsonObject fee(JsonObject track, int statementTypeId, String name, double amount)
    {
        JsonObject f = new JsonObject();
        f.addProperty("driverId", Db.integer(track, "driverId"));
        f.addProperty("shipmentTrackId", id(track));
        f.addProperty("statementTypeId", statementTypeId);
        f.addProperty("name", name);
        f.addProperty("amount", amount);
        return f;
    }

    static JsonArray fees(JsonObject track)
    {
        return track.has("shipmentFees") && track.get("shipmentFees").isJsonArray()
                ? track.getAsJsonArray("shipmentFees").deepCopy() : new JsonArray();
    }

    /** EndUnloadOutput / InitCompleteShipmentTrackOutput */
    static JsonObject statement(JsonObject track)
    {
        JsonObject out = new JsonObject();
        out.addProperty("shipmentTrackNumber", number(track));
        out.addProperty("shipmentDistance", distanceInMeters(id(track)));
        out.addProperty("eclapsedTimeInSeconds", elapsedSeconds(track));
        out.addProperty("unloadLocationCount", intOr(Db.integer(track, "unloadLocationCount"), 0));
        out.add("shipmentFees", fees(track));
        return out;
    }

    /** Seconds of on-site service: from the unload start to its end (or now); 0 before the start. */
    static long elapsedSeconds(JsonObject track)
    {
        Date start = parse(Db.str(track, "unloadStartTime"));
        if (start == null)
        {
            return 0;
        }
        Date end = parse(Db.str(track, "unloadEndTime"));
        return ((end == null ? new Date() : end).getTime() - start.getTime()) / 1000;
    }

    /** The length of the uploaded fixes' path, in time order, in metres (rounded). */
    static double distanceInMeters(int shipmentTrackId)
    {
        List<JsonObject> fixes = new ArrayList<JsonObject>(Db.where("shipmentLocations", "shipmentTrackId", shipmentTrackId));
        fixes.sort(Comparator.comparing((JsonObject f) -> String.valueOf(Db.str(f, "clientLocationTime"))).thenComparing(LogisticsRoutes::id));
        double meters = 0;
        for (int i = 1; i < fixes.size(); i++)
        {
            meters += Db.distance(Db.dbl(fixes.get(i - 1), "latitude"), Db.dbl(fixes.get(i - 1), "longitude"),
                    Db.dbl(fixes.get(i), "latitude"), Db.dbl(fixes.get(i), "longitude"));
        }
        return Math.round(meters);
    }

    static Date parse(String date)
    {
        try
        {
            return date == null ? null : new SimpleDateFormat(Db.DATE).parse(date);
        }
        catch (ParseException e)
        {
            return null;
        }
    }
}
