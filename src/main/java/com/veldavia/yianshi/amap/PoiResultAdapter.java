/*
 * Backs a list of PoiItem rows with an internal copy of the list passed to
 * updateWithPoiResultList, plus an optional highlighted index. Both setters call
 * notifyDataSetChanged, so the list redraws whenever either changes. getView reuses convertView
 * when it is given one and sets text and background on every call, so recycled rows never keep
 * stale content.
 */
package com.veldavia.yianshi.amap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.veldavia.yianshi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * POI搜索结果列表: 每行显示名称和地址, 当前选中的行高亮. 列表中可以有 null (逆地理编码失败时的首行), 显示为空行.
 */
public class PoiResultAdapter extends BaseAdapter {

    private List<PoiItem> mPoiItems = new ArrayList<PoiItem>();
    /**
     * -1 means no row is highlighted, since no position can equal it.
     */
    private int mSelectedIndex = -1;

    public PoiResultAdapter() {
    }

    /** 复制一份, 调用者之后修改自己的列表不影响显示 */
    public void updateWithPoiResultList(List<PoiItem> list) {
        mPoiItems = new ArrayList<PoiItem>(list);
        notifyDataSetChanged();
    }

    /**
     * Any index is accepted; one outside 0 to getCount()-1 simply highlights nothing.
     */
    public void setCurrentSelectedPioResultIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPoiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mPoiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_result, parent, false);
        }
        PoiItem item = mPoiItems.get(position);
        ((TextView) convertView.findViewById(R.id.poi_title_textView)).setText(item == null ? "" : item.getTitle());
        ((TextView) convertView.findViewById(R.id.poi_snippet_textView)).setText(item == null ? "" : item.getSnippet());
        // The background is reset on every bind, so a recycled row that was highlighted returns to
        // the normal colour.
        convertView.setBackgroundResource(position == mSelectedIndex ? R.color.maps_poi_selected_background
                : R.color.btn_white_normal);
        return convertView;
    }
}
