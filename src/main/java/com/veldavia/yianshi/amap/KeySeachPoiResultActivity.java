/*
 * Runs a keyword search and hands the chosen place back to the caller. The search button starts an
 * asynchronous query limited to the caller's city, and onPoiSearched pushes the returned list into
 * the PoiResultAdapter that onCreate set on the list view. A tap reads the PoiItem back from that
 * adapter and finishes with RESULT_OK. The up arrow finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package com.veldavia.yianshi.amap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;

import java.util.List;

/**
 * 关键字搜索地点: 在 extra "City" 的城市中按关键字搜索POI, 点选一行后返回该地点的经纬度 ("Latitude", "Longitude").
 */
public class KeySeachPoiResultActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Set once from the caller's "City" extra; it is null when the caller omits that extra.
     */
    private String city;
    private EditText keywordEditText;
    private ListView poiResultListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_seach_poi_result);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("搜索地点");

        city = getIntent().getStringExtra("City");
        keywordEditText = (EditText) findViewById(R.id.keyword_editText);
        poiResultListView = (ListView) findViewById(R.id.poi_result_listview);
        poiResultListView.setAdapter(new PoiResultAdapter());
        poiResultListView.setOnItemClickListener(onPoiResultSelected);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String keyword = keywordEditText.getText().toString().trim();
        // Blank or all-space input shows a hint and starts no search.
        if (keyword.length() == 0) {
            ToastUtil.show(this, "请输入关键字");
            return;
        }
        // The category argument is an empty string, so only the keyword and the city constrain the
        // query.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Only page 0, with up to 20 results, is requested; further pages are never loaded.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The search runs asynchronously, and its result arrives in onPoiSearched on this
        // activity.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Code 0 is success, 27 is shown as a network failure, and any other code is shown to the
        // user as a number.
        if (resultCode == 0) {
            List<PoiItem> list = poiResult.getPois();
            ((PoiResultAdapter) poiResultListView.getAdapter()).updateWithPoiResultList(list);
            // The adapter is refreshed before this check, so an empty result also clears the
            // previous rows.
            if (list.size() == 0) {
                ToastUtil.show(this, "对不起，没有搜索到相关数据！");
            }
        } else if (resultCode == 27) {
            ToastUtil.show(this, "搜索失败,请检查网络连接！");
        } else {
            ToastUtil.show(this, "未知错误，请稍后重试!错误码为: " + resultCode);
        }
    }

    /**
     * This activity starts no detail search, so this callback has nothing to handle.
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail item, int resultCode) {
    }

    AdapterView.OnItemClickListener onPoiResultSelected = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from PoiResultAdapter.getItem, which returns the PoiItem at that
            // position.
            PoiItem poi = (PoiItem) parent.getItemAtPosition(position);
            Intent data = new Intent();
            // The coordinates are returned as double extras for the caller to read with
            // getDoubleExtra.
            data.putExtra("Latitude", poi.getLatLonPoint().getLatitude());
            data.putExtra("Longitude", poi.getLatLonPoint().getLongitude());
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
