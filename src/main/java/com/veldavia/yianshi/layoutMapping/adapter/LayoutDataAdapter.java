/*
 * Collects view-to-field bindings for a layout. add stores one binding per view id, and addJoin
 * stores a format string together with several field bindings. Each map is created on first use
 * and stays null until then, so readers must check for null. A repeated view id replaces the
 * earlier entry in that map.
 */
package com.veldavia.yianshi.layoutMapping.adapter;

import java.util.HashMap;

/**
 * 布局数据绑定模板：控件id -> 模型字段（"字段#格式标志"），或 控件id -> 拼接格式 + 多个字段
 */
public class LayoutDataAdapter {

    //默认绑定
    public HashMap<Integer, String> BindFiledList = null;

    //拼接格式
    public HashMap<Integer, JoinData> BindJoinFiledList = null;

    public static class JoinData {
        public String formatString;
        public String[] data;
    }

    public LayoutDataAdapter() {
    }

    public void add(int viewId, String fieldBinding) {
        if (BindFiledList == null) {
            BindFiledList = new HashMap<Integer, String>();
        }
        BindFiledList.put(viewId, fieldBinding);
    }

    public void addJoin(int viewId, String messageFormat, String... fieldBindings) {
        if (BindJoinFiledList == null) {
            BindJoinFiledList = new HashMap<Integer, JoinData>();
        }
        JoinData joinData = new JoinData();
        joinData.formatString = messageFormat;
        joinData.data = fieldBindings;
        BindJoinFiledList.put(viewId, joinData);
    }
}
