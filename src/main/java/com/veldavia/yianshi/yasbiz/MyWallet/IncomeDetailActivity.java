/*
 * Shows shipment income records fetched from the wallet-detail service, in one of two modes chosen
 * by the caller's viewType extra. In date-filter mode a spinner offers 30 Monday-to-Sunday weeks,
 * newest first. InitDatePiceSources builds the weeks and initSpnnerSource builds their labels. The
 * chosen week is kept in selectedDate, and both the spinner and pull-to-refresh pass it to
 * getIncomeDetail. getIncomeDetail turns the week into a midnight-to-23:59:59 range and sends the
 * request; on reply it either fills the list and header totals through updateWithIncomeDto or
 * clears them and shows the empty-state text, while all mode hides the header and sends no range.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.DriverShipmentDetailDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.GetMyWalletDetailOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletDetail.IncomeDetailDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class IncomeDetailActivity extends BaseActivity {

    /**
     * Mode read from the intent. DetailType_All hides the header and requests records without a
     * range; PointDetailType_DateFilter shows the header and sends the selected week. Any other
     * value except -1 gets the visible header but no range.
     */
    private int viewType;

    public static final int DetailType_All = 1;
    public static final int PointDetailType_DateFilter = 2;

    private Spinner spinnerPicker;
    private TextView tvOrderSum;
    private TextView tvIncomeSum;
    private TextView tvAverageRating;
    private TextView tvNoneIncome;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Week the current list belongs to. The spinner listener replaces it and the refresh listener
     * reuses it, so a pull-to-refresh reloads the same week.
     */
    private DatePickSource selectedDate;
    private IncomeAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        // -1 marks a missing extra.
        viewType = getIntent().getIntExtra("viewType", -1);

        // finish() only asks the system to close the activity, so the setup below still runs
        // before it goes.
        if (viewType == -1) {
            showMessage("参数配置错误, 请联系" + SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
            finish();
        }

        setCenterTitle(title);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.setting_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        if (viewType == DetailType_All) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        spinnerPicker = (Spinner) findViewById(R.id.pick_date_spinner);
        tvOrderSum = (TextView) findViewById(R.id.order_sum_textView);
        tvIncomeSum = (TextView) findViewById(R.id.income_sum_textView);
        tvAverageRating = (TextView) findViewById(R.id.average_rating_textView);
        // The spinner may report its selection at once, and that loads the week: the list's views first.
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        tvNoneIncome = (TextView)findViewById(R.id.none_income_textview);
        // Thirty weeks starting on Monday; index 0 is the week holding the day seven days back.
        // For example, on a Wednesday the 10th it is Monday the 1st to Sunday the 7th.
        final ArrayList<DatePickSource> datePickSources = InitDatePiceSources(30, Calendar.MONDAY);
        // This local adapter shadows the IncomeAdapter field inside onCreate; the field still
        // points at the list adapter used by updateWithIncomeDto and the callbacks.
        SpnnierAdapter adapter = new SpnnierAdapter(this, R.layout.update_user_spnnier);
        adapter.addAll(initSpnnerSource(datePickSources));
        spinnerPicker.setAdapter(adapter);
        spinnerPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match datePickSources because the spinner strings were built from that
                // list in the same order.
                selectedDate = (DatePickSource) datePickSources.get(position);
                getIncomeDetail(selectedDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set now so the direct load at the end of onCreate has a week even before the spinner
        // reports a selection.
        selectedDate = (DatePickSource) datePickSources.get(0);
        spinnerPicker.setSelection(0);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIncomeDetail(selectedDate);
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.accent_material_light));

        // Loads at once; the spinner's own selection callback may request the same week again.
        getIncomeDetail(selectedDate);
    }

    /**
     * Hands the record list to the adapter and, only in date-filter mode, fills the header totals.
     * Any total the server left null is written as zero, so a null week income shows 收入: 0.00.
     */
    private void updateWithIncomeDto(IncomeDetailDto incomDto) {
        ArrayList<DriverShipmentDetailDto> driverShipmentDetailDtos = incomDto.getDriverShipmentDetails();
        adapter.updateWithIncomeList(driverShipmentDetailDtos);
        if (viewType == PointDetailType_DateFilter) {
            //设置提交范围内的统计数据
            if (incomDto.getWeekShipmentTrackCount() != null) {
                tvOrderSum.setText("单数: " + incomDto.getWeekShipmentTrackCount());
            } else {
                tvOrderSum.setText("单数: 0");
            }
            if (incomDto.getWeekTotalIncome() != null) {
                tvIncomeSum.setText("收入: " + Utils.formatDecimalAsAmountWithoutUnit(incomDto.getWeekTotalIncome().doubleValue()));
            } else {
                tvIncomeSum.setText("收入: 0.00");
            }
            if (incomDto.getWeekAverageCustomerRating() != null) {
                tvAverageRating.setText("平均分: " + incomDto.getWeekAverageCustomerRating());
            } else {
                tvAverageRating.setText("平均分: 0.00");
            }
        }
    }

    private void getIncomeDetail(DatePickSource selectedDate) {

        // The refresh indicator stays on until one of the three callbacks below turns it off.
        refreshLayout.setRefreshing(true);
        GetMyWalletDetailInput input = new GetMyWalletDetailInput();
        // Only income details are requested; points details are excluded.
        input.setIncludePointsDetails(false);
        input.setIncludeIncomeDetails(true);

        // In other modes the input carries no date range.
        if (viewType == PointDetailType_DateFilter) {
            // Start is cut back to 00:00:00 on the week's first day; the week's stored Calendars
            // are left untouched because copies are edited.
            Calendar startcalendar = Calendar.getInstance();
            startcalendar.setTime(selectedDate.start.getTime());
            startcalendar.set(Calendar.HOUR_OF_DAY, 0);
            startcalendar.set(Calendar.MINUTE, 0);
            startcalendar.set(Calendar.SECOND, 0);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(selectedDate.end.getTime());
            endCalendar.set(Calendar.HOUR_OF_DAY, 0);
            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.set(Calendar.SECOND, 0);
            // Midnight after the end day minus one second: 23:59:59 on the Sunday.
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
            endCalendar.add(Calendar.SECOND, -1);


            input.setShipmentFeeStartDate(startcalendar.getTime());
            input.setShipmentFeeEndDate(endCalendar.getTime());
        }

        GetMyWalletDetailApiProxy proxy = new GetMyWalletDetailApiProxy();

        // The request is queued on the shared Volley queue, so the result arrives later through
        // one of these callbacks.
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetMyWalletDetailOutput>() {
            @Override
            public void NetError(int errorCode, String message) {
                refreshLayout.setRefreshing(false);
                adapter.updateWithIncomeList(new ArrayList<DriverShipmentDetailDto>());
                tvOrderSum.setText("单数: 0");
                tvIncomeSum.setText("收入: 0.00");
                tvAverageRating.setText("平均分: 0.00");
                tvNoneIncome.setVisibility(View.VISIBLE);
            }

            @Override
            public void ServiceError(int errorCode, String message) {
                refreshLayout.setRefreshing(false);
                adapter.updateWithIncomeList(new ArrayList<DriverShipmentDetailDto>());
                tvOrderSum.setText("单数: 0");
                tvIncomeSum.setText("收入: 0.00");
                tvAverageRating.setText("平均分: 0.00");
                tvNoneIncome.setVisibility(View.VISIBLE);
            }

            @Override
            public void Success(GetMyWalletDetailOutput getMyWalletDetailOutput, ArrayList<String> uids) {
               // A missing income block, a missing record list and an empty list all end in the
               // same empty state; only a non-empty list reaches updateWithIncomeDto.
               if (getMyWalletDetailOutput.getIncomeDetail() == null || getMyWalletDetailOutput.getIncomeDetail().getDriverShipmentDetails() == null) {
                   adapter.updateWithIncomeList(new ArrayList<DriverShipmentDetailDto>());
                   tvOrderSum.setText("单数: 0");
                   tvIncomeSum.setText("收入: 0.00");
                   tvAverageRating.setText("平均分: 0.00");
                   tvNoneIncome.setVisibility(View.VISIBLE);
               } else if (getMyWalletDetailOutput.getIncomeDetail().getDriverShipmentDetails().size() == 0) {
                   //无数据
                   adapter.updateWithIncomeList(new ArrayList<DriverShipmentDetailDto>());
                   tvOrderSum.setText("单数: 0");
                   tvIncomeSum.setText("收入: 0.00");
                   tvAverageRating.setText("平均分: 0.00");
                   tvNoneIncome.setVisibility(View.VISIBLE);
               } else {
                   //加载数据
                   updateWithIncomeDto(getMyWalletDetailOutput.getIncomeDetail());
                   tvNoneIncome.setVisibility(View.GONE);
               }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    //region PickDate
    private class DatePickSource {
        /**
         * First and last day of one selectable week. Both are replaced by InitDatePiceSources
         * after construction, and their time of day is reset only in getIncomeDetail.
         */
        public Calendar start;
        public Calendar end;

        public DatePickSource() {
            start = Calendar.getInstance();
            end = Calendar.getInstance();
        }
    }

    /**
     * Spinner adapter over the week label strings; getView writes each label into the
     * spnnier_textView of the row layout.
     */
    private class SpnnierAdapter extends ArrayAdapter<String> {
        public SpnnierAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.spnnier_textView);
            textView.setText(getItem(position));
            return view;
        }
    }

    /**
     * One label per week, in list order: start and end in yyyy-MM-dd joined by '  至  '.
     */
    private ArrayList<String> initSpnnerSource(ArrayList<DatePickSource> datePickSources) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<String> strings = new ArrayList<String>();
        for (DatePickSource source : datePickSources) {
            strings.add(format.format(source.start.getTime()) + "  至  " + format.format(source.end.getTime()));
        }
        return strings;
    }

    /**
     * Returns count consecutive weeks, newest first, each starting on weekDay and ending six days
     * later. The switch maps each Calendar day constant to the same number, so for valid input
     * intervalDay equals weekDay.
     */
    private ArrayList<DatePickSource> InitDatePiceSources(int count, int weekDay) {
        ArrayList<DatePickSource> datePickSources = new ArrayList<DatePickSource>();
        //weekday 1=星期日, 2=星期一, 3=星期二，4=星期三，5=星期四，6=星期五，7=星期六
        int intervalDay = -1;
        switch (weekDay) {
            case Calendar.SUNDAY:
                intervalDay = 1;
                break;
            case Calendar.MONDAY:
                intervalDay = 2;
                break;
            case Calendar.TUESDAY:
                intervalDay = 3;
                break;
            case Calendar.WEDNESDAY:
                intervalDay = 4;
                break;
            case Calendar.THURSDAY:
                intervalDay = 5;
                break;
            case Calendar.FRIDAY:
                intervalDay = 6;
                break;
            case Calendar.SATURDAY:
                intervalDay = 7;
                break;
        }

        // 从上个星期开始
        Calendar today = Calendar.getInstance();
        // Anchoring seven days back keeps the current week out of the list; when today is Monday,
        // the first entry is last Monday to yesterday.
        today.add(Calendar.DAY_OF_MONTH, -7);

        for (int index = 0; index < count; index++) {

            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            start.setTime(today.getTime());
            end.setTime(today.getTime());

            //上个周第一天
            int dayOfWeek = start.get(Calendar.DAY_OF_WEEK);
            // Days from the week's first day back to the anchor, wrapped into 0..6. For example,
            // weekDay Monday (2) and anchor Wednesday (4) give 2, so start moves back two days to
            // Monday.
            int interval = (dayOfWeek - intervalDay);
            if (interval < 0) {
                interval += 7;
            }

            // If the anchor is a Sunday, interval wraps to 6 and start goes back six days. The range
            // is then the Monday before the anchor through the anchor itself.
            start.add(Calendar.DAY_OF_MONTH, interval * -1);
            // The end moves forward 6 - interval days, so it always lands six days after start: 7
            // - (2 + 1) = 4 days from Wednesday is Sunday.
            end.add(Calendar.DAY_OF_MONTH, 7 - (interval + 1));

            DatePickSource datePickSource = new DatePickSource();
            datePickSource.start = start;
            datePickSource.end = end;

            datePickSources.add(datePickSource);
            // Steps the anchor back a whole week for the next, older entry.
            today.add(Calendar.DAY_OF_MONTH, -7);
        }
        return datePickSources;
    }
    //endregion

}
