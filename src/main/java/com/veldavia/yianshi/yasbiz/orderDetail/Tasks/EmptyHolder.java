/*
 * A RecyclerView holder that only wraps its item view, with no bound fields or behaviour.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Tasks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
