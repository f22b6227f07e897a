/*
 * Shows one review: a title, the review text, and five icon-font stars coloured to match the
 * rating. The datasource must be set with setDatasource before onCreateView runs, because update()
 * is only called from there. Setting a datasource later does not refresh the views already shown,
 * and with no datasource the views keep their layout defaults.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Review;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.ImageFont;

import java.util.ArrayList;

public class ShowReviewFragment extends Fragment {

    TextView tvTitle;
    TextView tvComments;
    ArrayList<TextView> tvStars;

    private ReviewDatasource datasource;
    int highlightColor;
    int normalColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the layout params on the XML root are not applied when it is
        // inflated.
        View view = inflater.inflate(R.layout.holder_show_review, null);
        tvTitle = (TextView) view.findViewById(R.id.title_textView);
        tvComments = (TextView) view.findViewById(R.id.comments_textView);

        // The stars are glyphs drawn with an icon font from a raw resource. They are added in
        // star1 to star5 order because update() colours them by list index.
        Typeface star = ImageFont.loadTypefaceFromRaw(view.getContext(), R.raw.iconfont);
        tvStars = new ArrayList<>();
        TextView tvStar;
        tvStar  = (TextView) view.findViewById(R.id.star1_textView);tvStar.setTypeface(star);tvStars.add(tvStar);
        tvStar  = (TextView) view.findViewById(R.id.star2_textView);tvStar.setTypeface(star);tvStars.add(tvStar);
        tvStar  = (TextView) view.findViewById(R.id.star3_textView);tvStar.setTypeface(star);tvStars.add(tvStar);
        tvStar  = (TextView) view.findViewById(R.id.star4_textView);tvStar.setTypeface(star);tvStars.add(tvStar);
        tvStar  = (TextView) view.findViewById(R.id.star5_textView);tvStar.setTypeface(star);tvStars.add(tvStar);

        highlightColor = view.getContext().getResources().getColor(R.color.actionbar_color);
        normalColor = view.getContext().getResources().getColor(android.R.color.darker_gray);

        update();
        return view;
    }

    public void setDatasource(ReviewDatasource datasource) {
        this.datasource = datasource;
    }

    private void update() {
        if (datasource != null) {
            tvTitle.setText(datasource.getTitle());
            // Null text, empty text and whitespace-only text all count as no review, and a fixed
            // placeholder message is shown instead.
            if (datasource.getReviewContent() == null || datasource.getReviewContent().trim().equalsIgnoreCase("")) {
                tvComments.setText("这家伙很懒, 什么都没留下!");
            } else {
                tvComments.setText(datasource.getReviewContent());
            }

            // The index carries over from the first loop to the second, so the first min(rating,
            // 5) stars are highlighted and the rest are greyed. For example, a rating of 3 colours
            // stars 0 to 2 and greys stars 3 and 4, and a rating of 0 or less greys all five.
            int i = 0;
            for (i = 0; i < datasource.getRating() && i < tvStars.size(); i++) {
                tvStars.get(i).setTextColor(highlightColor);
            }
            for (; i < tvStars.size(); i++) {
                tvStars.get(i).setTextColor(normalColor);
            }
        }
    }
}
