/*
 * Stand-in backend server (stubs/): the app start's endpoints: the city list (city service),
 * CheckAppUpdate, GetSysProfilesKv, LoginForApp, GetUsers, SMS verification codes (printed on the
 * console instead of sent), UserRegister, ResetPassword, RepairHxUserInfo.
 */
package com.veldavia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CoreRoutes
{
    /** What GetUsers tells of a user (never the passwords). */
    static final String[] USER_FIELDS = {"id", "userName", "name", "hxUserName", "nickName", "gender", "company",
            "title", "phoneNumber", "signature", "avatarFilePath", "isSiteService"};
    static final int SMS_REGISTER = 1;
    static final int SMS_RESET_PASSWORD = 2;

    private CoreRoutes()
    {
    }

    static void register()
    {
        StubServer.post("/api/services/app/mobility/multicity", CoreRoutes::multicity);
        StubServer.post("/api/services/app/mobility/home/CheckAppUpdate", CoreRoutes::checkAppUpdate);
        StubServer.post("/api/services/app/mobility/home/GetSysProfilesKv", CoreRoutes::getSysProfilesKv);
        StubServer.post("/Account/LoginForApp", CoreRoutes::loginForApp);
        StubServer.post("/api/services/app/user/GetUsers", CoreRoutes::getUsers);
        StubServer.post("/api/services/app/user/SendSmsVerificationCode", CoreRoutes::sendSmsVerificationCode);
        StubServer.post("/api/services/app/user/UserRegister", CoreRoutes::userRegister);
        StubServer.post("/api/services/app/user/ResetPassword", CoreRoutes::resetPassword);
        StubServer.post("/api/services/app/user/RepairHxUserInfo", CoreRoutes::repairHxUserInfo);
    }

    /** {isFound, cityServerAddresses:[{id, cityName, serverAddress, eStoreAddress}]} */
    static JsonElement multicity(Call c)
    {
        JsonArray cities = new JsonArray();
        for (JsonObject city : Db.list("cities"))
        {
            cities.add(Db.pick(city, "id", "cityName", "serverAddress", "eStoreAddress"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("isFound", cities.size() > 0);
        out.add("cityServerAddresses", cities);
        return out;
    }

    /** An update is offered when settings.newAppVersion is newer than appVersion; required only when settings.updateRequired. */
    static JsonElement checkAppUpdate(Call c)
    {
        JsonObject s = Db.settings();
        boolean required = Db.bool(s, "updateRequired");
        String newVersion = Db.str(s, "newAppVersion");
        JsonObject out = new JsonObject();
        out.addProperty("hasUpdate", required || compareVersions(newVersion, c.str("appVersion")) > 0);
        out.addProperty("updateRequired", required);
        out.addProperty("serviceVersion", Db.str(s, "serviceVersion"));
        out.addProperty("newAppVersion", newVersion);
        out.addProperty("newAppDownloadUrl", Db.str(s, "newAppDownloadUrl"));
        return out;
    }

    static int compareVersions(String a, String b)
    {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0)
            {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i)
    {
        try
        {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** {sysProfiles:[{paraName, paraValue}]} */
    static JsonElement getSysProfilesKv(Call c)
    {
        JsonArray profiles = new JsonArray();
        for (JsonObject p : Db.list("sysProfiles"))
        {
            profiles.add(Db.pick(p, "paraName", "paraValue"));
        }
        JsonObject out = new JsonObject();
        out.add("sysProfiles", profiles);
        return out;
    }

    /** {usernameOrEmailAddress, password, ...} -> session cookie + {hxUserName, hxPassword, referrerCode, pointsBalance} */
    static JsonElement loginForApp(Call c)
    {
        String name = c.str("usernameOrEmailAddress");
        JsonObject user = name == null ? null : Db.findBy("users", "userName", name);
        if (user == null && name != null)
        {
            user = Db.findBy("users", "phoneNumber", name);
        }
        if (user == null && name != null)
        {
            user = Db.findBy("users", "emailAddress", name);
        }
        String password = c.str("password");
        if (user == null || password == null || !password.equals(Db.str(user, "password")))
        {
            throw new ApiError("用户名或密码错误");
        }
        c.login(user);
        JsonObject out = Db.pick(user, "hxUserName", "hxPassword", "referrerCode", "pointsBalance");
        if (!out.has("pointsBalance"))
        {
            out.addProperty("pointsBalance", 0);
        }
        return out;
    }

    /** {hxUserNameList:["<hx>=", ...]} -> {items:[user...]}; unknown names are left out. */
    static JsonElement getUsers(Call c)
    {
        JsonArray items = new JsonArray();
        for (JsonElement e : c.arr("hxUserNameList"))
        {
            JsonObject user = e.isJsonNull() ? null : userByHxName(e.getAsString());
            if (user != null)
            {
                JsonObject item = Db.pick(user, USER_FIELDS);
                if (!items.contains(item))
                {
                    items.add(item);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** The user of an HX name, given with or without its trailing "=". */
    static JsonObject userByHxName(String hxName)
    {
        JsonObject user = Db.findBy("users", "hxUserName", hxName);
        return user != null ? user : Db.findBy("users", "hxUserName", hxName + "=");
    }

    /** {phoneNumber, sendType: 1 register / 2 reset password}; keeps the code and prints it (the SMS gateway). */
    static JsonElement sendSmsVerificationCode(Call c)
    {
        String phone = c.str("phoneNumber");
        Integer sendType = c.integer("sendType");
        if (phone == null || phone.trim().isEmpty())
        {
            throw new ApiError("手机号不能为空");
        }
        boolean known = Db.findBy("users", "phoneNumber", phone) != null;
        if (sendType != null && sendType == SMS_REGISTER && known)
        {
            throw new ApiError("该手机号已注册");
        }
        if (sendType != null && sendType == SMS_RESET_PASSWORD && !known)
        {
            throw new ApiError("该手机号未注册");
        }
        String code = String.format("%06d", Db.RANDOM.nextInt(1000000));
        JsonObject sent = new JsonObject();
        sent.addProperty("code", code);
        sent.addProperty("sendType", sendType);
        sent.addProperty("sendTime", Db.now());
        Db.smsCodes.put(phone, sent);
        System.out.println("stub server SMS to " + phone + ": 您的验证码是 " + code);
        return null;
    }

    /** The code must be the last one sent to the phone for this purpose; it is used up. */
    private static void useSmsCode(String phone, String code, int sendType)
    {
        JsonObject sent = phone == null ? null : Db.smsCodes.get(phone);
        if (sent == null || !sent.get("code").getAsString().equals(code)
                || sent.get("sendType").isJsonNull() || sent.get("sendType").getAsInt() != sendType)
        {
            throw new ApiError("验证码错误");
        }
        Db.smsCodes.remove(phone);
    }

    /** {phoneNumber, smsVerificationCode, password, nickName, referrerPhoneOrCode} -> {hxUserName, hxPassword} */
    static JsonElement userRegister(Call c)
    {
        String phone = c.str("phoneNumber");
        if (phone == null || Db.findBy("users", "phoneNumber", phone) != null)
        {
            throw new ApiError("该手机号已注册");
        }
        useSmsCode(phone, c.str("smsVerificationCode"), SMS_REGISTER);
        String referrer = c.str("referrerPhoneOrCode");
        JsonObject referrerUser = null;
        if (referrer != null && !referrer.trim().isEmpty())
        {
            referrerUser = Db.findBy("users", "phoneNumber", referrer.trim());
            if (referrerUser == null)
            {
                referrerUser = Db.findBy("users", "referrerCode", referrer.trim());
            }
            if (referrerUser == null)
            {
                throw new ApiError("推荐人不存在");
            }
        }
        int id = Db.nextId("users");
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("userName", phone);
        user.addProperty("phoneNumber", phone);
        user.addProperty("password", c.str("password"));
        user.addProperty("name", c.str("nickName"));
        user.addProperty("nickName", c.str("nickName"));
        user.addProperty("hxUserName", "yas" + id + "=");
        user.addProperty("hxPassword", Long.toHexString(Db.RANDOM.nextLong()));
        user.addProperty("referrerCode", String.format("YAS%04d", id));
        if (referrerUser != null)
        {
            user.addProperty("referrerUserId", referrerUser.get("id").getAsInt());
        }
        user.addProperty("pointsBalance", 0);
        user.addProperty("isSiteService", false);
        user.addProperty("creationTime", Db.now());
        Db.insert("users", user);
        return Db.pick(user, "hxUserName", "hxPassword");
    }

    /** {phoneNumber, smsVerificationCode, password} -> {} (the app needs an object) */
    static JsonElement resetPassword(Call c)
    {
        String phone = c.str("phoneNumber");
        JsonObject user = phone == null ? null : Db.findBy("users", "phoneNumber", phone);
        if (user == null)
        {
            throw new ApiError("该手机号未注册");
        }
        useSmsCode(phone, c.str("smsVerificationCode"), SMS_RESET_PASSWORD);
        user.addProperty("password", c.str("password"));
        return new JsonObject();
    }

    /** {userName: HX name, password: HX password}: the backend re-creates the user's chat account; here it checks the pair and notes the repair. */
    static JsonElement repairHxUserInfo(Call c)
    {
        String hxName = c.str("userName");
        JsonObject user = hxName == null ? null : userByHxName(hxName);
        if (user == null || !String.valueOf(Db.str(user, "hxPassword")).equals(c.str("password")))
        {
            throw new ApiError("用户不存在或密码错误");
        }
        user.addProperty("hxRepairTime", Db.now());
        return new JsonObject();
    }
}
