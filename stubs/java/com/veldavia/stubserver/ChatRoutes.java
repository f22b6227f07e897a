/*
 * Stand-in backend server (stubs/): the chat area's endpoints: an order's chat group id
 * (GetHXGroupIdByOrderIdAndGroupName), linking users to an order (CreateUserOrder, DeleteuserOrder,
 * table userOrders), shipment permissions (GetShipmentPermissions, CreateShipmentPermission,
 * DeleteShipmentPermission) and finding a user to add (FindUser).
 * The chat service itself is the app's in-process stand-in: it makes a group the first time an id
 * is fetched and names it after that id, and the app finds an order's group by the name it builds,
 * so the id handed out for an order is the group name the app sent for it.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ChatRoutes
{
    private ChatRoutes()
    {
    }

    static void register()
    {
        StubServer.post("/api/services/app/user/GetHXGroupIdByOrderIdAndGroupName", ChatRoutes::getHxGroupId);
        StubServer.post("/api/services/app/user/FindUser", ChatRoutes::findUser);
        StubServer.post("/api/services/app/mobility/order/CreateUserOrder", ChatRoutes::createUserOrder);
        StubServer.post("/api/services/app/mobility/order/DeleteuserOrder", ChatRoutes::deleteUserOrder);
        StubServer.post("/api/services/app/mobility/shipment/GetShipmentPermissions", ChatRoutes::getShipmentPermissions);
        StubServer.post("/api/services/app/mobility/shipment/CreateShipmentPermission", ChatRoutes::createShipmentPermission);
        StubServer.post("/api/services/app/mobility/shipment/DeleteShipmentPermission", ChatRoutes::deleteShipmentPermission);
    }

    /** {groupName, orderId} -> {groupId}: one group per order, kept in hxGroups. */
    static JsonElement getHxGroupId(Call c)
    {
        c.requireUser();
        JsonObject order = Db.order(c.integer("orderId"));
        String groupName = c.str("groupName");
        if (groupName == null || groupName.isEmpty())
        {
            throw new ApiError("群组名不能为空");
        }
        JsonObject group = Db.findBy("hxGroups", "orderId", order.get("id").getAsInt());
        if (group == null)
        {
            group = new JsonObject();
            group.add("orderId", order.get("id"));
            group.addProperty("groupName", groupName);
            group.addProperty("groupId", groupName);
            Db.insert("hxGroups", group);
        }
        JsonObject out = new JsonObject();
        out.add("groupId", group.get("groupId"));
        return out;
    }

    /** {phoneNumberOrNickName} -> {items:[user]}: the phone number, or a part of the nick name. */
    static JsonElement findUser(Call c)
    {
        c.requireUser();
        String key = c.str("phoneNumberOrNickName");
        JsonArray items = new JsonArray();
        for (JsonObject user : Db.list("users"))
        {
            String nickName = Db.str(user, "nickName");
            if (key != null && !key.isEmpty() && (key.equals(Db.str(user, "phoneNumber")) || (nickName != null && nickName.contains(key))))
            {
                items.add(Db.pick(user, CoreRoutes.USER_FIELDS));
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** {userOrder:{orderId, userId}}: the user now takes part in the order. */
    static JsonElement createUserOrder(Call c)
    {
        c.requireUser();
        JsonObject userOrder = c.obj("userOrder");
        if (userOrder == null)
        {
            throw new ApiError("参数错误");
        }
        int orderId = Db.order(Db.integer(userOrder, "orderId")).get("id").getAsInt();
        int userId = user(Db.integer(userOrder, "userId")).get("id").getAsInt();
        if (row("userOrders", orderId, userId) != null)
        {
            throw new ApiError("该用户已在项目群中");
        }
        Db.insert("userOrders", link(orderId, userId));
        return null;
    }

    /** {userId, orderId}: the user no longer takes part in the order. */
    static JsonElement deleteUserOrder(Call c)
    {
        c.requireUser();
        remove("userOrders", c.integer("orderId"), c.integer("userId"), "该用户不在项目群中");
        return null;
    }

    /** {orderId} -> {shipmentPermissions:[{id, orderId, userId}]} */
    static JsonElement getShipmentPermissions(Call c)
    {
        c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject row : Db.where("shipmentPermissions", "orderId", Db.order(c.integer("orderId")).get("id").getAsInt()))
        {
            list.add(row.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("shipmentPermissions", list);
        return out;
    }

    /** {orderId, userId}: the user may now ship for the order. */
    static JsonElement createShipmentPermission(Call c)
    {
        c.requireUser();
        int orderId = Db.order(c.integer("orderId")).get("id").getAsInt();
        int userId = user(c.integer("userId")).get("id").getAsInt();
        if (row("shipmentPermissions", orderId, userId) != null)
        {
            throw new ApiError("该用户已有发货权限");
        }
        Db.insert("shipmentPermissions", link(orderId, userId));
        return null;
    }

    /** {userId, orderId} */
    static JsonElement deleteShipmentPermission(Call c)
    {
        c.requireUser();
        remove("shipmentPermissions", c.integer("orderId"), c.integer("userId"), "该用户没有发货权限");
        return null;
    }

    private static JsonObject user(Integer id)
    {
        JsonObject user = id == null ? null : Db.find("users", id);
        if (user == null)
        {
            throw new ApiError("用户不存在");
        }
        return user;
    }

    private static JsonObject link(int orderId, int userId)
    {
        JsonObject row = new JsonObject();
        row.addProperty("orderId", orderId);
        row.addProperty("userId", userId);
        return row;
    }

    static JsonObject row(String table, Integer orderId, Integer userId)
    {
        for (JsonObject row : Db.where(table, "orderId", orderId))
        {
            if (Db.integer(row, "userId").equals(userId))
            {
                return row;
            }
        }
        return null;
    }

    private static void remove(String table, Integer orderId, Integer userId, String notFound)
    {
        JsonObject row = orderId == null || userId == null ? null : row(table, orderId, userId);
        if (row == null)
        {
            throw new ApiError(notFound);
        }
        List<JsonObject> rows = Db.list(table);
        rows.remove(row);
    }
}
