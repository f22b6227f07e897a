/*
 * A set of stateless static helpers. They validate passwords and phone numbers, read JSON fields
 * with fallbacks, and start AsyncTasks on the parallel pool. They also build per-order chat group
 * names, format amounts, quantities and Calendars as text, and parse .NET date strings and
 * "name:value" attribute text.
 */
package com.veldavia.yianshi.utils;

import android.os.AsyncTask;

import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具: 输入校验, JSON 安全读取, 金额/数量/日期格式化, 环信群组名.
 */
public class Utils {

    /**
     * 密码为 6 到 16 位, 不含空白字符.
     */
    public static boolean checkPasswordValid(String password) {
        // String.matches must match the whole string, so any whitespace, or a length outside 6 to
        // 16, fails.
        return password != null && password.matches("\\S{6,16}");
    }

    /**
     * 11 位手机号, 1 开头.
     */
    public static boolean isPhoneNO(String phoneNumber) {
        // A leading 1, a second digit from 3 to 9, then nine more digits, for 11 in total;
        // surrounding spaces are trimmed before the check.
        return phoneNumber != null && phoneNumber.trim().matches("1[3-9]\\d{9}");
    }

    /**
     * 缺少该键时返回 def; 值为 JSON null 时返回 null.
     */
    public static String getSafeString(JSONObject json, String key, String def) {
        try {
            // A null JSONObject also yields def.
            if (json == null || !json.has(key)) {
                return def;
            }
            if (json.isNull(key)) {
                return null;
            }
            return json.getString(key);
        } catch (JSONException e) {
            return def;
        }
    }

    /**
     * Any failure, such as a null object, a missing key or a value that cannot be converted,
     * returns def instead of throwing.
     */
    public static boolean getSafeBoolean(JSONObject json, String key, boolean def) {
        try {
            return json.getBoolean(key);
        } catch (Exception e) {
            return def;
        }
    }

    public static double getSafeDouble(JSONObject json, String key, double def) {
        try {
            return json.getDouble(key);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getSafeInt(JSONObject json, String key, int def) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 在线程池中并行执行, 不被其他 AsyncTask 排队阻塞.
     */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // Plain execute() would run tasks one after another on a serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * 每个订单一个环信群组, 群组名由订单号和订单 id 组成; 两种写法对同一订单得到同一名字.
     */
    public static String generateHxGroupNameByOrder(OrderDisplayDto order) {
        return generateHxGroupNameByOrder(order.getId(), order.getOrderNumber());
    }

    public static String generateHxGroupNameByOrder(int orderId, String orderNumber) {
        // Example: orderId 45 and orderNumber "A123" give "A123_45".
        return orderNumber + "_" + orderId;
    }

    /**
     * 本地头像文件名 (不含扩展名).
     */
    public static String formatUserAvatarFileName(YASUserInfoWithHXUser user) {
        return "avatar_" + user.getYasUserId();
    }

    /**
     * 金额, 带单位: "¥12.50".
     */
    public static String formatDecimalAsAmount(double amount) {
        return "¥" + formatDecimalAsAmountWithoutUnit(amount);
    }

    /**
     * 金额, 两位小数, 不带单位: "12.50".
     */
    public static String formatDecimalAsAmountWithoutUnit(double amount) {
        // DecimalFormat rounds half-even by default and always shows two decimals: 12.5 becomes
        // "12.50" and 3 becomes "3.00".
        return new DecimalFormat("0.00").format(amount);
    }

    public static String formatDoubleAsAmount(double amount) {
        return formatDecimalAsAmountWithoutUnit(amount);
    }

    /**
     * 数量, 最多两位小数: 12.5, 0.
     */
    public static String formatDecimalAsQty(double qty) {
        // Trailing zeros are dropped: 12.50 becomes "12.5" and 3.0 becomes "3".
        return new DecimalFormat("0.##").format(qty);
    }

    /**
     * 金额最多两位小数, 多出的位数被舍去; 调用者比较返回值与原值判断输入是否合法.
     */
    public static double isLegalAmount(double amount) {
        // valueOf goes through the decimal string, so 0.1 stays exactly 0.1; 12.345 becomes 12.34,
        // which differs from the input, while 12.3 comes back unchanged.
        return BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static String calendarToString(Calendar calendar) {
        return format(calendar, "yyyy-MM-dd HH:mm");
    }

    public static String calendarToDateString(Calendar calendar) {
        return format(calendar, "yyyy-MM-dd");
    }

    public static String calendarToTimeString(Calendar calendar) {
        return format(calendar, "HH:mm");
    }

    private static String format(Calendar calendar, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Formats in the Calendar's own time zone rather than the device default, so the shown
        // wall-clock time matches the Calendar's fields.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * C# (.NET) 日期字符串转 Calendar: "/Date(1462000000000)/" 或 "2016-05-12T10:20:30.123".
     */
    public static Calendar convertCShapeStringToCalendar(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The first group takes only the signed millisecond count; [^)]* skips any offset suffix,
        // so "/Date(1462000000000+0800)/" uses 1462000000000 unchanged as UTC epoch time.
        Matcher m = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/").matcher(date);
        if (m.matches()) {
            calendar.setTimeInMillis(Long.parseLong(m.group(1)));
            return calendar;
        }
        // Removes fractional seconds, so "2016-05-12T10:20:30.123" becomes "...T10:20:30" and fits
        // the pattern below.
        String plain = date.replaceAll("\\.\\d+", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        // A trailing Z is read as UTC; a string without it is read in the device's default time
        // zone.
        if (plain.endsWith("Z")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            plain = plain.substring(0, plain.length() - 1);
        }
        calendar.setTime(format.parse(plain));
        return calendar;
    }

    /**
     * 商品属性描述 "名称:值" 每行一项 (行以 "\r\n" 分隔), 转为 名称 -> 值; 描述为空时返回空表.
     */
    public static HashMap<String, String> convertAttributeDescriptionToHashMap(String attributeDescription) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (attributeDescription == null) {
            return map;
        }
        // Accepts both \r\n and bare \n line endings.
        for (String line : attributeDescription.split("\r?\n")) {
            int index = line.indexOf(':');
            // The split is at the first colon, so values may contain colons; lines without a
            // colon, or with an empty name, are skipped, and a repeated name keeps its last value.
            if (index > 0) {
                map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        }
        return map;
    }
}
