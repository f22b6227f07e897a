/*
 * Shows a two-tab wallet pager: position 0 is a PointFragment and position 1 an IncomeFragment,
 * with tab titles resolved through the Context given to setContext. The summary passed to
 * setSummaryOutput is handed to each fragment both in getItem and again in instantiateItem, so a
 * fragment returned by the superclass without a call to getItem still gets the latest data.
 * Because getItemPosition returns POSITION_NONE, calling notifyDataSetChanged after
 * setSummaryOutput makes the ViewPager rebuild every page and so push the new summary to tabs
 * already showing.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utilViews.SlidingTabs.PagerBaseAdapter;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.GetMyWalletSummaryOutput;

public class MyWalletViewPagerAdapter extends PagerBaseAdapter {
    /**
     * Stays null until setContext is called, so setContext must come before any page title is
     * requested.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Its length gives the page count, and its order must match the position cases in getItem.
     */
    private int[] titleIDs = new int[]{
            R.string.point,
            R.string.incom
    };

    public MyWalletViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titleIDs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleIDs[position]);
    }

    @Override
    public CharSequence getPageImageString(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new PointFragment();
                // With no summary yet, the fragment is left empty until instantiateItem or a later
                // refresh supplies one.
                if(summaryOutput != null)
                {
                    ((PointFragment)fragment).setSummaryDto(summaryOutput.getPointsSummary());
                }
                break;

            case 1:
                fragment = new IncomeFragment();
                if(summaryOutput != null)
                {
                    ((IncomeFragment)fragment).setSummaryDto(summaryOutput.getIncomeSummary(), summaryOutput.getDistributionIncomeSummary());
                }
                break;
        }

        return fragment;
    }

    @Override
    public boolean hasMessageNotifi(int position) {
        return false;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment it already holds, so the current summary is
        // applied here on every instantiation.
        Object newObj = super.instantiateItem(container, position);
        if(newObj instanceof PointFragment && summaryOutput != null)
        {
            ((PointFragment) newObj).setSummaryDto(summaryOutput.getPointsSummary());
        }

        if(newObj instanceof IncomeFragment && summaryOutput != null)
        {
            ((IncomeFragment)newObj).setSummaryDto(summaryOutput.getIncomeSummary(), summaryOutput.getDistributionIncomeSummary());
        }

        return newObj;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        // Treating every page as removed forces the ViewPager to re-instantiate all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * Read by both getItem and instantiateItem, and may be null until the summary request has
     * returned.
     */
    private GetMyWalletSummaryOutput summaryOutput;

    public void setSummaryOutput(GetMyWalletSummaryOutput summaryOutput) {
        this.summaryOutput = summaryOutput;
    }
}
