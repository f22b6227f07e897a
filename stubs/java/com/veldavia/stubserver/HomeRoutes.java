/*
 * Stand-in backend server (stubs/): what the backend answers the home, settings and share screens:
 * home ads, the web store's token, service orders (one-key call, photo order, cancel, uncompleted),
 * profile and avatar updates; and the pictures and plain pages the home, share and about screens open.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class HomeRoutes
{
    /** Service order status (BizConsts.SERVICE_ORDER_STATUS_*). */
    static final int SERVICE_ORDER_NEW = 10001;
    static final int SERVICE_ORDER_PROCESSING = 10002;
    static final int SERVICE_ORDER_CANCELED = 10004;
    /** One-key call service type (FormatHttpParamsHelper.formatCreateServiceOrderParams). */
    static final int SERVICE_TYPE_CALL = 10001;

    private HomeRoutes()
    {
    }

    static void register()
    {
        StubServer.post("/api/services/app/mobility/home/GetHomeProductAdviseContents", HomeRoutes::getHomeProductAdviseContents);
        StubServer.post("/api/account/authenticate", HomeRoutes::authenticate);
        StubServer.post("/api/services/app/mobility/serviceorder/CreateServiceOrder", HomeRoutes::createServiceOrder);
        StubServer.post("/api/services/app/mobility/serviceorder/CancelServiceOrder", HomeRoutes::cancelServiceOrder);
        StubServer.post("/api/services/app/mobility/serviceorder/GetUncompletedServiceOrders", HomeRoutes::getUncompletedServiceOrders);
        StubServer.post("/api/services/app/user/UpdateUser", HomeRoutes::updateUser);
        StubServer.post("/api/services/app/user/UpdateUserAvatar", HomeRoutes::updateUserAvatar);

        // pictures of the system profile (home buttons, about logo) and of the ads
        String[] pictures = {"go_shopping", "pic_order", "one_step_order", "about_logo"};
        Color[] colors = {new Color(0xFF8F00), new Color(0x43A047), new Color(0xE53935), new Color(0x1E88E5)};
        for (int i = 0; i < pictures.length; i++)
        {
            final Color color = colors[i];
            StubServer.raw("/images/" + pictures[i] + ".png", (ex, body) -> send(ex, 200, "image/png", png(new BitMatrix(96), color)));
        }
        // the share screen's 邀请朋友扫一扫: a QR code of the link in the share text (system profile ShareString)
        StubServer.raw("/images/share_qrcode.png", (ex, body) -> {
            String share = Db.str(Db.findBy("sysProfiles", "paraName", "ShareString"), "paraValue");
            send(ex, 200, "image/png", qrCode(share.substring(share.indexOf("http"))));
        });
        StubServer.raw("/home/adimage", (ex, body) -> {
            JsonObject ad = Db.find("homeAdvises", queryInt(ex, "id"));
            if (ad == null)
            {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            send(ex, 200, "image/png", png(new BitMatrix(96), new Color(Integer.parseInt(Db.str(ad, "color"), 16))));
        });
        // plain pages: the ads' links, the web store (token in the URL fragment), the help page
        StubServer.raw("/home/advise", (ex, body) -> {
            JsonObject ad = Db.find("homeAdvises", queryInt(ex, "id"));
            page(ex, ad == null ? "广告" : Db.str(ad, "title"), ad == null ? "" : Db.str(ad, "description"));
        });
        StubServer.raw("/home/mobilityindex", (ex, body) -> page(ex, "自助商城", "选择产品, 填写收货地址后即可自助下单." + ShipmentRoutes.APP_LOAD));
        StubServer.raw("/help/cjwt", (ex, body) -> page(ex, "常见问题", "一键呼叫: 客服会在一分钟内给您回电, 协助您下单."));
    }

    /** {images:[{title, imagePath, linkUrl}]}, imagePath relative to the server address. */
    static JsonElement getHomeProductAdviseContents(Call c)
    {
        JsonArray images = new JsonArray();
        for (JsonObject ad : Db.list("homeAdvises"))
        {
            JsonObject image = Db.pick(ad, "title", "linkUrl");
            image.addProperty("imagePath", "home/adimage?id=" + ad.get("id").getAsInt());
            images.add(image);
        }
        JsonObject out = new JsonObject();
        out.add("images", images);
        return out;
    }

    /** {usernameOrEmailAddress, password} -> a token of a new session (the web store's login). */
    static JsonElement authenticate(Call c)
    {
        String name = c.str("usernameOrEmailAddress");
        JsonObject user = name == null ? null : Db.findBy("users", "userName", name);
        if (user == null || c.str("password") == null || !c.str("password").equals(Db.str(user, "password")))
        {
            throw new ApiError("用户名或密码错误");
        }
        String cookie = Db.newSession(user.get("id").getAsInt());
        return new JsonPrimitive(cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')));
    }

    /**
     * {serviceType, productId, categoryId, base64Images, customerId} -> a new service order of the
     * current user -> {serviceOrderId, customerId, serviceType, status}.
     */
    static JsonElement createServiceOrder(Call c)
    {
        JsonObject user = c.requireUser();
        JsonArray images = new JsonArray();
        for (JsonElement e : c.arr("base64Images"))
        {
            try
            {
                Base64.getDecoder().decode(e.getAsString());
            }
            catch (IllegalArgumentException bad)
            {
                throw new ApiError("图片格式错误");
            }
            images.add(e.getAsString());
        }
        JsonObject order = new JsonObject();
        order.addProperty("customerId", user.get("id").getAsInt());
        order.addProperty("serviceType", c.integer("serviceType") == null ? SERVICE_TYPE_CALL : c.integer("serviceType"));
        order.addProperty("productId", c.integer("productId"));
        order.addProperty("categoryId", c.integer("categoryId"));
        order.addProperty("status", SERVICE_ORDER_NEW);
        order.addProperty("creationTime", Db.now());
        order.add("base64Images", images);
        Db.insert("serviceOrders", order);
        JsonObject out = Db.pick(order, "customerId", "serviceType", "status");
        out.addProperty("serviceOrderId", order.get("id").getAsInt());
        return out;
    }

    /** {serviceOrderId} -> cancels the current user's new service order -> {serviceOrderId}. */
    static JsonElement cancelServiceOrder(Call c)
    {
        JsonObject user = c.requireUser();
        Integer id = c.integer("serviceOrderId");
        JsonObject order = id == null ? null : Db.find("serviceOrders", id);
        if (order == null || order.get("customerId").getAsInt() != user.get("id").getAsInt())
        {
            throw new ApiError("工单不存在");
        }
        if (order.get("status").getAsInt() != SERVICE_ORDER_NEW)
        {
            throw new ApiError("客服已在处理该工单, 无法取消");
        }
        order.addProperty("status", SERVICE_ORDER_CANCELED);
        JsonObject out = new JsonObject();
        out.addProperty("serviceOrderId", id);
        return out;
    }

    /** {serviceOrders:[{id, customerId, serviceType, status, creationTime}]}: the current user's new and processing orders. */
    static JsonElement getUncompletedServiceOrders(Call c)
    {
        JsonObject user = c.requireUser();
        JsonArray orders = new JsonArray();
        for (JsonObject order : Db.where("serviceOrders", "customerId", user.get("id").getAsInt()))
        {
            int status = order.get("status").getAsInt();
            if (status == SERVICE_ORDER_NEW || status == SERVICE_ORDER_PROCESSING)
            {
                orders.add(Db.pick(order, "id", "customerId", "serviceType", "status", "creationTime"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("serviceOrders", orders);
        return out;
    }

    /** {nickName, gender, company, title, phoneNumber, signature, name}: the current user's profile. */
    static JsonElement updateUser(Call c)
    {
        JsonObject user = c.requireUser();
        for (String field : new String[]{"nickName", "gender", "company", "title", "phoneNumber", "signature", "name"})
        {
            if (c.body.has(field))
            {
                user.add(field, c.body.get(field).deepCopy());
            }
        }
        return null;
    }

    /**
     * {userId, imageBytes (base64 PNG), name, description}: stores the avatar of the current user,
     * served at the server address + "/" + its avatarFilePath ("Avatars/<name>.png"), which it answers.
     */
    static JsonElement updateUserAvatar(Call c)
    {
        JsonObject user = c.requireUser();
        if (c.integer("userId") == null || c.integer("userId") != user.get("id").getAsInt())
        {
            throw new ApiError("只能修改自己的头像");
        }
        final byte[] png;
        try
        {
            png = Base64.getDecoder().decode(c.str("imageBytes"));
        }
        catch (RuntimeException bad)
        {
            throw new ApiError("图片格式错误");
        }
        if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G')
        {
            throw new ApiError("图片格式错误");
        }
        String name = c.str("name") == null ? "avatar_" + user.get("id").getAsInt() : c.str("name");
        final String path = "Avatars/" + name.replaceAll("[^A-Za-z0-9_]", "_") + ".png";
        user.addProperty("avatarFilePath", path);
        user.addProperty("avatarImage", Base64.getEncoder().encodeToString(png));
        StubServer.raw("/" + path, (ex, body) -> {
            JsonObject owner = Db.findBy("users", "avatarFilePath", path);
            if (owner == null || Db.str(owner, "avatarImage") == null)
            {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            send(ex, 200, "image/png", Base64.getDecoder().decode(Db.str(owner, "avatarImage")));
        });
        return new JsonPrimitive(path);
    }

    // ---- raw answers

    private static int queryInt(HttpExchange ex, String key)
    {
        String q = ex.getRequestURI().getQuery();
        for (String part : q == null ? new String[0] : q.split("&"))
        {
            if (part.startsWith(key + "="))
            {
                try
                {
                    return Integer.parseInt(part.substring(key.length() + 1));
                }
                catch (NumberFormatException e)
                {
                    return -1;
                }
            }
        }
        return -1;
    }

    /** The text as a QR code picture. */
    static byte[] qrCode(String text)
    {
        try
        {
            return png(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240), Color.WHITE);
        }
        catch (WriterException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** A picture of the matrix: black where it is set, else the colour (an empty matrix: a plain picture). */
    static byte[] png(BitMatrix matrix, Color color)
    {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++)
        {
            for (int x = 0; x < matrix.getWidth(); x++)
            {
                image.setRGB(x, y, matrix.get(x, y) ? Color.BLACK.getRGB() : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(image, "png", out);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void page(HttpExchange ex, String title, String text) throws IOException
    {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
