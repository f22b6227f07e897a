/*
 * Inflates a fixed group layout and adds no behaviour of its own, so everything it shows comes
 * from that layout resource.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.R;

public class OrderProccessingGroupFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's root parameters are not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_order_proccessing_group, null);


        return view;
    }
}
