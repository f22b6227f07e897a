/*
 * Stand-in backend server (stubs/): what the backend answers the truck map:
 * the trucks of an order on their way, each at the last fix its driver uploaded (shipmentLocations, written by
 * CreateShipmentLocation), with the order's destination and vendors; and the correction of an order's address.
 * Tracks (shipmentTracks): orderId, vendorId, driverId, status 10001 on the way, 10002 unloading, 10003 unloaded
 * (returning); 10000 (not taken) and 10004 (completed) are not on the road.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class MapRoutes
{
    private MapRoutes()
    {
    }

    static void register()
    {
        StubServer.post("/api/services/app/mobility/shipment/GetRealDriverLocation", MapRoutes::getRealDriverLocation);
        StubServer.post("/api/services/app/mobility/order/UpdateOrderCoordinate", MapRoutes::updateOrderCoordinate);
    }

    /** {orderId} -> {shipLatitude, shipLongitude, vendors:[{latitude, longitude}], realDriverLocations:[...]} */
    static JsonElement getRealDriverLocation(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        Set<Integer> vendorIds = new LinkedHashSet<Integer>();
        vendorIds.add(Db.integer(order, "vendorId"));
        JsonArray drivers = new JsonArray();
        for (JsonObject t : Db.where("shipmentTracks", "orderId", order.get("id").getAsInt()))
        {
            Integer status = Db.integer(t, "status");
            List<JsonObject> fixes = Db.where("shipmentLocations", "shipmentTrackId", t.get("id").getAsInt());
            if (status == null || status < LogisticsRoutes.DISPATCHED || status > LogisticsRoutes.END_UNLOAD || Db.integer(t, "driverId") == null || fixes.isEmpty())
            {
                continue;
            }
            JsonObject fix = fixes.get(fixes.size() - 1);
            JsonObject driver = Db.find("users", Db.integer(t, "driverId"));
            JsonObject d = Db.pick(t, "orderId", "shipmentId", "quantity", "vendorId", "status", "driverId");
            d.addProperty("shipmentTrackId", t.get("id").getAsInt());
            d.addProperty("driverNickName", driver == null ? "" : Db.str(driver, "nickName"));
            d.addProperty("drvierName", driver == null ? "" : Db.str(driver, "name"));
            d.addProperty("driverPhoneNumber", driver == null ? "" : Db.str(driver, "phoneNumber"));
            d.addProperty("latitude", Db.dbl(fix, "latitude"));
            d.addProperty("longitude", Db.dbl(fix, "longitude"));
            d.addProperty("isReturning", status == LogisticsRoutes.END_UNLOAD);
            drivers.add(d);
            vendorIds.add(Db.integer(t, "vendorId"));
        }
        JsonArray vendors = new JsonArray();
        for (Integer id : vendorIds)
        {
            JsonObject v = id == null ? null : Db.find("vendors", id);
            if (v != null)
            {
                vendors.add(Db.pick(v, "latitude", "longitude"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("shipLatitude", order.get("shipLatitude"));
        out.add("shipLongitude", order.get("shipLongitude"));
        out.add("vendors", vendors);
        out.add("realDriverLocations", drivers);
        return out;
    }

    /** {orderId, shipAddress, shipLatitude, shipLongitude}: the order's address and its coordinates. */
    static JsonElement updateOrderCoordinate(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        if (c.dbl("shipLatitude") == null || c.dbl("shipLongitude") == null)
        {
            throw new ApiError("无效的坐标");
        }
        if (c.str("shipAddress") != null && c.str("shipAddress").length() > 0)
        {
            order.addProperty("shipAddress", c.str("shipAddress"));
        }
        order.addProperty("shipLatitude", c.dbl("shipLatitude"));
        order.addProperty("shipLongitude", c.dbl("shipLongitude"));
        return new JsonObject();
    }
}
