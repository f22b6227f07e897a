/*
 * Shows the reviews already left on an order. Header setup matches the review form: order from
 * saved state or intent, the other party chosen by the current user's role, then name, avatar,
 * average-rating stars and a call button. Each of the order's reviews is wrapped in a
 * ReviewDatasource with a title and placed in a ShowReviewFragment in one of two containers. Which
 * container and title a review gets depends on whether the viewer is a party to the order. Back
 * and home both finish with success true.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Review;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderReviewDto;

import java.util.ArrayList;

public class ShowReviewActivity extends BaseActivity {
    /**
     * Read from saved state or from the intent under the "YasOrder" key, matching ReviewActivity.
     */
    private OrderDisplayDto order;
    YASProgressDialog progressDialog;
    private ArrayList<ReviewDatasource> reviewDatasources;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_review);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(savedInstanceState != null)
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YasOrder");
        if(order == null)
            order = (OrderDisplayDto) this.getIntent().getSerializableExtra("YasOrder");
        // A missing order closes the screen with success false before any view is filled.
        if(order == null) {
            showMessage("订单错误");
            finishWithResult(false);
            return;
        }
        setCenterTitle("查看评价");

        // The current user is looked up with "=" appended to the IM user name, as in
        // ReviewActivity.
        final YASUserInfoWithHXUser currentUser = YASDBHelper.getYasUserByHXUserName(this, YASApplication.getInstance().getUserName() + "=");
        // A vendor sees the customer in the header; any other user sees the site service user.
        final YASUserInfoWithHXUser otherUser = currentUser.isVendor()?
                YASDBHelper.getYasUserByHXUserName(this, order.getCustomerHxUserName()):
                YASDBHelper.getYasUserByHXUserName(this, order.getSiteServiceHxUserName());

        TextView serverNameTextView = (TextView) findViewById(R.id.server_name_textView);
        CircularImageView serverAvastarImageView = (CircularImageView) findViewById(R.id.server_avatar_imageView);
        TextView serviceCommentStarTextView = (TextView) findViewById(R.id.service_comment_star_textView);
        AppCompatButton callCustomerButton = (AppCompatButton) findViewById(R.id.call_button);

        String nickName = otherUser.getNickName();
        // The name falls back from nickname to user name, then to a fixed role label.
        if(nickName == null || nickName.equalsIgnoreCase(""))
            nickName = otherUser.getYasUserName();
        if(nickName == null || nickName.equalsIgnoreCase(""))
            nickName = otherUser.isVendor() ? "现场客服" : "顾客";
        serverNameTextView.setText(nickName);

        serverAvastarImageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + otherUser.getAvatarFilePath(), VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);

        Typeface iconfont = ImageFont.loadTypefaceFromRaw(this, R.raw.iconfont);
        serviceCommentStarTextView.setTypeface(iconfont);
        int hightLightStars = 0;
        // The star count is the other party's average rating for their role.
        if(otherUser.isVendor())
            hightLightStars = order.getSiteServiceAvgRating();
        else
            hightLightStars = order.getCustomerAvgRating();
        ;

        String star = getString(R.string.comment_star);
        final int highlighColor = this.getResources().getColor(R.color.comment_star_highlight);
        final int normalColor = this.getResources().getColor(android.R.color.darker_gray);
        // Clamped to the star string length so the spans stay in range; for example, with five
        // glyphs a rating of 4 highlights glyphs 0 to 3 and grays glyph 4.
        if(hightLightStars > star.length())
            hightLightStars = star.length();
        SpannableStringBuilder starImageBuider = new SpannableStringBuilder();
        final SpannableString highlight = new SpannableString(star);
        highlight.setSpan(new ForegroundColorSpan(highlighColor), 0, hightLightStars, 0);
        if(hightLightStars < star.length())
        {
            highlight.setSpan(new ForegroundColorSpan(normalColor), hightLightStars, star.length(), 0);
        }
        starImageBuider.append(highlight);
        serviceCommentStarTextView.setText(starImageBuider, TextView.BufferType.SPANNABLE);


        final String phoneNum = otherUser.getPhoneNumer();
        callCustomerButton.setTypeface(iconfont);
        // Confirmation dialog first, then an ACTION_CALL intent to the other party's number.
        callCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderOperationDialog dialog = new OrderOperationDialog();
                dialog.setMessage("拨打电话" + phoneNum);
                dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        Intent phoneIntent = new Intent(
                                "android.intent.action.CALL",
                                Uri.parse("tel:" + phoneNum));
                        startActivity(phoneIntent);;
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "CallCustomerDialog");
            }
        });

        initDatasource(currentUser);

        // The viewer counts as a party when its stored IM name matches the order's site service or
        // customer name, ignoring case. A party sees the review about itself in
        // thire_review_layout and the review about the other user in my_review_layout; reviews
        // about anyone else are skipped.
        if(currentUser.getHxUserName().equalsIgnoreCase(order.getSiteServiceHxUserName()) ||
                currentUser.getHxUserName().equalsIgnoreCase(order.getCustomerHxUserName()))
        {
            if(order.getOrderReviews() != null)
            for(OrderReviewDto dto: order.getOrderReviews())
            {
                ReviewDatasource r=  new ReviewDatasource(dto);
                if(r.getReviewedUserId().intValue() == currentUser.getYasUserId())
                {
                    r.setTitle("TA给我的评价");
                    ShowReviewFragment f = new ShowReviewFragment();
                    f.setDatasource(r);
                    // Each replace removes any fragment already in the container, so when several
                    // reviews match the same branch, the last one in the list is shown.
                    getSupportFragmentManager().beginTransaction().replace(R.id.thire_review_layout, f).commit();
                }
                else if(r.getReviewedUserId().intValue() == otherUser.getYasUserId())
                {
                    r.setTitle("我给TA的评价");
                    ShowReviewFragment f = new ShowReviewFragment();
                    f.setDatasource(r);
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_review_layout, f).commit();
                }
            }
        }
        else
        {
            // For a viewer outside the order, both parties are loaded from the local database. The
            // review about the customer goes to thire_review_layout and the review about the site
            // service user to my_review_layout. Any other review also goes to my_review_layout
            // with a generic title, so list order decides which one stays there.
            YASUserInfoWithHXUser userC = YASDBHelper.getYasUserByHXUserName(this, order.getCustomerHxUserName());
            YASUserInfoWithHXUser userS = YASDBHelper.getYasUserByHXUserName(this, order.getSiteServiceHxUserName());
            for(OrderReviewDto dto: order.getOrderReviews())
            {
                ReviewDatasource r=  new ReviewDatasource(dto);
                if(userC.getYasUserId() == r.getReviewedUserId().intValue())
                {
                    r.setTitle("客户评价");
                    ShowReviewFragment f = new ShowReviewFragment();
                    f.setDatasource(r);
                    getSupportFragmentManager().beginTransaction().replace(R.id.thire_review_layout, f).commit();
                }
                else if(userS.getYasUserId() == r.getReviewedUserId().intValue())
                {
                    r.setTitle("现场客服评价");
                    ShowReviewFragment f = new ShowReviewFragment();
                    f.setDatasource(r);
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_review_layout, f).commit();
                }
                else
                {
                    r.setTitle("评价");
                    ShowReviewFragment f = new ShowReviewFragment();
                    f.setDatasource(r);
                    getSupportFragmentManager().beginTransaction().replace(R.id.my_review_layout, f).commit();
                }
            }


        }

    }

    /**
     * Wraps every review of the order into reviewDatasources; a null review list leaves it empty.
     */
    private void initDatasource(YASUserInfoWithHXUser currentUser)
    {
        reviewDatasources = new ArrayList<>();
        if(order.getOrderReviews() != null)
        {
            for(OrderReviewDto d : order.getOrderReviews())
            {
                ReviewDatasource r = new ReviewDatasource(d);
                if(r.getReviewedUserId().intValue() != currentUser.getYasUserId())
                {

                }
                else {

                }
                reviewDatasources.add(r);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("YasOrder", order);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        order = (OrderDisplayDto) savedInstanceState.getSerializable("YasOrder");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with success true, unlike the review form, where back keeps the
        // screen open.
        finishWithResult(true);
    }

    /**
     * The result code is RESULT_OK for both outcomes; the "success" extra carries the outcome.
     */
    private void finishWithResult(boolean success)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("success",success);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    private void showProgressDialogWithMessage(String message)
    {
        if(progressDialog == null)
            progressDialog = new YASProgressDialog();
        progressDialog.setMessage(message);
        if(!progressDialog.isAdded())
            progressDialog.show(getSupportFragmentManager(), ReviewActivity.class.getSimpleName());
    }

    private void dismissProgressDialog()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    private void showMessage(String message)
    {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
}
