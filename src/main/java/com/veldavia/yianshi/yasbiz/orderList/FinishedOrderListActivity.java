/*
 * Shows the finished-orders screen: sets up the toolbar with an up arrow and a centered title,
 * then puts a new OrderListFragment, switched out of in-progress mode, into the list container.
 */
package com.veldavia.yianshi.yasbiz.orderList;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;

/**
 * 已完成的订单列表: 与进行中的订单列表同一个 OrderListFragment, 只是请求已完成订单.
 */
public class FinishedOrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle(getString(R.string.finished_orders));

        // isInProgress is not saved by the fragment, so a fresh one is set up every time.
        OrderListFragment fragment = new OrderListFragment();
        fragment.setIsInProgress(false);
        // replace rather than add, so that when the activity is recreated, the fragment restored
        // into the container is swapped for this fresh one instead of two lists stacking.
        getSupportFragmentManager().beginTransaction().replace(R.id.order_list_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this activity, returning to whatever screen started
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
