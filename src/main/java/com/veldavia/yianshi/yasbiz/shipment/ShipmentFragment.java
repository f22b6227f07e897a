/*
 * Shows in-progress shipments as swipeable pages, one ShipmentItemFragment per ShipmentViewDto,
 * with a circle indicator following the current page. A list given to setShipmentViewDtoList is
 * kept and pushed into the pager adapter, at once if the adapter exists or on the next onResume.
 * Each update rebuilds every page, and each page's trace events are relayed to the callback set on
 * this fragment.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utilViews.viewpagerindicator.CirclePageIndicator;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetInprogressShipments.ShipmentViewDto;

import java.util.ArrayList;

public class ShipmentFragment extends Fragment{
    private ShipmentFragmentCallback callback;
    private ShipmentTabsAdapter shipmentTabsAdapter;
    /**
     * Null until the host supplies a list; kept here so a list that arrives before onCreateView
     * builds the adapter is not lost.
     */
    private ArrayList<ShipmentViewDto> shipmentViewDtoList;

    public ShipmentFragment() {

    }

    public void setCallback(ShipmentFragmentCallback cb) {
        callback = cb;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shipment, null);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        shipmentTabsAdapter = new ShipmentTabsAdapter(getChildFragmentManager());


        ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager);

        viewPager.setAdapter(shipmentTabsAdapter);

        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        return v;
    }
    public void setShipmentViewDtoList(ArrayList<ShipmentViewDto> shipmentViewDtoList) {
        this.shipmentViewDtoList = shipmentViewDtoList;

        // Before onCreateView the adapter is still null, so the stored list is applied later from
        // onResume.
        if (shipmentTabsAdapter != null) {
            shipmentTabsAdapter.updateWithShipmentList(shipmentViewDtoList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored list, once one has been set, every time the fragment resumes.
        if (shipmentViewDtoList != null) {
            shipmentTabsAdapter.updateWithShipmentList(shipmentViewDtoList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    private void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    //Shipment PageAdapter
    private class ShipmentTabsAdapter extends FragmentStatePagerAdapter {


        /**
         * Starts empty so getCount returns 0 and no page is built before a list arrives;
         * updateWithShipmentList swaps in the caller's list reference.
         */
        private ArrayList<ShipmentViewDto> shipmentList;

        public ShipmentTabsAdapter(FragmentManager fm) {
            super(fm);
            shipmentList = new ArrayList<ShipmentViewDto>();

        }

        public void updateWithShipmentList(ArrayList<ShipmentViewDto> list) {
            shipmentList = list;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns a page it already holds or a new one from getItem, so the
            // data and 1-based number are set again here; for example, position 2 gets the third
            // entry labelled as task 3.
            ShipmentItemFragment fragment = (ShipmentItemFragment) super.instantiateItem(container, position);
            fragment.setShipmentItem(shipmentList.get(position), position + 1);
            return fragment;
        }

        @Override
        public Fragment getItem(int index) {
            ShipmentItemFragment shipmentItemFragment = new ShipmentItemFragment();
            shipmentItemFragment.setShipmentItem(shipmentList.get(index), index + 1);
            // The outer callback is read when the event fires, so a callback set after the pages
            // exist still receives it.
            shipmentItemFragment.setCallback(new ShipmentItemFragment.ShipmentItemFragmentCallback() {
                @Override
                public void shipmentTraceCreated() {
                    if (ShipmentFragment.this.callback != null) {
                        ShipmentFragment.this.callback.shipmentTraceCreated();
                    }
                }

                @Override
                public void shipmentTraceCompleted() {
                    ShipmentFragment.this.callback.shipmentTraceCompleted();
                }
            });

            return shipmentItemFragment;
        }

        @Override
        public int getCount() {
            return shipmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages instead of keeping pages with stale data.
            return POSITION_NONE;
        }
    }

    public interface ShipmentFragmentCallback{
        void shipmentTraceCompleted();
        void shipmentTraceCreated();

    }
}
