/*
 * Stand-in backend server (stubs/): the backend's order payments.
 * Payment types, a payment record for WeChat/Alipay (paid when the stand-in billing service posts
 * its paid notice), the WeChat result, the Alipay order-string signature, pending collections
 * (asked by the site service, paid by the customer), offline collections and the list of what was
 * paid. Paid "payments" rows are what OrderRoutes sums into an order's paidAmount; choosing the
 * payment category, the task list and cancelling a collection are OrderRoutes'.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class PaymentRoutes
{
    static final String BASE = "/api/services/app/mobility/orderPayment/";
    /** payment / pending payment status (as OrderRoutes): 10001 paid, 10003 waiting */
    static final int PAID = OrderRoutes.PAYMENT_PAID;
    static final int WAITING = OrderRoutes.PAYMENT_WAITING;
    /** the paymentTypes category of offline (collected) types */
    static final int OFFLINE_CATEGORY = 4;

    private PaymentRoutes()
    {
    }

    static void register()
    {
        StubServer.post(BASE + "GetPaymentTypeByCategory", PaymentRoutes::getPaymentTypeByCategory);
        StubServer.post(BASE + "PayForOrder", PaymentRoutes::payForOrder);
        StubServer.post(BASE + "AlipaySign", PaymentRoutes::alipaySign);
        StubServer.post(BASE + "AlipayNotify", PaymentRoutes::alipayNotify);
        StubServer.post(BASE + "WXPayNotify", PaymentRoutes::wxPayNotify);
        StubServer.post(BASE + "GetWXPaymentStatus", PaymentRoutes::getWXPaymentStatus);
        StubServer.post(BASE + "CreatePendingOrderPayement", PaymentRoutes::createPendingOrderPayement);
        StubServer.post(BASE + "GetOfflinePaymentType", PaymentRoutes::getOfflinePaymentType);
        StubServer.post(BASE + "OfflinePayment", PaymentRoutes::offlinePayment);
        StubServer.post(BASE + "DisplayOrderPayment", PaymentRoutes::displayOrderPayment);
    }

    // ---- helpers

    static double num(JsonObject o, String key)
    {
        Double d = Db.dbl(o, key);
        return d == null ? 0 : d;
    }

    static JsonObject insertPayment(JsonObject order, JsonObject type, double amount, int status)
    {
        JsonObject p = new JsonObject();
        p.addProperty("orderId", order.get("id").getAsInt());
        p.addProperty("paymentTypeID", type.get("id").getAsInt());
        p.addProperty("paymentTypeDisplayName", Db.str(type, "displayName"));
        p.addProperty("amount", Db.round(amount));
        p.addProperty("status", status);
        p.addProperty("creationTime", Db.now());
        Db.insert("payments", p);
        return p;
    }

    /** A WeChat/Alipay payment record is paid: the order and the pending collection it pays follow. */
    static void paymentPaid(JsonObject payment)
    {
        if (Db.integer(payment, "status") == PAID)
        {
            return;
        }
        payment.addProperty("status", PAID);
        Integer pendingId = Db.integer(payment, "internalPaymentId");
        JsonObject pending = pendingId == null ? null : Db.find("pendingPayments", pendingId);
        if (pending != null)
        {
            pending.addProperty("status", PAID);
        }
    }

    static JsonObject paymentType(Integer id)
    {
        JsonObject type = id == null ? null : Db.find("paymentTypes", id);
        if (type == null)
        {
            throw new ApiError("支付方式不存在");
        }
        return type;
    }

    static JsonArray typesOfCategory(int categoryId, String... fields)
    {
        JsonArray types = new JsonArray();
        for (JsonObject t : Db.where("paymentTypes", "categoryId", categoryId))
        {
            types.add(Db.pick(t, fields));
        }
        return types;
    }

    static String baseUrl(Call c)
    {
        return "http://" + (c.exchange == null ? StubServer.HOST + ":" + StubServer.BACKEND_PORT : c.exchange.getRequestHeaders().getFirst("Host"));
    }

    /**
     * Signs with HMAC-SHA256 under one key fixed in this stub. Alipay instead expects app order
     * strings signed with the merchant's RSA private key (RSA or RSA2). For WeChat, payForOrder
     * uses this same HMAC on the bare prepay id, whereas WeChat Pay signs a set of request fields
     * rather than the prepay id alone.
     */
    static String sign(String content)
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("stub-merchant-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    // ---- routes

    /** {paymentCategoryId | paymentCategoryName} -> {paymentTypes:[{id, displayName, needCreateRecord, categoryId, displayOrder, isAlipay, isWxpay}]} */
    static JsonElement getPaymentTypeByCategory(Call c)
    {
        c.requireUser();
        Integer id = c.integer("paymentCategoryId");
        JsonObject category = id != null ? Db.find("paymentCategories", id) : Db.findBy("paymentCategories", "categoryName", c.str("paymentCategoryName"));
        if (category == null)
        {
            throw new ApiError("支付方式不存在");
        }
        JsonObject out = new JsonObject();
        out.add("paymentTypes", typesOfCategory(category.get("id").getAsInt(), "id", "displayName", "needCreateRecord", "categoryId", "displayOrder", "isAlipay", "isWxpay"));
        return out;
    }

    /** {orderPayment:{orderId, paymentTypeID, amount, internalPaymentId}} -> {createdPayment}: a waiting payment record for WeChat or Alipay. */
    static JsonElement payForOrder(Call c)
    {
        c.requireUser();
        JsonObject in = c.obj("orderPayment");
        JsonObject order = Db.order(Db.integer(in, "orderId"));
        JsonObject type = paymentType(Db.integer(in, "paymentTypeID"));
        boolean alipay = Db.bool(type, "isAlipay");
        if (!Db.bool(type, "needCreateRecord") || !(alipay || Db.bool(type, "isWxpay")))
        {
            throw new ApiError("该支付方式不支持在线支付");
        }
        double amount = Db.dbl(in, "amount") == null ? 0 : Db.dbl(in, "amount");
        if (amount <= 0)
        {
            throw new ApiError("支付金额必须大于零");
        }
        Integer pendingId = Db.integer(in, "internalPaymentId");
        if (pendingId != null)
        {
            JsonObject pending = Db.find("pendingPayments", pendingId);
            if (pending == null || Db.integer(pending, "status") != WAITING || Db.integer(pending, "orderId").intValue() != order.get("id").getAsInt())
            {
                throw new ApiError("该收款已完成或已取消");
            }
        }
        JsonObject p = insertPayment(order, type, amount, WAITING);
        p.addProperty("internalPaymentId", pendingId);
        if (alipay)
        {
            p.addProperty("notifyUrl", baseUrl(c) + BASE + "AlipayNotify");
            p.addProperty("prepayId", "");
            p.addProperty("thridPartPaymentKey", "");
        }
        else
        {
            // The prepay id is made locally from a random number, whereas WeChat Pay issues it
            // from its own order-creation call. wxPayNotify later finds the payment by exactly
            // this value, so it must stay stored on the record.
            String prepayId = "wx" + Long.toHexString(Db.RANDOM.nextLong());
            p.addProperty("notifyUrl", baseUrl(c) + BASE + "WXPayNotify");
            p.addProperty("prepayId", prepayId);
            p.addProperty("thridPartPaymentKey", sign(prepayId));
        }
        JsonObject out = new JsonObject();
        out.add("createdPayment", Db.pick(p, "id", "orderId", "paymentTypeID", "status", "amount", "notifyUrl", "thridPartPaymentKey", "prepayId", "internalPaymentId"));
        return out;
    }

    /** {content} -> {sign}: the merchant's signature of an Alipay order string. */
    static JsonElement alipaySign(Call c)
    {
        c.requireUser();
        String content = c.str("content");
        if (content == null || content.isEmpty())
        {
            throw new ApiError("签名内容为空");
        }
        JsonObject out = new JsonObject();
        out.addProperty("sign", sign(content));
        return out;
    }

    /** Alipay's paid notice {out_trade_no, total_fee, trade_status} (sent by the billing stand-in). */
    static JsonElement alipayNotify(Call c)
    {
        // Real Alipay notices carry a sign field that the receiver verifies with Alipay's public
        // key. This stub checks no signature and matches only the payment id, the TRADE_SUCCESS
        // status and the amount, within 0.005. A notice for a payment that is already paid passes
        // through paymentPaid unchanged.
        Integer id = c.integer("out_trade_no");
        JsonObject payment = id == null ? null : Db.find("payments", id);
        if (payment == null || !"TRADE_SUCCESS".equals(c.str("trade_status")))
        {
            throw new ApiError("无效的支付通知");
        }
        if (Math.abs(num(payment, "amount") - (c.dbl("total_fee") == null ? 0 : c.dbl("total_fee"))) > 0.005)
        {
            throw new ApiError("支付金额不符");
        }
        paymentPaid(payment);
        return null;
    }

    /** WeChat's paid notice {prepayId} (sent by the billing stand-in). */
    static JsonElement wxPayNotify(Call c)
    {
        // Real WeChat Pay notices are signed and name the payment by out_trade_no, with a result
        // code and amounts. This stub takes only a prepayId and checks no signature, result or
        // amount before marking the payment paid.
        String prepayId = c.str("prepayId");
        JsonObject payment = prepayId == null || prepayId.isEmpty() ? null : Db.findBy("payments", "prepayId", prepayId);
        if (payment == null)
        {
            throw new ApiError("无效的支付通知");
        }
        paymentPaid(payment);
        return null;
    }

    /** {orderPaymentId} -> {tradeState ("SUCCESS" when paid, else "NOTPAY"), failedReasonDescription} */
    static JsonElement getWXPaymentStatus(Call c)
    {
        c.requireUser();
        Integer id = c.integer("orderPaymentId");
        JsonObject payment = id == null ? null : Db.find("payments", id);
        if (payment == null)
        {
            throw new ApiError("支付记录不存在");
        }
        boolean paid = Db.integer(payment, "status") == PAID;
        JsonObject out = new JsonObject();
        out.addProperty("tradeState", paid ? "SUCCESS" : "NOTPAY");
        out.addProperty("failedReasonDescription", paid ? "" : "订单未支付");
        return out;
    }

    /** {orderId, amount, remarks}: the vendor's staff asks the customer for an amount. */
    static JsonElement createPendingOrderPayement(Call c)
    {
        JsonObject user = c.requireUser();
        if (!Db.bool(user, "isSiteService"))
        {
            throw new ApiError("只有现场客服可以发起收款");
        }
        JsonObject order = Db.order(c.integer("orderId"));
        if (Db.integer(order, "orderStatus") != OrderRoutes.PROCESSING)
        {
            throw new ApiError("订单不在处理中, 无法收款");
        }
        double amount = c.dbl("amount") == null ? 0 : c.dbl("amount");
        if (amount <= 0)
        {
            throw new ApiError("收款金额不能为零");
        }
        JsonObject p = new JsonObject();
        p.addProperty("orderId", order.get("id").getAsInt());
        p.addProperty("amount", Db.round(amount));
        p.addProperty("remarks", c.str("remarks"));
        p.addProperty("status", WAITING);
        p.addProperty("creationTime", Db.now());
        p.addProperty("creatorUserId", user.get("id").getAsInt());
        Db.insert("pendingPayments", p);
        return new JsonObject();
    }

    /** {} -> {paymentTypes:[{id, paymentCategoryId, displayName, displayOrder, isAlipay, isWxPay, needCreateRecord}]} */
    static JsonElement getOfflinePaymentType(Call c)
    {
        c.requireUser();
        JsonArray types = typesOfCategory(OFFLINE_CATEGORY, "id", "displayName", "displayOrder", "isAlipay", "needCreateRecord");
        for (JsonElement t : types)
        {
            t.getAsJsonObject().addProperty("paymentCategoryId", OFFLINE_CATEGORY);
            t.getAsJsonObject().addProperty("isWxPay", false);
        }
        JsonObject out = new JsonObject();
        out.add("paymentTypes", types);
        return out;
    }

    /** {orderPayment:{orderId, paymentTypeId, amount, paymentRemarks}} -> {orderPaymentId}: money collected on site. */
    static JsonElement offlinePayment(Call c)
    {
        JsonObject user = c.requireUser();
        if (!Db.bool(user, "isSiteService"))
        {
            throw new ApiError("只有现场客服可以收款");
        }
        JsonObject in = c.obj("orderPayment");
        JsonObject order = Db.order(Db.integer(in, "orderId"));
        JsonObject type = paymentType(Db.integer(in, "paymentTypeId"));
        if (Db.integer(type, "categoryId") != OFFLINE_CATEGORY)
        {
            throw new ApiError("该支付方式不能线下收款");
        }
        double amount = Db.dbl(in, "amount") == null ? 0 : Db.dbl(in, "amount");
        if (amount <= 0)
        {
            throw new ApiError("收款金额不能为零");
        }
        JsonObject p = insertPayment(order, type, amount, PAID);
        p.addProperty("paymentRemarks", Db.str(in, "paymentRemarks"));
        JsonObject out = new JsonObject();
        out.addProperty("orderPaymentId", p.get("id").getAsInt());
        return out;
    }

    /** {orderId} -> {orderPayments:[{amount, paymentTypeDisplayName}]}: what was paid. */
    static JsonElement displayOrderPayment(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        JsonArray list = new JsonArray();
        for (JsonObject p : Db.where("payments", "orderId", order.get("id").getAsInt()))
        {
            if (Db.integer(p, "status") == PAID)
            {
                list.add(Db.pick(p, "amount", "paymentTypeDisplayName"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("orderPayments", list);
        return out;
    }
}
