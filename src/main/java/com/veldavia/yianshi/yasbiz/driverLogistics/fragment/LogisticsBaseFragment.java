package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;

/**
 * 物流接单各页面的基类：宿主activity和标题栏
 */
public class LogisticsBaseFragment extends Fragment {

    protected BaseActivity mActy;

    protected void setToolbar(View root, String title) {
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        mActy.setSupportActionBar(toolbar);
        mActy.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
