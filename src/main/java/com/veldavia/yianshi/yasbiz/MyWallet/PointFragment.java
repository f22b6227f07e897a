/*
 * Shows three point figures (balance, accumulated and exchanged) and opens PointDetailActivity for
 * whichever one is tapped. The summary can arrive before or after the view exists. setSummaryDto
 * stores it and writes any views already created, and onCreateView writes a summary stored
 * earlier. Each tap sends the matching PointDetailActivity category constant as "viewType" along
 * with a title.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary.PointsSummaryDto;

public class PointFragment extends Fragment {

    /**
     * Kept so that a summary given before onCreateView can still be shown once the views exist.
     */
    private PointsSummaryDto summaryDto;
    private TextView balanceTextView;
    private TextView accumulativeTextView;
    private TextView exchangedTextView;

    public void setSummaryDto(PointsSummaryDto summaryDto) {
        this.summaryDto = summaryDto;
        // The views stay null until onCreateView has run, so each write waits until its view
        // exists.
        if (balanceTextView != null) {
            balanceTextView.setText(String.valueOf(summaryDto.getPointsBalance()));
        }

        if (accumulativeTextView != null) {
            accumulativeTextView.setText(String.valueOf(summaryDto.getAccumulativePoints()));
        }

        if (accumulativeTextView != null) {
            exchangedTextView.setText(String.valueOf(summaryDto.getExchangedPoints()));

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point, null);

        balanceTextView = (TextView) view.findViewById(R.id.balance_textView);
        accumulativeTextView = (TextView) view.findViewById(R.id.accumulative_textView);
        exchangedTextView = (TextView) view.findViewById(R.id.exchanged_textView);

        // Covers the case where the pager set the summary before this view was created.
        if (summaryDto != null) {
            balanceTextView.setText(String.valueOf(summaryDto.getPointsBalance()));
            accumulativeTextView.setText(String.valueOf(summaryDto.getAccumulativePoints()));
            exchangedTextView.setText(String.valueOf(summaryDto.getExchangedPoints()));
        }

        LinearLayout totalLayout = (LinearLayout) view.findViewById(R.id.total_layout);
        // Each of the three areas starts the detail screen with its own category constant, which
        // that activity needs to avoid finishing at once.
        totalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointDetailActivity.class);
                intent.putExtra("viewType", PointDetailActivity.PointDetailType_Balance);
                intent.putExtra("title", "积分交易明细");
                startActivity(intent);
            }
        });

        LinearLayout accumulativeLayout = (LinearLayout) view.findViewById(R.id.accumulative_layout);
        accumulativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointDetailActivity.class);
                intent.putExtra("viewType", PointDetailActivity.PointDetailType_Accumulative);
                intent.putExtra("title", "积分收入明细");
                startActivity(intent);
            }
        });

        LinearLayout exchangedLayout = (LinearLayout) view.findViewById(R.id.exchanged_layout);
        exchangedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointDetailActivity.class);
                intent.putExtra("viewType", PointDetailActivity.PointDetailType_Exchanged);
                intent.putExtra("title", "积分兑换明细");
                startActivity(intent);
            }
        });

        return view;
    }
}
