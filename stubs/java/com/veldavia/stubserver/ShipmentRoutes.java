/*
 * Stand-in backend server (stubs/): the backend's shipment tasks and the trucks dispatched for them.
 * An order being processed gets shipment tasks (shipments: quantity, delivery date, attributes); each
 * truck dispatched for a task is a shipment track whose quantity adds to the task's deliveryQuantity;
 * a completed task leaves the task list (OrderRoutes' GetPendingTasks lists the open ones). Also the
 * shipment detail page that the detail web page's appLoad(orderId) opens (APP_LOAD).
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class ShipmentRoutes
{
    static final String BASE = "/api/services/app/mobility/shipment/";
    /** shipment status: 10001 new (in progress), 10002 completed; track status 10001 dispatched */
    static final int OPEN = 10001;
    static final int COMPLETED = 10002;
    /** attribute control type: 10001 choose a value, 10002 type a text */
    static final int SPINNER = 10001;
    static final int TEXT = 10002;
    /** appLoad(orderId) of the /Home/MobilityIndex page (HomeRoutes) for "#/shipment/customerDetail" */
    static final String APP_LOAD = "<script>function appLoad(orderId) { location.href = '/Home/ShipmentDetail?orderId=' + orderId; }</script>";

    private ShipmentRoutes()
    {
    }

    static void register()
    {
        StubServer.post(BASE + "InitCreateShipment", ShipmentRoutes::initCreateShipment);
        StubServer.post(BASE + "CreateShipment", ShipmentRoutes::createShipment);
        StubServer.post(BASE + "GetInprogressShipments", ShipmentRoutes::getInprogressShipments);
        StubServer.post(BASE + "InitCreateShipmentTrack", ShipmentRoutes::initCreateShipmentTrack);
        StubServer.post(BASE + "CreateShipmentTrack", ShipmentRoutes::createShipmentTrack);
        StubServer.post(BASE + "CompleteShipment", ShipmentRoutes::completeShipment);
        StubServer.raw("/Home/ShipmentDetail", ShipmentRoutes::shipmentDetailPage);
    }

    // ---- helpers

    static JsonObject openShipment(Integer id)
    {
        JsonObject s = id == null ? null : Db.find("shipments", id);
        if (s == null)
        {
            throw new ApiError("任务不存在");
        }
        if (Db.integer(s, "status") != OPEN)
        {
            throw new ApiError("任务已结束");
        }
        return s;
    }

    static JsonObject processingOrder(Integer orderId)
    {
        JsonObject order = Db.order(orderId);
        if (Db.integer(order, "orderStatus") != OrderRoutes.PROCESSING)
        {
            throw new ApiError("订单不在处理中");
        }
        return order;
    }

    static double plannedQuantity(int orderId)
    {
        double sum = 0;
        for (JsonObject s : Db.where("shipments", "orderId", orderId))
        {
            sum += PaymentRoutes.num(s, "quantity");
        }
        return sum;
    }

    // ---- routes

    /** {orderId} -> {products:[{orderItemId, categoryId, name, unit, basePrice, id, productAttributeMappings}], defaultQty}: defaultQty is what is not yet planned. */
    static JsonElement initCreateShipment(Call c)
    {
        c.requireUser();
        JsonObject order = processingOrder(c.integer("orderId"));
        JsonArray products = new JsonArray();
        double ordered = 0;
        for (JsonElement e : order.has("orderItems") ? order.getAsJsonArray("orderItems") : new JsonArray())
        {
            JsonObject item = e.getAsJsonObject();
            ordered += PaymentRoutes.num(item, "quantity");
            Integer productId = Db.integer(item, "productId");
            JsonObject product = productId == null ? null : Db.find("products", productId);
            if (product == null)
            {
                continue;
            }
            JsonArray mappings = new JsonArray();
            for (JsonElement a : product.getAsJsonArray("attributes"))
            {
                JsonObject attribute = a.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement v : attribute.getAsJsonArray("values"))
                {
                    values.add(Db.pick(v.getAsJsonObject(), "id", "name"));
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", productId * 100 + attribute.get("id").getAsInt());
                m.addProperty("productId", productId);
                m.addProperty("productAttributeId", attribute.get("id").getAsInt());
                m.addProperty("productAttributeName", Db.str(attribute, "name"));
                m.addProperty("controlType", values.size() > 0 ? SPINNER : TEXT);
                m.add("productAttributeValues", values);
                mappings.add(m);
            }
            JsonObject p = Db.pick(product, "id", "name", "categoryId", "unit", "basePrice");
            p.addProperty("orderItemId", Db.integer(item, "id"));
            p.add("productAttributeMappings", mappings);
            products.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        out.addProperty("defaultQty", Math.max(0, Db.round(ordered - plannedQuantity(order.get("id").getAsInt()))));
        return out;
    }

    /** {shipment:{orderId, deliveryDate, shipmentItems:[{orderItemId, productId, quantity, attributeValues:[{attributeName, attributeValueName...}]}]}} -> {shipmentId} */
    static JsonElement createShipment(Call c)
    {
        c.requireUser();
        JsonObject in = c.obj("shipment");
        JsonObject order = processingOrder(Db.integer(in, "orderId"));
        JsonArray items = in.has("shipmentItems") && in.get("shipmentItems").isJsonArray() ? in.getAsJsonArray("shipmentItems") : new JsonArray();
        if (items.size() == 0)
        {
            throw new ApiError("任务没有产品");
        }
        double quantity = 0;
        for (JsonElement e : items)
        {
            quantity += PaymentRoutes.num(e.getAsJsonObject(), "quantity");
        }
        if (quantity <= 0)
        {
            throw new ApiError("方量不能为零");
        }
        JsonObject first = items.get(0).getAsJsonObject();
        StringBuilder description = new StringBuilder();
        for (JsonElement e : first.has("attributeValues") ? first.getAsJsonArray("attributeValues") : new JsonArray())
        {
            JsonObject v = e.getAsJsonObject();
            description.append(description.length() > 0 ? "\r\n" : "").append(Db.str(v, "attributeName")).append(":").append(Db.str(v, "attributeValueName"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("orderId", order.get("id").getAsInt());
        s.addProperty("orderItemId", Db.integer(first, "orderItemId"));
        s.addProperty("productId", Db.integer(first, "productId"));
        s.addProperty("deliveryDate", Db.str(in, "deliveryDate") == null ? Db.now() : Db.str(in, "deliveryDate"));
        s.addProperty("quantity", Db.round(quantity));
        s.addProperty("deliveryQuantity", 0.0);
        s.addProperty("attributeDescription", description.toString());
        s.addProperty("status", OPEN);
        s.addProperty("creationTime", Db.now());
        Db.insert("shipments", s);
        order.addProperty("planDeliveryQuantity", Db.round(PaymentRoutes.num(order, "planDeliveryQuantity") + quantity));
        JsonObject out = new JsonObject();
        out.addProperty("shipmentId", s.get("id").getAsInt());
        return out;
    }

    /** {} -> {shipments:[{id, orderId, deliveryDate, completeDate, status, attributeDescription, quatity, deliveryQuatity}]}: open tasks of the user's orders. */
    static JsonElement getInprogressShipments(Call c)
    {
        int userId = c.requireUser().get("id").getAsInt();
        JsonArray shipments = new JsonArray();
        for (JsonObject s : Db.where("shipments", "status", OPEN))
        {
            JsonObject order = Db.find("orders", Db.integer(s, "orderId"));
            if (order != null && (Integer.valueOf(userId).equals(Db.integer(order, "customerId")) || Integer.valueOf(userId).equals(Db.integer(order, "siteServiceId"))))
            {
                JsonObject v = Db.pick(s, "id", "orderId", "deliveryDate", "completeDate", "status", "attributeDescription");
                v.add("quatity", s.get("quantity"));
                v.add("deliveryQuatity", s.get("deliveryQuantity"));
                shipments.add(v);
            }
        }
        JsonObject out = new JsonObject();
        out.add("shipments", shipments);
        return out;
    }

    /** {shipmentId} -> {vendors:[{id, name}], lastShipVendorId, deliveryCount, vehicleMaxCapacitys} */
    static JsonElement initCreateShipmentTrack(Call c)
    {
        c.requireUser();
        JsonObject s = openShipment(c.integer("shipmentId"));
        JsonArray vendors = new JsonArray();
        for (JsonObject v : Db.list("vendors"))
        {
            vendors.add(Db.pick(v, "id", "name"));
        }
        List<JsonObject> tracks = Db.where("shipmentTracks", "shipmentId", s.get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.add("vendors", vendors);
        out.add("lastShipVendorId", tracks.isEmpty() ? null : tracks.get(tracks.size() - 1).get("vendorId"));
        out.addProperty("deliveryCount", tracks.size());
        // the capacities of the trucks (seed table "trucks"), each once
        JsonArray capacities = new JsonArray();
        for (JsonObject truck : Db.list("trucks"))
        {
            if (!capacities.contains(truck.get("maxCapacity")))
            {
                capacities.add(truck.get("maxCapacity"));
            }
        }
        out.add("vehicleMaxCapacitys", capacities);
        return out;
    }

    /** {shipmentTrack:{shipmentId, quantity, vendorId, vehicleMaxCapacity}} -> {shipmentTrackId}: a truck is dispatched. */
    static JsonElement createShipmentTrack(Call c)
    {
        c.requireUser();
        JsonObject in = c.obj("shipmentTrack");
        JsonObject s = openShipment(Db.integer(in, "shipmentId"));
        Integer vendorId = Db.integer(in, "vendorId");
        if (vendorId == null || Db.find("vendors", vendorId) == null)
        {
            throw new ApiError("发货站点不存在");
        }
        double quantity = Db.dbl(in, "quantity") == null ? 0 : Db.dbl(in, "quantity");
        if (quantity <= 0)
        {
            throw new ApiError("数量不能为零");
        }
        JsonObject t = new JsonObject();
        t.addProperty("shipmentId", s.get("id").getAsInt());
        t.addProperty("orderId", Db.integer(s, "orderId"));
        t.addProperty("vendorId", vendorId);
        t.addProperty("quantity", quantity);
        t.addProperty("vehicleMaxCapacity", Db.integer(in, "vehicleMaxCapacity"));
        t.addProperty("status", OPEN);
        t.addProperty("creationTime", Db.now());
        Db.insert("shipmentTracks", t);
        s.addProperty("deliveryQuantity", Db.round(PaymentRoutes.num(s, "deliveryQuantity") + quantity));
        JsonObject order = Db.find("orders", Db.integer(s, "orderId"));
        if (order != null)
        {
            order.addProperty("shipmentStatus", 10001);
        }
        JsonObject out = new JsonObject();
        out.addProperty("shipmentTrackId", t.get("id").getAsInt());
        return out;
    }

    /** {shipmentId}: the task is ended and leaves the pending tasks. */
    static JsonElement completeShipment(Call c)
    {
        c.requireUser();
        JsonObject s = openShipment(c.integer("shipmentId"));
        s.addProperty("status", COMPLETED);
        s.addProperty("completeDate", Db.now());
        JsonObject order = Db.find("orders", Db.integer(s, "orderId"));
        if (order != null && Db.where("shipments", "orderId", order.get("id").getAsInt()).stream().noneMatch(x -> Db.integer(x, "status") == OPEN))
        {
            order.addProperty("shipmentStatus", 10002);
        }
        return new JsonObject();
    }

    /** GET /Home/ShipmentDetail?orderId=N: the order's tasks and the trucks dispatched for them (opened by the detail page's appLoad). */
    static void shipmentDetailPage(HttpExchange ex, byte[] body) throws IOException
    {
        String query = ex.getRequestURI().getQuery();
        int orderId = query != null && query.matches("orderId=\\d+") ? Integer.parseInt(query.substring(8)) : -1;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>发货明细</title></head><body>");
        for (JsonObject s : Db.where("shipments", "orderId", orderId))
        {
            html.append("<h3>任务").append(s.get("id").getAsInt()).append(": ").append(PaymentRoutes.num(s, "quantity"))
                    .append(" 方, 已发 ").append(PaymentRoutes.num(s, "deliveryQuantity")).append(" 方").append(Db.integer(s, "status") == OPEN ? "" : " (已结束)")
                    .append("</h3><p>").append(Db.str(s, "deliveryDate")).append("<br>").append(Db.str(s, "attributeDescription").replace("\r\n", "<br>")).append("</p><ul>");
            for (JsonObject t : Db.where("shipmentTracks", "shipmentId", s.get("id").getAsInt()))
            {
                JsonObject vendor = Db.find("vendors", Db.integer(t, "vendorId"));
                html.append("<li>").append(Db.str(t, "creationTime")).append(" ").append(vendor == null ? "" : Db.str(vendor, "name"))
                        .append(" ").append(PaymentRoutes.num(t, "quantity")).append(" 方</li>");
            }
            html.append("</ul>");
        }
        sendHtml(ex, html.append("</body></html>").toString());
    }

    static void sendHtml(HttpExchange ex, String html) throws IOException
    {
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }
}
