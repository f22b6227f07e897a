/*
 * Shows a single start button under a toolbar and, when it is pressed, asks the hosting
 * DriverLogisticsActivity to swap in another fragment. onCreateView inflates the layout and calls
 * initFrag, which stores the host activity in mActy and registers this fragment as the button's
 * click listener. onClick later relies on that stored mActy, so the fragment only works inside a
 * DriverLogisticsActivity.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.driverLogistics.DriverLogisticsActivity;

public class LogisticsPreTimingFragment extends LogisticsBaseFragment implements View.OnClickListener {

    //======================Override==============================================================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_logistics_pre_timing, container, false);

        // initFrag has to run before the view is returned so that mActy is set before any click
        // can reach onClick.
        initFrag(root);
        return root;
    }

    //======================Override==============================================================================================================================

    //======================Yas Override==========================================================================================================================
    @Override
    public void onClick(View v) {
        // Only the start button is registered with this listener, so it is the only id handled;
        // clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnStartTimingView:
                // The cast assumes the host is a DriverLogisticsActivity; any other host makes the
                // click throw ClassCastException.
                DriverLogisticsActivity acty = (DriverLogisticsActivity) mActy;
                // switch to the timing fragment
                acty.updateActivityFragment(4);
                break;
        }
    }
    //======================Yas Override==========================================================================================================================

    //======================Init==================================================================================================================================
    private void initFrag(View root) {
        // Stored here so that onClick can reach the host activity after creation.
        mActy = (BaseActivity) getActivity();
        setToolbar(root, "现场服务");

        root.findViewById(R.id.btnStartTimingView).setOnClickListener(this);
    }
    //======================Init==================================================================================================================================


}
