/*
 * Lets the user choose how many points to spend on an order and returns that count to the caller.
 * onCreate takes the order payment data and the order total from saved state or from the intent,
 * derives the amount still due, and calls initView. initView fills the screen with a default point
 * count, capped so that its value does not exceed the amount due. A text watcher keeps the typed
 * count within the available points and the amount due and refreshes the deductible and
 * amount-to-pay labels. A touch listener clears the field to 0 when its right-hand icon is tapped,
 * and confirm returns the count as the "usagePoints" extra with RESULT_OK.
 */
package com.veldavia.yianshi.yasbiz.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utils.DecimalDigitsInputFilter;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.InitializeOrderPaymentOutput;

public class PayByPointActivity extends BaseActivity
{
    /**
     * Payment data for the order: the points available, the point exchange rate and the amount
     * already paid.
     */
    private InitializeOrderPaymentOutput orderPayment;
    /**
     * Order total as passed in; -1 marks it as missing.
     */
    private double orderTotal;
    /**
     * Amount still due, orderTotal minus the paid amount. It is set once in onCreate and is the
     * cap for every deduction.
     */
    private double total;
    /**
     * Both labels are assigned in initView after the watcher is attached. The watcher fires only
     * on later edits, so the labels exist by then.
     */
    private TextView tvDeductibleAmount;
    private TextView tvTotalPay;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_point);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle(getString(R.string.title_point_payment));

        //this is used when we change screen oriention, system will restart current activity, and then they system will call onCreate again,
        // remember passed-in parameter
        if (savedInstanceState != null)
        {
            // orderTotal defaults to -1 here, so a bundle without it falls through to the intent
            // below.
            orderPayment = (InitializeOrderPaymentOutput) savedInstanceState.getSerializable("orderPayment");
            orderTotal = savedInstanceState.getDouble("orderTotal", -1);
        }

        // On a first launch orderPayment is still null, which alone is enough to read from the
        // intent.
        if (orderPayment == null || orderTotal == -1)
        {
            //this is used when user first time launch this activity
            Intent intent = getIntent();
            orderPayment = (InitializeOrderPaymentOutput) intent.getSerializableExtra("orderPayment");
            orderTotal = intent.getDoubleExtra("orderTotal", -1);
        }

        // An orderTotal of exactly -1 counts as missing. Example: a total of 100 with 40 already
        // paid leaves 60 due.
        if (orderPayment != null && orderTotal != -1)
        {
            //valid parameter passed in
            total = orderTotal - orderPayment.getPaidAmount();
            // A non-positive amount due only triggers a toast; the screen is still built.
            if (total <= 0)
            {
                //it should not happen, we only show a message to the user
                showMessage("订单金额错误");
            }
            initView();
        }
        else
        {
            //invalid parameter passed in, we can not calculate point, back to caller activity.
            showMessage("积分数据错误，请稍候重试!");
            finish();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        //this is used when we change screen oriention, system will restart current activity, save passed-in parameter
        outState.putSerializable("orderPayment", orderPayment);
        outState.putDouble("orderTotal", orderTotal);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        //this is used when we change screen oriention, restore passed-in parameter
        orderPayment = (InitializeOrderPaymentOutput) savedInstanceState.getSerializable("orderPayment");
        // Runs after onStart, when onCreate has already read these keys; only the two fields are
        // reassigned here.
        orderTotal = savedInstanceState.getDouble("orderTotal");
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding any items, so the activity contributes no menu entries of
        // its own.
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        // A home tap still reaches the superclass after onBackPressed, because that branch does
        // not return.
        return super.onOptionsItemSelected(item);
    }

    private View.OnTouchListener editTextOnTouchListener = new View.OnTouchListener()
    {
        // These index getCompoundDrawables, which returns the left, top, right and bottom
        // drawables in that order; only the right one is used.
        final int DRAWABLE_LEFT = 0;
        final int DRAWABLE_TOP = 1;
        final int DRAWABLE_RIGHT = 2;
        final int DRAWABLE_BOTTOM = 3;

        @Override public boolean onTouch(View view, MotionEvent motionEvent)
        {
            if (!(EditText.class.isInstance(view)))
            {
                // Every path returns false, so the normal touch handling, such as focus and cursor
                // placement, still runs.
                return false;
            }

            EditText editText = (EditText) view;
            if (editText.getCompoundDrawables() == null || editText.getCompoundDrawables()[DRAWABLE_RIGHT] == null)
            {
                return false;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                // a tap on the right drawable clears the input to 0
                if (motionEvent.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                {
                    editText.setText(String.valueOf(0));
                    return false;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    };

    private void initView()
    {
        TextView tvAvailablePoints = (TextView) findViewById(R.id.available_textView);
        tvAvailablePoints.setText(String.valueOf(orderPayment.getTotalPointAvailable()));

        // Starts from every available point and caps the count when its value exceeds the amount
        // due. Example: 500 points at rate 0.5 are worth 250, so with 30 due the default becomes
        // (int)(30 / 0.5) = 60 points.
        double defaultPointValue = orderPayment.getTotalPointAvailable();
        if (defaultPointValue * orderPayment.getPointExchangeRate() > total)
        {
            //more points available than the order total, cap at the whole points covering the total
            defaultPointValue = (int) (total / orderPayment.getPointExchangeRate());
        }

        final EditText etUsage = (EditText) findViewById(R.id.usage_editText);
        // The int cast drops any fraction from the point count before it is shown.
        String usageString = String.valueOf((int) defaultPointValue);
        etUsage.setText(usageString);
        etUsage.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(0, 7)});

        if (usageString.length() > 0)
        {
            etUsage.setSelection(usageString.length());
        }

        // Attached after the default text is set, so that setText does not run it.
        etUsage.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override public void afterTextChanged(Editable s)
            {
                String pointExpected = etUsage.getText().toString().trim();

                if (!pointExpected.equalsIgnoreCase(""))
                {
                    // Parses the untrimmed text. The count is checked against the available points
                    // first and then against the amount due.
                    int i = Integer.parseInt(etUsage.getText().toString());
                    double deductibleAmount = orderPayment.getPointExchangeRate() * i;

                    if (i > orderPayment.getTotalPointAvailable())
                    {
                        //input more than maximum available, we reset value
                        etUsage.setText(String.valueOf(orderPayment.getTotalPointAvailable()));
                        // The nested watcher run started by setText has already updated the
                        // labels; this line moves the cursor to the end of the capped value.
                        etUsage.setSelection(String.valueOf(orderPayment.getTotalPointAvailable()).length());
                    }
                    else if (deductibleAmount > total)
                    {
                        //input more than order total, we reset value
                        int pointToInput = (int) (total / orderPayment.getPointExchangeRate());
                        // Example: at rate 0.5 with 30 due, typing 70 gives 35, which exceeds 30,
                        // so the field becomes 60. The nested watcher run then sets the labels.
                        etUsage.setText(String.valueOf(pointToInput));
                        etUsage.setSelection(String.valueOf(pointToInput).length());
                    }
                    else
                    {
                        // When Utils.isLegalAmount returns a value other than the deductible
                        // amount, only a toast appears and the labels keep their previous values.
                        double d = Utils.isLegalAmount(deductibleAmount);
                        if (d != deductibleAmount)
                        {
                            showMessage("超过输入限制");
                        }
                        else
                        {
                            double dd = total - deductibleAmount;
                            // A leading zero is stripped, so "05" becomes "5". The nested run for
                            // "5" sets the same labels as the lines below.
                            if (pointExpected.substring(0, 1).equalsIgnoreCase("0") && pointExpected.length() > 1)
                            {
                                //user enter value again, so remove first char('0')
                                String val = pointExpected.substring(1);
                                etUsage.setText(val);
                                etUsage.setSelection(val.length());
                            }

                            tvDeductibleAmount.setText(formatDeductibleAmount(deductibleAmount));
                            tvTotalPay.setText(Utils.formatDecimalAsAmount(dd));
                        }
                    }
                }
                else
                {
                    if (pointExpected.length() > 0)
                    {
                        etUsage.setSelection(pointExpected.length());
                    }

                    // An empty field counts as no points: nothing is deducted and the full amount
                    // due is shown to pay.
                    tvDeductibleAmount.setText(formatDeductibleAmount(0));
                    tvTotalPay.setText(Utils.formatDecimalAsAmount(total));
                }
            }
        });

        etUsage.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // The clear icon shows only while the field has focus, and the touch listener
                    // ignores fields without it, so tapping to clear works only on a focused
                    // field.
                    etUsage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
                }
                else
                {
                    etUsage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        etUsage.setOnTouchListener(editTextOnTouchListener);

        tvDeductibleAmount = (TextView) findViewById(R.id.deductible_textView);
        // The initial labels for the default count are computed here directly, because the watcher
        // has not run yet.
        double deductible = orderPayment.getPointExchangeRate() * defaultPointValue;
        tvDeductibleAmount.setText(formatDeductibleAmount(deductible));

        double totalPay = total - defaultPointValue * orderPayment.getPointExchangeRate();
        // A negative remainder is shown as 0 to pay.
        if (totalPay < 0)
        {
            //it should not happen , only when current customer point available is more than order
            totalPay = 0;
        }

        tvTotalPay = (TextView) findViewById(R.id.total_pay_textView);
        tvTotalPay.setText(Utils.formatDecimalAsAmount(totalPay));

        AppCompatButton confirmButton = (AppCompatButton) findViewById(R.id.confirm_payment_button);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                int usagePoints;
                try
                {
                    // Any parse failure, including an empty field, returns 0 points.
                    usagePoints = Integer.parseInt(etUsage.getText().toString());
                }
                catch (Exception e)
                {
                    usagePoints = 0;
                }

                Intent intent = new Intent();
                intent.putExtra("usagePoints", usagePoints);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Builds the deductible label from a rate note "(1积分=<rate>)" and two spaces, followed by the
     * amount. The prefix is drawn in the red primary colour at the info text size, and the amount
     * in the primary text colour. The split point is the text length minus the amount's length,
     * which is the prefix length. With a 12-character prefix and "15.00", the first two spans
     * cover 0 to 12 and the last covers 12 to 17.
     */
    private SpannableStringBuilder formatDeductibleAmount(double deductibleAmount)
    {
        int redPrimaryColor = getResources().getColor(R.color.red_primary_color);
        int primaryTextColor = getResources().getColor(R.color.text_primary_color);
        int infoFontSize = getResources().getDimensionPixelSize(R.dimen.info_text_height);

        //build raw string
        String infoString = "(1积分=" + Utils.formatDecimalAsAmount(orderPayment.getPointExchangeRate()) + ")" + "  ";
        String deductibleAmountString = Utils.formatDecimalAsAmount(deductibleAmount);
        String text = infoString + deductibleAmountString;

        //format span string
        SpannableStringBuilder textSpannedBuilder = new SpannableStringBuilder();
        SpannableString deductibleAmountStringFormatted = new SpannableString(text);
        deductibleAmountStringFormatted.setSpan(new ForegroundColorSpan(redPrimaryColor), 0, text.length() - deductibleAmountString.length(), 0);
        deductibleAmountStringFormatted.setSpan(new AbsoluteSizeSpan(infoFontSize), 0, text.length() - deductibleAmountString.length(), Spannable
            .SPAN_INCLUSIVE_INCLUSIVE);
        deductibleAmountStringFormatted.setSpan(new ForegroundColorSpan(primaryTextColor), text.length() - deductibleAmountString.length(), text.length
            (), 0);

        //add to span builder
        textSpannedBuilder.append(deductibleAmountStringFormatted);

        return textSpannedBuilder;
    }

    private void showMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
