/*
 * Stand-in backend server (stubs/): the backend's orders: lists, detail, confirm, edit, cancel, finish,
 * review, statement, payment method, task list, products.
 * "orders" rows hold the OrderDisplayDto fields (plus vendorId); what an answer adds is summed from
 * the other tables: "payments" (orderId, amount, status 10001 paid / 10002 finished / 10003 waiting,
 * paymentTypeDisplayName) give paidAmount; "statements" (orderId, statementTypeId, statementName,
 * amount, editable) the bill, else one goods row from the delivered (or ordered) quantity;
 * "reviews" (orderId, reviewerUserId, reviewedUserId, rating, reviewContent) the reviews and average
 * ratings. An order's task list is its open "shipments" (status 10001) and its "pendingPayments".
 * Status codes: order 10001 new, 10002 confirmed, 10003 processing, 10004 completed, 10005 canceled,
 * 10006 reviewed; reviewStatus 10000 none, 10001 customer reviewed, 10002 site service reviewed, 10003 both.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class OrderRoutes
{
    static final int NEW = 10001;
    static final int CONFIRMED = 10002;
    static final int PROCESSING = 10003;
    static final int COMPLETED = 10004;
    static final int CANCELED = 10005;
    static final int REVIEWED = 10006;
    static final int REVIEWED_BY_CUSTOMER = 10001;
    static final int REVIEWED_BY_SITE_SERVICE = 10002;
    static final int REVIEWED_BY_BOTH = 10003;
    static final int PAYMENT_PAID = 10001;
    static final int PAYMENT_FINISHED = 10002;
    static final int PAYMENT_WAITING = 10003;
    /** points source "积分支付" (PointAdapter) */
    static final int POINTS_SOURCE_PAYMENT = 5;
    static final int POINT_EXCHANGE_RATE = 1;

    private OrderRoutes()
    {
    }

    static void register()
    {
        StubServer.post("/api/services/app/mobility/Order/GetInprogressOrders", c -> listOrders(c, true));
        StubServer.post("/api/services/app/mobility/Order/GetFinishedOrders", c -> listOrders(c, false));
        StubServer.post("/api/services/app/mobility/order/GetOrderById", OrderRoutes::getOrderById);
        StubServer.post("/api/services/app/mobility/order/ConfirmOrder", OrderRoutes::confirmOrder);
        StubServer.post("/api/services/app/mobility/order/CancelOrder", OrderRoutes::cancelOrder);
        StubServer.post("/api/services/app/mobility/order/UpdateOrder", OrderRoutes::updateOrder);
        StubServer.post("/api/services/app/mobility/order/FinishOrder", OrderRoutes::finishOrder);
        StubServer.post("/api/services/app/mobility/order/ReviewOrder", OrderRoutes::reviewOrder);
        StubServer.post("/api/services/app/mobility/order/RetrieveOrderStatement", OrderRoutes::retrieveOrderStatement);
        StubServer.post("/api/services/app/mobility/orderPayment/InitializeOrderPayment", OrderRoutes::initializeOrderPayment);
        StubServer.post("/api/services/app/mobility/orderPayment/UpdateOrderPaymentCategory", OrderRoutes::updateOrderPaymentCategory);
        StubServer.post("/api/services/app/mobility/orderPayment/CancelPendingOrderPayement", OrderRoutes::cancelPendingOrderPayement);
        StubServer.post("/api/services/app/mobility/Shipment/GetPendingTasks", OrderRoutes::getPendingTasks);
        StubServer.post("/api/services/app/mobility/product/GetProducts", OrderRoutes::getProducts);
        StubServer.raw("/mobility/order/items/*", OrderRoutes::orderItemsPage);
    }

    // ---- lists

    /** {maxResultCount, skipCount, advanceSearchCondition} -> {orderList}: the current user's orders, newest first. */
    static JsonElement listOrders(Call c, boolean inProgress)
    {
        JsonObject user = c.requireUser();
        String key = c.str("advanceSearchCondition");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject order : Db.list("orders"))
        {
            if (isParty(order, user) && isInProgress(order, user) == inProgress && matchesSearch(order, key))
            {
                found.add(order);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>()
        {
            @Override
            public int compare(JsonObject a, JsonObject b)
            {
                return b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        });
        int skip = c.integer("skipCount") == null ? 0 : c.integer("skipCount");
        int max = c.integer("maxResultCount") == null ? 20 : c.integer("maxResultCount");
        JsonArray list = new JsonArray();
        for (int i = skip; i < found.size() && i < skip + max; i++)
        {
            list.add(display(found.get(i)));
        }
        JsonObject out = new JsonObject();
        out.add("orderList", list);
        return out;
    }

    /** The customer, a user linked to the order (userOrders: added to its group), or the order's site service / vendor staff. */
    static boolean isParty(JsonObject order, JsonObject user)
    {
        int id = user.get("id").getAsInt();
        if (id == Db.integer(order, "customerId") || ChatRoutes.row("userOrders", order.get("id").getAsInt(), id) != null)
        {
            return true;
        }
        return Db.bool(user, "isSiteService") && (id == Db.integer(order, "siteServiceId")
                || (Db.integer(user, "vendorId") != null && Db.integer(user, "vendorId").equals(Db.integer(order, "vendorId"))));
    }

    /** New, confirmed and processing orders, and completed ones this user's side has not reviewed yet. */
    static boolean isInProgress(JsonObject order, JsonObject user)
    {
        int status = Db.integer(order, "orderStatus");
        return status == NEW || status == CONFIRMED || status == PROCESSING || (status == COMPLETED && !reviewedBy(order, user));
    }

    static boolean reviewedBy(JsonObject order, JsonObject user)
    {
        int reviewStatus = Db.integer(order, "reviewStatus");
        return reviewStatus == REVIEWED_BY_BOTH || reviewStatus == (isSiteSide(order, user) ? REVIEWED_BY_SITE_SERVICE : REVIEWED_BY_CUSTOMER);
    }

    static boolean isSiteSide(JsonObject order, JsonObject user)
    {
        return user.get("id").getAsInt() != Db.integer(order, "customerId") && Db.bool(user, "isSiteService");
    }

    static boolean matchesSearch(JsonObject order, String key)
    {
        if (key == null || key.trim().isEmpty())
        {
            return true;
        }
        String k = key.trim().toLowerCase();
        for (String field : new String[]{"orderNumber", "projectName", "shipAddress", "shipContactName"})
        {
            String v = Db.str(order, field);
            if (v != null && v.toLowerCase().contains(k))
            {
                return true;
            }
        }
        return false;
    }

    // ---- one order

    static int status(JsonObject order)
    {
        return Db.integer(order, "orderStatus");
    }

    /** {orderId} -> {order}: the row with its payments, amounts, reviews and ratings. */
    static JsonElement getOrderById(Call c)
    {
        c.requireUser();
        JsonObject out = new JsonObject();
        out.add("order", display(Db.order(c.integer("orderId"))));
        return out;
    }

    /** The order as OrderDisplayDto / OrderListDto: the row plus what is summed from the other tables. */
    static JsonObject display(JsonObject order)
    {
        int id = order.get("id").getAsInt();
        JsonObject out = order.deepCopy();
        double paid = paidAmount(id);
        double due = Db.dbl(order, "total");
        if (status(order) >= PROCESSING && status(order) != CANCELED)
        {
            double statement = statementTotal(order);
            out.addProperty("statementTotalAmount", Db.round(statement));
            due = statement;
        }
        out.addProperty("paidAmount", Db.round(paid));
        out.addProperty("unPaidAmount", Db.round(Math.max(0, due - paid)));
        out.addProperty("paymentStatus", paid <= 0 ? 10001 : paid + 0.005 >= due ? 10003 : 10002);
        out.addProperty("orderStatusDisplayName", statusName(status(order)));
        JsonArray payments = new JsonArray();
        for (JsonObject p : Db.where("payments", "orderId", id))
        {
            payments.add(Db.pick(p, "id", "orderId", "paymentTypeID", "status", "amount"));
        }
        out.add("orderPayments", payments);
        JsonArray reviews = new JsonArray();
        for (JsonObject r : Db.where("reviews", "orderId", id))
        {
            reviews.add(Db.pick(r, "id", "orderId", "rating", "reviewContent", "reviewedUserId"));
        }
        out.add("orderReviews", reviews);
        out.addProperty("customerAvgRating", averageRating(Db.integer(order, "customerId")));
        out.addProperty("siteServiceAvgRating", averageRating(Db.integer(order, "siteServiceId")));
        return out;
    }

    static String statusName(int status)
    {
        switch (status)
        {
            case NEW:
                return "等待受理";
            case CONFIRMED:
                return "已确认";
            case PROCESSING:
                return "处理中";
            case COMPLETED:
                return "已完成";
            case CANCELED:
                return "已取消";
            case REVIEWED:
                return "已评价";
            default:
                return "";
        }
    }

    /** Sum of the order's paid and finished payments. */
    static double paidAmount(int orderId)
    {
        double paid = 0;
        for (JsonObject p : Db.where("payments", "orderId", orderId))
        {
            Integer s = Db.integer(p, "status");
            if (s != null && (s == PAYMENT_PAID || s == PAYMENT_FINISHED))
            {
                paid += Db.dbl(p, "amount");
            }
        }
        return paid;
    }

    static int averageRating(Integer userId)
    {
        int sum = 0;
        int count = 0;
        for (JsonObject r : Db.where("reviews", "reviewedUserId", userId))
        {
            sum += Db.integer(r, "rating");
            count++;
        }
        return count == 0 ? 0 : Math.round((float) sum / count);
    }

    /** {orderId}: new -> confirmed. */
    static JsonElement confirmOrder(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        if (status(order) != NEW)
        {
            throw new ApiError("只有等待受理的订单可以确认");
        }
        order.addProperty("orderStatus", CONFIRMED);
        order.addProperty("confirmTime", Db.now());
        return new JsonObject();
    }

    /** {orderId}: new or confirmed -> canceled. */
    static JsonElement cancelOrder(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        if (status(order) != NEW && status(order) != CONFIRMED)
        {
            throw new ApiError("订单已在处理中, 无法取消");
        }
        order.addProperty("orderStatus", CANCELED);
        order.addProperty("cancelTime", Db.now());
        return new JsonObject();
    }

    /** {order:{id, customerRemark, planDeliveryDate, isPlanDeliveryDatePending, ship..., orderItems}}: a new order changed; prices from the product. */
    static JsonElement updateOrder(Call c)
    {
        c.requireUser();
        JsonObject in = c.obj("order");
        JsonObject order = in == null || Db.integer(in, "id") == null ? null : Db.find("orders", Db.integer(in, "id"));
        if (order == null)
        {
            throw new ApiError("订单不存在");
        }
        if (status(order) != NEW)
        {
            throw new ApiError("只有等待受理的订单可以修改");
        }
        for (String field : new String[]{"shipAddress", "shipContactName", "shipContactPhone"})
        {
            String v = Db.str(in, field);
            if (v == null || v.trim().isEmpty())
            {
                throw new ApiError("送货地址, 现场联系人和联系电话不能为空");
            }
        }
        JsonArray items = in.has("orderItems") && in.get("orderItems").isJsonArray() ? in.getAsJsonArray("orderItems") : new JsonArray();
        for (JsonElement e : items)
        {
            Double q = Db.dbl(e.getAsJsonObject(), "quantity");
            if (q == null || q <= 0)
            {
                throw new ApiError("数量必须大于零");
            }
        }
        for (String field : new String[]{"customerRemark", "planDeliveryDate", "isPlanDeliveryDatePending", "shipAddress", "shipContactName", "shipContactPhone"})
        {
            if (in.has(field))
            {
                order.add(field, in.get(field).deepCopy());
            }
        }
        order.addProperty("planDeliveryDateType", Db.bool(order, "isPlanDeliveryDatePending") ? 10002 : 10001);
        double total = 0;
        for (JsonElement e : items(order))
        {
            JsonObject item = e.getAsJsonObject();
            for (JsonElement n : items)
            {
                JsonObject changed = n.getAsJsonObject();
                if (Db.integer(item, "id").equals(Db.integer(changed, "id")))
                {
                    item.addProperty("quantity", Db.dbl(changed, "quantity"));
                    if (changed.has("productAttributes") && changed.get("productAttributes").isJsonArray())
                    {
                        JsonArray keys = new JsonArray();
                        for (JsonElement k : changed.getAsJsonArray("productAttributes"))
                        {
                            keys.add(Db.pick(k.getAsJsonObject(), "id", "mappingId", "valueId"));
                        }
                        item.add("productAttributes", keys);
                    }
                }
            }
            price(item);
            total += Db.dbl(item, "unitPrice") * Db.dbl(item, "quantity");
        }
        order.addProperty("total", Db.round(total));
        return new JsonObject();
    }

    /** Sets unitPrice (base price + the chosen values' adjustments) and attributeDescription of an item. */
    static void price(JsonObject item)
    {
        JsonObject product = Db.find("products", Db.integer(item, "productId"));
        if (product == null)
        {
            return;
        }
        double price = Db.dbl(product, "basePrice");
        StringBuilder description = new StringBuilder();
        for (JsonElement a : item.getAsJsonArray("productAttributes"))
        {
            JsonObject key = a.getAsJsonObject();
            for (JsonElement pa : product.getAsJsonArray("attributes"))
            {
                JsonObject attribute = pa.getAsJsonObject();
                if (!Db.integer(attribute, "id").equals(Db.integer(key, "id")))
                {
                    continue;
                }
                for (JsonElement v : attribute.getAsJsonArray("values"))
                {
                    JsonObject value = v.getAsJsonObject();
                    if (Db.integer(value, "id").equals(Db.integer(key, "valueId")))
                    {
                        price += Db.dbl(value, "priceAdjustment");
                        description.append(description.length() == 0 ? "" : "\r\n").append(Db.str(attribute, "name")).append(":").append(Db.str(value, "name"));
                    }
                }
            }
        }
        item.addProperty("unitPrice", Db.round(price));
        item.addProperty("attributeDescription", description.toString());
    }

    /** {orderId}: processing -> completed; only the site service finishes an order. */
    static JsonElement finishOrder(Call c)
    {
        JsonObject user = c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        if (!isSiteSide(order, user))
        {
            throw new ApiError("只有现场客服可以完成订单");
        }
        if (status(order) != PROCESSING)
        {
            throw new ApiError("只有处理中的订单可以完成");
        }
        order.addProperty("orderStatus", COMPLETED);
        order.addProperty("closeTime", Db.now());
        return new JsonObject();
    }

    /** {orderId, rating 1..5, reviewContent}: one review per side; when both sides have reviewed, the order is reviewed. */
    static JsonElement reviewOrder(Call c)
    {
        JsonObject user = c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        Integer rating = c.integer("rating");
        if (rating == null || rating < 1 || rating > 5)
        {
            throw new ApiError("评分必须是1到5");
        }
        if (status(order) != COMPLETED)
        {
            throw new ApiError("订单未完成, 无法评价");
        }
        if (!isParty(order, user))
        {
            throw new ApiError("您不是此订单的用户");
        }
        if (reviewedBy(order, user))
        {
            throw new ApiError("您已评价过此订单");
        }
        boolean siteSide = isSiteSide(order, user);
        JsonObject review = new JsonObject();
        review.addProperty("orderId", order.get("id").getAsInt());
        review.addProperty("reviewerUserId", user.get("id").getAsInt());
        review.addProperty("reviewedUserId", Db.integer(order, siteSide ? "customerId" : "siteServiceId"));
        review.addProperty("rating", rating);
        review.addProperty("reviewContent", c.str("reviewContent") == null ? "" : c.str("reviewContent"));
        review.addProperty("creationTime", Db.now());
        Db.insert("reviews", review);
        int reviewStatus = Db.integer(order, "reviewStatus");
        boolean otherSideDone = reviewStatus == (siteSide ? REVIEWED_BY_CUSTOMER : REVIEWED_BY_SITE_SERVICE);
        order.addProperty("reviewStatus", otherSideDone ? REVIEWED_BY_BOTH : siteSide ? REVIEWED_BY_SITE_SERVICE : REVIEWED_BY_CUSTOMER);
        if (otherSideDone)
        {
            order.addProperty("orderStatus", REVIEWED);
        }
        return new JsonObject();
    }

    // ---- statement

    /** The order's statement rows, or one goods row: delivered (else ordered) quantity x unit price. */
    static List<JsonObject> statements(JsonObject order)
    {
        int id = order.get("id").getAsInt();
        List<JsonObject> rows = Db.where("statements", "orderId", id);
        if (!rows.isEmpty())
        {
            return rows;
        }
        JsonArray items = items(order);
        JsonObject item = items.size() > 0 ? items.get(0).getAsJsonObject() : new JsonObject();
        double delivered = deliveredQuantity(id);
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id * 10 + 1);
        goods.addProperty("statementTypeId", 1);
        goods.addProperty("statementName", (item.has("productName") ? Db.str(item, "productName") : "") + "货款");
        goods.addProperty("amount", Db.round(delivered > 0 && item.has("unitPrice") ? delivered * Db.dbl(item, "unitPrice") : Db.dbl(order, "total")));
        goods.addProperty("editable", false);
        rows = new ArrayList<JsonObject>();
        rows.add(goods);
        return rows;
    }

    static JsonArray items(JsonObject order)
    {
        return order.has("orderItems") && order.get("orderItems").isJsonArray() ? order.getAsJsonArray("orderItems") : new JsonArray();
    }

    static double statementTotal(JsonObject order)
    {
        double total = 0;
        for (JsonObject s : statements(order))
        {
            total += Db.dbl(s, "amount");
        }
        return total;
    }

    static double deliveredQuantity(int orderId)
    {
        double q = 0;
        for (JsonObject s : Db.where("shipments", "orderId", orderId))
        {
            Double d = Db.dbl(s, "deliveryQuantity");
            q += d == null ? 0 : d;
        }
        return q;
    }

    /** {orderId} -> {orderPaymentStatements, totalPaidAmount, actualTotalAmount, actualTotalQuantity}. */
    static JsonElement retrieveOrderStatement(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        JsonArray rows = new JsonArray();
        for (JsonObject s : statements(order))
        {
            rows.add(Db.pick(s, "id", "statementTypeId", "statementName", "amount", "editable"));
        }
        JsonObject out = new JsonObject();
        out.add("orderPaymentStatements", rows);
        out.addProperty("totalPaidAmount", Db.round(paidAmount(order.get("id").getAsInt())));
        out.addProperty("actualTotalAmount", Db.round(statementTotal(order)));
        out.addProperty("actualTotalQuantity", deliveredQuantity(order.get("id").getAsInt()));
        return out;
    }

    // ---- payment method

    /** {orderId} -> {totalPointAvailable, pointExchangeRate, paidAmount, paymentCategorys}. */
    static JsonElement initializeOrderPayment(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        JsonObject customer = Db.find("users", Db.integer(order, "customerId"));
        List<JsonObject> categories = new ArrayList<JsonObject>(Db.list("paymentCategories"));
        Collections.sort(categories, new Comparator<JsonObject>()
        {
            @Override
            public int compare(JsonObject a, JsonObject b)
            {
                return Db.integer(a, "displayOrder") - Db.integer(b, "displayOrder");
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject category : categories)
        {
            list.add(Db.pick(category, "id", "categoryName", "displayOrder", "hasNextStep"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPointAvailable", customer == null ? 0 : Db.integer(customer, "pointsBalance"));
        out.addProperty("pointExchangeRate", POINT_EXCHANGE_RATE);
        out.addProperty("paidAmount", Db.round(paidAmount(order.get("id").getAsInt())));
        out.add("paymentCategorys", list);
        return out;
    }

    /** {orderId, paymentCategoryId, usedPoint}: a confirmed order gets its payment method, the points are paid, it is processed. */
    static JsonElement updateOrderPaymentCategory(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        if (status(order) != CONFIRMED)
        {
            throw new ApiError("订单已选择支付方式");
        }
        Integer categoryId = c.integer("paymentCategoryId");
        JsonObject category = categoryId == null ? null : Db.find("paymentCategories", categoryId);
        if (category == null)
        {
            throw new ApiError("支付方式不存在");
        }
        int orderId = order.get("id").getAsInt();
        int used = c.integer("usedPoint") == null ? 0 : c.integer("usedPoint");
        if (used < 0)
        {
            throw new ApiError("积分不能为负数");
        }
        if (used > 0)
        {
            JsonObject customer = Db.find("users", Db.integer(order, "customerId"));
            int balance = Db.integer(customer, "pointsBalance") == null ? 0 : Db.integer(customer, "pointsBalance");
            if (used > balance)
            {
                throw new ApiError("积分不足");
            }
            if (used * POINT_EXCHANGE_RATE > Db.dbl(order, "total") - paidAmount(orderId) + 0.005)
            {
                throw new ApiError("积分抵扣超过订单金额");
            }
            customer.addProperty("pointsBalance", balance - used);
            JsonObject points = new JsonObject();
            points.addProperty("userId", customer.get("id").getAsInt());
            points.addProperty("source", POINTS_SOURCE_PAYMENT);
            points.addProperty("actionType", -1);
            points.addProperty("total", used);
            points.addProperty("createDate", Db.now());
            points.addProperty("orderId", orderId);
            Db.insert("points", points);
            JsonObject payment = new JsonObject();
            payment.addProperty("orderId", orderId);
            payment.addProperty("amount", used * POINT_EXCHANGE_RATE);
            payment.addProperty("status", PAYMENT_PAID);
            payment.addProperty("paymentTypeDisplayName", "积分支付");
            payment.addProperty("creationTime", Db.now());
            Db.insert("payments", payment);
        }
        order.addProperty("paymentCategoryId", categoryId);
        order.addProperty("paymentCategoryName", Db.str(category, "categoryName"));
        order.addProperty("orderStatus", PROCESSING);
        return new JsonObject();
    }

    // ---- tasks

    /** {orderId} -> {shipments: the open ones, payments: the pending collections}. */
    static JsonElement getPendingTasks(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        int orderId = order.get("id").getAsInt();
        JsonArray shipments = new JsonArray();
        for (JsonObject s : Db.where("shipments", "orderId", orderId))
        {
            Integer st = Db.integer(s, "status");
            if (st == null || st == ShipmentRoutes.OPEN)
            {
                shipments.add(Db.pick(s, "id", "quantity", "deliveryQuantity", "deliveryDate", "attributeDescription"));
            }
        }
        JsonArray payments = new JsonArray();
        for (JsonObject p : Db.where("pendingPayments", "orderId", orderId))
        {
            payments.add(Db.pick(p, "id", "amount", "status", "creationTime"));
        }
        JsonObject out = new JsonObject();
        out.add("shipments", shipments);
        out.add("payments", payments);
        return out;
    }

    /** {pendingOrderPaymentId}: a collection not paid yet is dropped. */
    static JsonElement cancelPendingOrderPayement(Call c)
    {
        c.requireUser();
        Integer id = c.integer("pendingOrderPaymentId");
        JsonObject pending = id == null ? null : Db.find("pendingPayments", id);
        if (pending == null)
        {
            throw new ApiError("收款不存在");
        }
        if (Db.integer(pending, "status") != PAYMENT_WAITING)
        {
            throw new ApiError("收款已完成, 无法取消");
        }
        Db.list("pendingPayments").remove(pending);
        return new JsonObject();
    }

    // ---- products

    /** {categoryId, productIds, includeAttributes} -> {products}. */
    static JsonElement getProducts(Call c)
    {
        Integer categoryId = c.integer("categoryId");
        List<Integer> ids = new ArrayList<Integer>();
        for (JsonElement e : c.arr("productIds"))
        {
            ids.add(e.getAsInt());
        }
        JsonArray products = new JsonArray();
        for (JsonObject p : Db.list("products"))
        {
            if ((ids.isEmpty() || ids.contains(p.get("id").getAsInt())) && (categoryId == null || categoryId.equals(Db.integer(p, "categoryId"))))
            {
                JsonObject product = p.deepCopy();
                if (!c.bool("includeAttributes"))
                {
                    product.remove("attributes");
                }
                products.add(product);
            }
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        return out;
    }

    // ---- order item page

    /** GET /mobility/order/items/{orderId} with the login cookie: the order's item list as a page. */
    static void orderItemsPage(HttpExchange ex, byte[] body) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        JsonObject user = new Call(ex, path, new JsonObject()).user();
        JsonObject order = null;
        try
        {
            order = Db.find("orders", Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
        }
        catch (NumberFormatException e)
        {
            order = null;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>商品清单</title></head><body>");
        int status = 200;
        if (user == null)
        {
            status = 401;
            html.append("<p>请先登录</p>");
        }
        else if (order == null)
        {
            status = 404;
            html.append("<p>订单不存在</p>");
        }
        else
        {
            html.append("<table><tr><th>商品</th><th>规格</th><th>数量</th><th>单价</th><th>金额</th></tr>");
            for (JsonElement e : items(order))
            {
                JsonObject item = e.getAsJsonObject();
                double q = Db.dbl(item, "quantity");
                double price = Db.dbl(item, "unitPrice");
                html.append("<tr><td>").append(escape(Db.str(item, "productName")))
                        .append("</td><td>").append(escape(String.valueOf(Db.str(item, "attributeDescription"))).replace("\r\n", "<br>"))
                        .append("</td><td>").append(q).append(escape(Db.str(item, "unit")))
                        .append("</td><td>").append(price)
                        .append("</td><td>").append(Db.round(q * price)).append("</td></tr>");
            }
            html.append("</table><p>合计: ").append(Db.dbl(order, "total")).append("</p>");
        }
        html.append("</body></html>");
        byte[] bytes = html.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static String escape(String s)
    {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
