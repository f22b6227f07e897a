/*
 * Stand-in backend server (stubs/): the backend's wallet: points, a driver's income, commissions, bank card.
 * Every figure is summed from the ledgers: "points" (one row per change: userId, source, actionType
 * +1/-1, total, createDate, orderId), "incomes" (a driver's shipment fees, type 1, and withdrawals,
 * type 2: driverId, amount, shipment fields) and "distributionCommissions" (userId, subordinateUserId,
 * order fields, commission). "bankAccounts" holds one card per user.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WalletRoutes
{
    static final int INCOME_SHIPMENT_FEE = 1;
    static final int INCOME_WITHDRAWAL = 2;
    /** GetMyWalletDetail pointCategory: 0 every change, 1 the gains, 2 the spendings. */
    static final int POINTS_GAINED = 1;
    static final int POINTS_SPENT = 2;
    static final String[] SHIPMENT_FIELDS = {"driverId", "orderId", "orderShipAddress", "shipmentId", "shipmentTrackId",
            "shipmentTrackNumber", "shipmentQuantity", "shipmentStartTime", "shipmentTimeInSeconds", "shipmentDistance",
            "unloadLocationCount", "customerReviewRating", "customerReview", "customerReviewTime", "finishReviewTime"};

    private WalletRoutes()
    {
    }

    static void register()
    {
        StubServer.post("/api/services/app/mobility/user/GetMyWalletSummary", WalletRoutes::getMyWalletSummary);
        StubServer.post("/api/services/app/mobility/user/GetMyWalletDetail", WalletRoutes::getMyWalletDetail);
        StubServer.post("/api/services/app/mobility/user/GetDistributionIncomeDetail", WalletRoutes::getDistributionIncomeDetail);
        StubServer.post("/api/services/app/mobility/user/GetUserBankAccount", WalletRoutes::getUserBankAccount);
        StubServer.post("/api/services/app/mobility/user/BindUserBankAccount", WalletRoutes::bindUserBankAccount);
    }

    /** {pointsSummary, incomeSummary, distributionIncomeSummary} */
    static JsonElement getMyWalletSummary(Call c)
    {
        int userId = c.requireUser().get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.add("pointsSummary", pointsSummary(userId));
        out.add("incomeSummary", incomeSummary(userId));
        JsonObject distribution = new JsonObject();
        distribution.addProperty("userId", userId);
        double commission = 0;
        for (JsonObject row : Db.where("distributionCommissions", "userId", userId))
        {
            commission += row.get("commission").getAsDouble();
        }
        distribution.addProperty("accumulativeDistributionIncome", Db.round(commission));
        out.add("distributionIncomeSummary", distribution);
        return out;
    }

    static JsonObject pointsSummary(int userId)
    {
        int gained = 0;
        int spent = 0;
        for (JsonObject row : Db.where("points", "userId", userId))
        {
            if (row.get("actionType").getAsInt() > 0)
            {
                gained += row.get("total").getAsInt();
            }
            else
            {
                spent += row.get("total").getAsInt();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", userId);
        out.addProperty("pointsBalance", gained - spent);
        out.addProperty("accumulativePoints", gained);
        out.addProperty("exchangedPoints", spent);
        return out;
    }

    static JsonObject incomeSummary(int userId)
    {
        double fees = 0;
        double withdrawn = 0;
        int tracks = 0;
        for (JsonObject row : Db.where("incomes", "driverId", userId))
        {
            if (row.get("type").getAsInt() == INCOME_WITHDRAWAL)
            {
                withdrawn += row.get("amount").getAsDouble();
            }
            else
            {
                fees += row.get("amount").getAsDouble();
                tracks++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", userId);
        out.addProperty("incomeBalance", Db.round(fees - withdrawn));
        out.addProperty("accumulativeIncome", Db.round(fees));
        out.addProperty("exchangedIncome", Db.round(withdrawn));
        out.addProperty("totalShipmentTrackCount", tracks);
        return out;
    }

    /**
     * {includePointsDetails, pointCategory, includeIncomeDetails, shipmentFeeStartDate, shipmentFeeEndDate}
     * -> {pageSize, pointsDetal:{points:[...]}, incomeDetail:{summary, week figures, driverShipmentDetails:[...]}}, newest first.
     */
    static JsonElement getMyWalletDetail(Call c)
    {
        int userId = c.requireUser().get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("pageSize", c.integer("pageSize"));
        if (c.bool("includePointsDetails"))
        {
            int category = c.integer("pointCategory") == null ? 0 : c.integer("pointCategory");
            JsonArray points = new JsonArray();
            for (JsonObject row : newestFirst(Db.where("points", "userId", userId), "createDate"))
            {
                int action = row.get("actionType").getAsInt();
                if (category == POINTS_GAINED && action < 0 || category == POINTS_SPENT && action > 0)
                {
                    continue;
                }
                points.add(Db.pick(row, "source", "actionType", "total", "createDate", "orderId"));
            }
            JsonObject detail = new JsonObject();
            detail.add("points", points);
            out.add("pointsDetal", detail);
        }
        if (c.bool("includeIncomeDetails"))
        {
            String start = c.str("shipmentFeeStartDate");
            String end = c.str("shipmentFeeEndDate");
            JsonObject detail = incomeSummary(userId);
            JsonArray shipments = new JsonArray();
            double total = 0;
            double ratings = 0;
            int rated = 0;
            for (JsonObject row : newestFirst(Db.where("incomes", "driverId", userId), "shipmentStartTime"))
            {
                String time = Db.str(row, "shipmentStartTime");
                if (row.get("type").getAsInt() != INCOME_SHIPMENT_FEE
                        || start != null && time.compareTo(start) < 0 || end != null && time.compareTo(end) > 0)
                {
                    continue;
                }
                JsonObject shipment = Db.pick(row, SHIPMENT_FIELDS);
                shipment.addProperty("shipmentFeeId", row.get("id").getAsInt());
                shipment.add("shipmentFeeAmount", row.get("amount"));
                shipments.add(shipment);
                total += row.get("amount").getAsDouble();
                if (Db.integer(row, "customerReviewRating") != null)
                {
                    ratings += Db.integer(row, "customerReviewRating");
                    rated++;
                }
            }
            detail.addProperty("shipmentFeeStartDate", start);
            detail.addProperty("shipmentFeeEndDate", end);
            detail.addProperty("weekShipmentTrackCount", shipments.size());
            detail.addProperty("weekTotalIncome", Db.round(total));
            detail.addProperty("weekAverageCustomerRating", rated == 0 ? 0 : Db.round(ratings / rated));
            detail.addProperty("totalCount", shipments.size());
            detail.add("driverShipmentDetails", shipments);
            out.add("incomeDetail", detail);
        }
        return out;
    }

    /** {currentPage (from 1), pageSize} -> {totalCount, totalPage, distributionCommissions:[...]}, newest first. */
    static JsonElement getDistributionIncomeDetail(Call c)
    {
        int userId = c.requireUser().get("id").getAsInt();
        int page = c.integer("currentPage") == null ? 1 : Math.max(1, c.integer("currentPage"));
        int size = c.integer("pageSize") == null ? 50 : Math.max(1, c.integer("pageSize"));
        List<JsonObject> rows = newestFirst(Db.where("distributionCommissions", "userId", userId), "creationTime");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
        {
            JsonObject row = rows.get(i);
            JsonObject item = Db.pick(row, "id", "userId", "subordinateUserId", "commission", "orderAmount", "orderNumber",
                    "orderCreationTime", "orderSourceType", "creationTime", "remark");
            JsonObject subordinate = Db.find("users", row.get("subordinateUserId").getAsInt());
            item.addProperty("subordinateUserName", Db.str(subordinate, "name"));
            item.addProperty("subordinateUserNickName", Db.str(subordinate, "nickName"));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", rows.size());
        out.addProperty("totalPage", (rows.size() + size - 1) / size);
        out.add("distributionCommissions", items);
        return out;
    }

    /** {userBankAccount:{accountHolder, bankName, accountNumber}} or {userBankAccount:null} */
    static JsonElement getUserBankAccount(Call c)
    {
        JsonObject account = Db.findBy("bankAccounts", "userId", c.requireUser().get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.add("userBankAccount", account == null ? JsonNull.INSTANCE : Db.pick(account, "accountHolder", "bankName", "accountNumber"));
        return out;
    }

    /** {userBankAccount:{accountHolder, bankName, accountNumber}}: the current user's card, replaced. */
    static JsonElement bindUserBankAccount(Call c)
    {
        int userId = c.requireUser().get("id").getAsInt();
        JsonObject in = c.obj("userBankAccount");
        String holder = Db.str(in, "accountHolder");
        String bank = Db.str(in, "bankName");
        String number = Db.str(in, "accountNumber");
        if (holder == null || holder.trim().isEmpty() || bank == null || bank.trim().isEmpty())
        {
            throw new ApiError("持卡人姓名和开户行不能为空");
        }
        if (number == null || !number.trim().matches("[0-9]{12,19}"))
        {
            throw new ApiError("储蓄卡账号应为12到19位数字");
        }
        JsonObject account = Db.findBy("bankAccounts", "userId", userId);
        if (account == null)
        {
            account = new JsonObject();
            account.addProperty("userId", userId);
            Db.insert("bankAccounts", account);
        }
        account.addProperty("accountHolder", holder.trim());
        account.addProperty("bankName", bank.trim());
        account.addProperty("accountNumber", number.trim());
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String dateField)
    {
        List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
        // dates are "yyyy-MM-dd'T'HH:mm:ss": the text order is the time order
        Collections.sort(sorted, (a, b) -> String.valueOf(Db.str(b, dateField)).compareTo(String.valueOf(Db.str(a, dateField))));
        return sorted;
    }
}
