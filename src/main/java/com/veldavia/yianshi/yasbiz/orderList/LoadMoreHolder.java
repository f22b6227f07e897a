/*
 * Footer row holder for the order list that switches between a load-more indicator and an
 * all-loaded message by showing one of its two views and hiding the other.
 */
package com.veldavia.yianshi.yasbiz.orderList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    public LoadMoreHolder(View itemView) {
        super(itemView);
        loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.load_more_layout);
        allLoadedTextView = (TextView) itemView.findViewById(R.id.all_loaded_textView);
    }

    private LinearLayout loadMoreLayout;
    private TextView allLoadedTextView;

    /**
     * Used while more pages remain; GONE rather than INVISIBLE, so the hidden view takes no space
     * in the row.
     */
    public void setAsLoadMore(){
        loadMoreLayout.setVisibility(View.VISIBLE);
        allLoadedTextView.setVisibility(View.GONE);
    }

    public void setAsAllLoaded(){
        loadMoreLayout.setVisibility(View.GONE);
        allLoadedTextView.setVisibility(View.VISIBLE);
    }
}
