/*
 * Lets one party of an order rate and comment on the other party, then reports the outcome to the
 * caller. onCreate loads the order from saved state or the launching intent and finds the current
 * and other user in the local database. It then fills the header (name, avatar, average-rating
 * stars, call button) and wires the submit button to reviewOrer, which posts the review through
 * ReviewOrderApiProxy. Back navigation only shows a toast, so this screen closes itself only when
 * the order is missing or a review succeeds. finishWithResult always sets RESULT_OK, so callers
 * must read the "success" extra.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Review;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.easemob.chat.EMGroup;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ReviewOrder.CreateOrderReviewInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ReviewOrder.CreateOrderReviewOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ReviewOrder.ReviewOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class ReviewActivity extends BaseActivity {
    /**
     * Order being reviewed; kept across recreation through onSaveInstanceState under the
     * "YasOrder" key, the same key the launching intent uses.
     */
    private OrderDisplayDto order;
    /**
     * Created lazily by showProgressDialogWithMessage and reused for later requests.
     */
    YASProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A saved bundle is checked before the intent extra, so a recreated activity keeps the
        // order it already had.
        if(savedInstanceState != null)
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YasOrder");
        if(order == null)
            order = (OrderDisplayDto) this.getIntent().getSerializableExtra("YasOrder");
        // Nothing below can run without an order, so the screen closes at once with a false
        // success flag.
        if(order == null) {
            showMessage("订单错误");
            finishWithResult(false);
            return;
        }
        setCenterTitle("订单评价");

        // The current user's local record is looked up by the IM user name with "=" appended; the
        // stored IM name is trimmed by one character again at the group check at the end of
        // onCreate.
        final YASUserInfoWithHXUser currentUser = YASDBHelper.getYasUserByHXUserName(this, YASApplication.getInstance().getUserName() + "=");
        // A vendor reviews the order's customer; any other user reviews the order's site service
        // user.
        final YASUserInfoWithHXUser otherUser = currentUser.isVendor()?
                YASDBHelper.getYasUserByHXUserName(this, order.getCustomerHxUserName()):
                YASDBHelper.getYasUserByHXUserName(this, order.getSiteServiceHxUserName());

        TextView serverNameTextView = (TextView) findViewById(R.id.server_name_textView);
        CircularImageView serverAvastarImageView = (CircularImageView) findViewById(R.id.server_avatar_imageView);
        TextView serviceCommentStarTextView = (TextView) findViewById(R.id.service_comment_star_textView);
        AppCompatButton callCustomerButton = (AppCompatButton) findViewById(R.id.call_button);

        String nickName = otherUser.getNickName();
        // The display name falls back from nickname to user name, then to a fixed role label
        // chosen by whether the other user is a vendor.
        if(nickName == null || nickName.equalsIgnoreCase(""))
            nickName = otherUser.getYasUserName();
        if(nickName == null || nickName.equalsIgnoreCase(""))
            nickName = otherUser.isVendor() ? "现场客服" : "顾客";
        serverNameTextView.setText(nickName);

        // The avatar URL is the app's image base URL joined with the user's avatar path;
        // R.drawable.avatar serves as the placeholder image.
        serverAvastarImageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + otherUser.getAvatarFilePath(), VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);

        Typeface iconfont = ImageFont.loadTypefaceFromRaw(this, R.raw.iconfont);
        serviceCommentStarTextView.setTypeface(iconfont);
        // The highlighted star count comes from the other party's average rating for their role:
        // site service rating for a vendor, customer rating otherwise.
        int hightLightStars = 0;
        if(otherUser.isVendor())
            hightLightStars = order.getSiteServiceAvgRating();
        else
            hightLightStars = order.getCustomerAvgRating();
        ;

        String star = getString(R.string.comment_star);
        final int highlighColor = this.getResources().getColor(R.color.comment_star_highlight);
        final int normalColor = this.getResources().getColor(android.R.color.darker_gray);
        // Clamped so no span end passes the star string. Example: with a five-glyph star string
        // and a rating of 3, glyphs 0 to 2 get the highlight color and 3 to 4 gray; a rating of 7
        // becomes 5 and no gray span is added; a rating of 0 gives an empty highlight span and all
        // glyphs gray.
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
        // Calling takes two steps: a confirmation dialog showing the number, then an ACTION_CALL
        // intent, which Android lets through only when the app holds the CALL_PHONE permission.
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

        final RatingBar ruleRatingBar = (RatingBar) findViewById(R.id.ruleRatingBar);
        // The rating bar's progress drawable is cast to a three-layer LayerDrawable: layer 0
        // (background stars) gets the divider color, layer 1 (secondary progress) is made
        // transparent, and layer 2 (filled stars) gets the action bar color.
        LayerDrawable mLayerDrawable = (LayerDrawable) ruleRatingBar.getProgressDrawable();
        mLayerDrawable.getDrawable(0)
                .setColorFilter(this.getResources().getColor(R.color.actionbar_devider_color), PorterDuff.Mode.SRC_ATOP);
        mLayerDrawable.getDrawable(1)
                .setColorFilter(this.getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        mLayerDrawable.getDrawable(2)
                .setColorFilter(this.getResources().getColor(R.color.actionbar_color), PorterDuff.Mode.SRC_ATOP);

        final EditText commentEditText = (EditText) findViewById(R.id.comment_editText);
        Button commentButton = (Button) findViewById(R.id.comment_button);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEditText.getText().toString().trim();
                // The float rating is truncated, so 3.5 stars is sent as 3; zero stars stops the
                // submission with a prompt instead of calling the service.
                final int rating = (int)ruleRatingBar.getRating();
                if(rating == 0)
                {
                    ReviewActivity.this.showMessage("您的肯定就是TA的动力，给TA几个赞吧!");
                    return;
                }
                // An empty comment is allowed and sent as an empty string.
                if(comment == null || comment.trim().equalsIgnoreCase(""))
                    comment = "";
                reviewOrer(rating, comment);
            }
        });

        // Drops the final character of the stored IM name to compare it, ignoring case, with the
        // owner of the IM group tied to this order's id and number; when they match, that group is
        // disbanded as soon as this screen opens.
        String hxUserName = currentUser.getHxUserName();
        final String owner = hxUserName.substring(0, hxUserName.length() - 1);
        EMGroup group = IMUtils.getGroupByOrderInfo(order.getId(), order.getOrderNumber());
        if(group != null && group.getOwner().equalsIgnoreCase(owner))
        {
            IMUtils.disbandGroup(group.getGroupId());
        }

    }

    /**
     * Shows the progress dialog, then sends the order id, rating and comment through
     * ReviewOrderApiProxy on the shared Volley queue; every callback dismisses the dialog. Network
     * and service errors leave the screen open so the user can submit again, and a service error
     * puts the server's message inside the toast.
     */
    public void reviewOrer(int rating, String comment)
    {
        showProgressDialogWithMessage("正在评价...");
        CreateOrderReviewInput input = new CreateOrderReviewInput();
        input.setOrderId(order.getId());
        input.setRating(rating);
        input.setReviewContent(comment);
        ReviewOrderApiProxy proxy = new ReviewOrderApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<CreateOrderReviewOutput>() {
            @Override
            public void NetError(int error, String message) {
                ReviewActivity.this.showMessage("评价失败, 请检查您的网络");
                dismissProgressDialog();
            }

            @Override
            public void ServiceError(int error, String message) {
                ReviewActivity.this.showMessage("评价失败(" + message + ")");
                dismissProgressDialog();
            }

            @Override
            public void Success(CreateOrderReviewOutput output, ArrayList<String> warnings) {
                ReviewActivity.this.showMessage("评价成功, 感谢您的信任与支持!");
                dismissProgressDialog();
                // The only path that closes this screen with success true.
                ReviewActivity.this.finishWithResult(true);
            }
        });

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
        showMessage("您的肯定就是TA的动力，给TA几个赞吧!");
    }

    /**
     * The result code is RESULT_OK for both outcomes; only the boolean "success" extra tells them
     * apart.
     */
    private void finishWithResult(boolean success)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("success",success);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    /**
     * Reuses one dialog and updates its message; the isAdded check keeps the same fragment from
     * being shown twice while a request is running.
     */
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
