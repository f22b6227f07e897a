/*
 * Shows a list of ad images in a RecyclerView and opens a web page when one is tapped. Each row is
 * a NetworkImageView whose URL joins the application's image base URL and the item's image path,
 * loaded through the shared Volley image loader. Tapping a row starts YASWebPageActivity with that
 * item's title and link URL.
 */
package com.veldavia.yianshi.yasbiz.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;

import java.util.ArrayList;

public class AdImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<ADImageDataSource> dataSources = new ArrayList<ADImageDataSource>();

    public AdImageAdapter() {
        super();
    }

    public void updateWithDataSource(ArrayList<ADImageDataSource> dataSources) {
        // Clearing and then adding keeps the adapter's own list instance, so later changes to the
        // caller's list do not reach the adapter until the next update.
        this.dataSources.clear();
        this.dataSources.addAll(dataSources);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.holder_ad_image, parent, false);
        return new ADImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ADImageHolder.
        ADImageHolder adHolder = (ADImageHolder) holder;
        adHolder.updateWithDataSource(dataSources.get(position));
    }

    @Override
    public int getItemCount() {
        return dataSources.size();
    }

    private class ADImageHolder extends RecyclerView.ViewHolder {

        private NetworkImageView imageView;
        private ADImageDataSource dataSource;

        public ADImageHolder(View itemView) {
            super(itemView);

            // The root view of holder_ad_image must be a NetworkImageView, or this cast throws
            // ClassCastException.
            imageView = (NetworkImageView)itemView;

            // The listener is set once per holder but reads dataSource at click time, so a
            // recycled holder opens whichever item was bound to it last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), YASWebPageActivity.class);
                    intent.putExtra("title", dataSource.getTitle());
                    intent.putExtra("URL", dataSource.getLinkUrl());
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        public void updateWithDataSource(ADImageDataSource dataSource) {
            this.dataSource = dataSource;

            // For example, base "B" and path "p" give "B/p".
            imageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + dataSource.getImagePath(), VolleyHelper.sharedRequestQueue().getImageLoader());
        }
    }

}
