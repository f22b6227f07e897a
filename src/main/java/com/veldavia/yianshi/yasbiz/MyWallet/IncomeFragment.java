/*
 * Shows the wallet's income summary (shipment count, income balance and accumulated distribution
 * income) and links each area to a detail screen. Data can arrive before or after the view exists.
 * setSummaryDto stores both DTOs and writes to whichever labels are already found, while
 * onCreateView reads the stored DTOs once it finds its labels. The total area opens
 * IncomeDetailActivity in date-filter mode, the accumulative area opens it in all mode, the
 * commission area opens DistributionCommissionActivity, and a menu item opens
 * BindBankAccountActivity.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.DistributionIncomeSummaryDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.IncomeSummaryDto;

public class IncomeFragment extends Fragment {

    private TextView tvOrderNum;
    private TextView balanceTextView;
    private TextView distributionBalanceTextView;
    private IncomeSummaryDto summaryDto;
    private DistributionIncomeSummaryDto distributionIncomeSummaryDto;

    /**
     * summaryDto must be non-null once the view exists, since its count and balance are read
     * without a check. A null distribution DTO or amount shows a formatted zero instead.
     */
    public void setSummaryDto(IncomeSummaryDto summaryDto, DistributionIncomeSummaryDto distributionIncomeSummaryDto) {
        this.summaryDto = summaryDto;
        this.distributionIncomeSummaryDto = distributionIncomeSummaryDto;
        // Labels are null until onCreateView runs; the stored DTOs are applied there instead.
        if (tvOrderNum != null) {
            tvOrderNum.setText(String.valueOf(summaryDto.getTotalShipmentTrackCount()));
        }
        if (balanceTextView != null) {
            balanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(summaryDto.getIncomeBalance().doubleValue()));
        }
        if (distributionBalanceTextView != null && distributionIncomeSummaryDto != null && distributionIncomeSummaryDto.getAccumulativeDistributionIncome() != null) {
            distributionBalanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(distributionIncomeSummaryDto.getAccumulativeDistributionIncome().doubleValue()));
        } else if (distributionBalanceTextView != null) {
            distributionBalanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(0.0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_income, null);

        tvOrderNum = (TextView) contentView.findViewById(R.id.order_num_textView);
        balanceTextView = (TextView) contentView.findViewById(R.id.balance_textView);
        distributionBalanceTextView = (TextView) contentView.findViewById(R.id.distribution_balance_textView);

        // Applies DTOs that were handed over before the view was built.
        if (summaryDto != null) {
            tvOrderNum.setText(String.valueOf(summaryDto.getTotalShipmentTrackCount()));
            balanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(summaryDto.getIncomeBalance().doubleValue()));
            distributionBalanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(summaryDto.getAccumulativeIncome().doubleValue()));
        }
        // The distribution label ends with the accumulated distribution income, or a formatted
        // zero when that DTO or amount is missing.
        if (distributionBalanceTextView != null && distributionIncomeSummaryDto != null && distributionIncomeSummaryDto.getAccumulativeDistributionIncome() != null) {
            distributionBalanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(distributionIncomeSummaryDto.getAccumulativeDistributionIncome().doubleValue()));
        } else {
            distributionBalanceTextView.setText(Utils.formatDecimalAsAmountWithoutUnit(0.0));
        }


        LinearLayout totalLayout = (LinearLayout)contentView.findViewById(R.id.total_layout);
        totalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
                // Date-filter mode makes IncomeDetailActivity show the header totals and send the
                // selected week's range.
                intent.putExtra("viewType", IncomeDetailActivity.PointDetailType_DateFilter);
                intent.putExtra("title", "收入明细");
                startActivity(intent);
            }
        });

        LinearLayout accumulativeLayout = (LinearLayout)contentView.findViewById(R.id.accumulative_layout);
        accumulativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
                // All mode hides the header and requests records without a date range.
                intent.putExtra("viewType", IncomeDetailActivity.DetailType_All);
                intent.putExtra("title", "物流明细");
                startActivity(intent);
            }
        });

        LinearLayout commissionLayout = (LinearLayout)contentView.findViewById(R.id.commission_layout);
        commissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DistributionCommissionActivity.class);
                intent.putExtra("title", "收入明细");
                startActivity(intent);
            }
        });

        // Required for onCreateOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);
        return contentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.income_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The result of super is returned even after the account screen is started.
        if (item.getItemId() == R.id.action_add_account) {
            startActivity(new Intent(getActivity(), BindBankAccountActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
