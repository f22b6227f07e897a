/*
 * Shows an order's payment step as a list whose first row summarizes the point deduction and whose
 * other rows are selectable payment categories, and reports choices to the host through a
 * callback. onCreateView builds the list and the confirm button, updateWithOrder fills the shared
 * dataSources list and sets the initial usagePoint, and setUsagePoint lets the host change that
 * count later. The adapter picks one of two holders per row from the isPointCategory flag. The
 * point holder derives its amounts from usagePoint each time it binds, while category holders turn
 * taps into a single selection. The host should call onCreateView, then updateWithOrder, before
 * setUsagePoint or a confirm tap, because each step relies on state the one before creates.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailPaymentCategory;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.utilViews.YASLinearLayoutManager.YASLinearLayoutManager;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.InitializeOrderPaymentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment.PaymentCategoryDto;

import java.util.ArrayList;

public class OrderDetailPaymentCategoryFragment extends Fragment{


    /**
     * Optional listener; both places that call it check for null first, so without it taps do
     * nothing.
     */
    private OrderDetailPaymentCategoryFragmentCallback callback;
    private double orderTotal;
    /**
     * Number of points to deduct, shared by updateWithOrder, setUsagePoint, the point row's
     * binding and the confirm click.
     */
    private int usagePoint;
    /**
     * Payment data from the last updateWithOrder call; it stays null until then, and the confirm
     * click and point-row tap read it.
     */
    private InitializeOrderPaymentOutput orderPayment;

    private RecyclerView recyclerView;
    private PaymentCategoryAdapter adapter;
    /**
     * Row models: index 0 is the point row and the rest are payment categories in the order the
     * server listed them.
     */
    private ArrayList<PaymentCategoryDataSource> dataSources;


    public interface OrderDetailPaymentCategoryFragmentCallback{
        void changePoints( InitializeOrderPaymentOutput orderPayment, double orderTotal);
        void updatePaymentCategory(PaymentCategoryDto paymentCategoryDto, int usagePoint, int pointExchangeRate);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from the
        // container.
        View view = inflater.inflate(R.layout.fragment_order_detail_payment_category, null);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);



        // The list is created here, so updateWithOrder and paymentCategorySelected can only run
        // after the view exists.
        dataSources = new ArrayList<>();
        adapter = new PaymentCategoryAdapter();
        recyclerView.setAdapter(adapter);
        // Passes the configuration's orientation value as the list orientation, with layout not
        // reversed.
        YASLinearLayoutManager linearLayoutManager = new YASLinearLayoutManager(getActivity(), getResources().getConfiguration().orientation, false);
        recyclerView.setLayoutManager(linearLayoutManager);


        AppCompatButton btnConfirmPayment = ( AppCompatButton)view.findViewById(R.id.confirm_payment_button);
        btnConfirmPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If no row is selected, nothing is reported; this depends on orderPayment being
                // set by updateWithOrder.
                if(callback != null){

                    //Report the first selected payment category, if any
                    for(PaymentCategoryDataSource paymentCategoryDataSource : dataSources)
                    {
                        if(paymentCategoryDataSource.isSelected){

                            // The data source is passed as a PaymentCategoryDto, which it extends,
                            // so the host gets the copied id, name, display order and next-step
                            // flag.
                            callback.updatePaymentCategory(paymentCategoryDataSource, usagePoint, orderPayment.getPointExchangeRate());
                            break;
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Needs the adapter from onCreateView; the refresh makes the point row recompute its
     * deductible and remaining amounts from the new count.
     */
    public void setUsagePoint(int usagePoint){
        this.usagePoint = usagePoint;
        adapter.notifyDataSetChanged();
    }

    public void setCallback(OrderDetailPaymentCategoryFragmentCallback callback){

        this.callback = callback;
    }

    /**
     * Rebuilds every row from scratch, so earlier selections are dropped and the default selection
     * is applied again.
     */
    public void updateWithOrder(OrderDisplayDto orderDisplayDto, InitializeOrderPaymentOutput initializeOrderPaymentOutput){
        this.orderPayment = initializeOrderPaymentOutput;
        this.orderTotal = orderDisplayDto.getTotal();

        //Add data sources, add one data source as point category
        //Then add all the payment categories

        dataSources.clear();

        // The point row gets id -1 so paymentCategorySelected can tell it apart from category ids,
        // and it alone carries the amounts and point fields the point holder reads.
        PaymentCategoryDataSource pointCategoryDataSource = new PaymentCategoryDataSource();
        pointCategoryDataSource.setId(-1);
        pointCategoryDataSource.setIsPointCategory(true);
        pointCategoryDataSource.setOrderAmount(orderDisplayDto.getTotal());
        pointCategoryDataSource.setPaidAmount(initializeOrderPaymentOutput.getPaidAmount());
        pointCategoryDataSource.setPointExchangeRate(initializeOrderPaymentOutput.getPointExchangeRate());
        pointCategoryDataSource.setTotalPointAvailable(initializeOrderPaymentOutput.getTotalPointAvailable());
        dataSources.add(pointCategoryDataSource);


        // Ensures only the first category with a next step starts selected; if none has one, no
        // row is selected until the user taps.
        boolean setDefaultSelection = false;
        for(PaymentCategoryDto paymentCategoryDto : initializeOrderPaymentOutput.getPaymentCategorys())
        {
            PaymentCategoryDataSource paymentCategoryDataSource = new PaymentCategoryDataSource(paymentCategoryDto);

            if(paymentCategoryDataSource.getHasNextStep() && setDefaultSelection == false)
            {
                //Select the first category that has a next step by default
                paymentCategoryDataSource.setIsSelected(true);
                setDefaultSelection = true;
            }else{
                paymentCategoryDataSource.setIsSelected(false);
            }

            // The name is matched case-insensitively against three fixed names to pick an icon
            // glyph and background; any other name falls back to the same pair as the third.
            if(paymentCategoryDataSource.getCategoryName().equalsIgnoreCase("在线支付"))
            {
                paymentCategoryDataSource.setImageIconResId(R.string.icon_online_pay);
                paymentCategoryDataSource.setIconBgResId(R.drawable.icon_bg_deep_orange_radius);

            }else if(paymentCategoryDataSource.getCategoryName().equalsIgnoreCase("货到付款"))
            {
                paymentCategoryDataSource.setImageIconResId(R.string.icon_truck);
                paymentCategoryDataSource.setIconBgResId(R.drawable.icon_bg_teal_radius);

            }else if(paymentCategoryDataSource.getCategoryName().equalsIgnoreCase("信用支付"))
            {
                paymentCategoryDataSource.setImageIconResId(R.string.icon_credit_payment);
                paymentCategoryDataSource.setIconBgResId(R.drawable.icon_bg_light_blue_radius);

            }else{
                paymentCategoryDataSource.setImageIconResId(R.string.icon_credit_payment);
                paymentCategoryDataSource.setIconBgResId(R.drawable.icon_bg_light_blue_radius);
            }

            dataSources.add(paymentCategoryDataSource);


        }

        // Total points are unboxed here, so this line needs a non-null point total from the
        // payment output.
        double userPointAvailable = (double)initializeOrderPaymentOutput.getTotalPointAvailable();
        // Amount still owed. For example, a total of 120.5 with 20 paid gives 100.5.
        double needAmount = orderDisplayDto.getTotal() - initializeOrderPaymentOutput.getPaidAmount();
        // Uses the smaller of the two as the initial point count, truncated to int: with 300
        // points and 100.5 owed the result is 100, and with 50 points it is 50.
        if(userPointAvailable > needAmount)
        {
            //user point is greater than the need-paid amount
            //we just deduct this amount
            usagePoint = (int)needAmount;
        }else{
            //user points is less than the need paid amount, so we deduct all the points
            usagePoint = (int)userPointAvailable;
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Single selection by id: every row whose id matches is selected and all others are cleared,
     * and the list is redrawn so radio buttons follow the models.
     */
    private void paymentCategorySelected(PaymentCategoryDataSource categoryDataSource)
    {
        for(PaymentCategoryDataSource paymentCategoryDataSource : dataSources)
        {
            if(paymentCategoryDataSource.getId() == categoryDataSource.getId())
            {
                paymentCategoryDataSource.setIsSelected(true);
            }else{
                paymentCategoryDataSource.setIsSelected(false);
            }

            // Runs on every pass of the loop, so the list is notified once per row.
            adapter.notifyDataSetChanged();
        }

    }




    /**
     * Holder for a payment category row. It keeps the last bound model so taps act on whatever row
     * it currently shows.
     */
    protected class PaymentCategoryHolder extends RecyclerView.ViewHolder{


        private PaymentCategoryDataSource dataSource;
        private TextView tvTitle;
        private TextView imgIcon;
        private AppCompatRadioButton radioButton;


        public PaymentCategoryHolder(View itemView) {
            super(itemView);

            imgIcon = (TextView)itemView.findViewById(R.id.payment_type_imageView);
            // The icon is a TextView drawn with an icon font, so the glyph comes from the string
            // resource set in updateWithDataSource.
            Typeface typeface = ImageFont.loadTypefaceFromRaw(getActivity(), R.raw.iconfont);
            imgIcon.setTypeface(typeface);


            tvTitle = (TextView)itemView.findViewById(R.id.payment_category_title_textView);

            radioButton = (AppCompatRadioButton)itemView.findViewById(R.id.radioButton);
            // The radio button and the whole row both route to the same selection call. The radio
            // button's checked state is set again from the model on the next bind.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // dataSource is null until the first bind, so this relies on the holder having
                    // been bound before it is tapped.
                    paymentCategorySelected(dataSource);

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paymentCategorySelected(dataSource);
                }
            });

        }

        public void updateWithDataSource(PaymentCategoryDataSource paymentCategoryDataSource)
        {
            this.dataSource = paymentCategoryDataSource;
            // setText with an int loads that string resource, which holds the font glyph chosen in
            // updateWithOrder.
            imgIcon.setText(paymentCategoryDataSource.getImageIconResId());
            imgIcon.setBackgroundResource(paymentCategoryDataSource.getIconBgResId());
            tvTitle.setText(paymentCategoryDataSource.getCategoryName());
            radioButton.setChecked(paymentCategoryDataSource.isSelected);
        }
    }




    /**
     * Holder for the point summary row. It shows the points used, the amount they cover, the
     * amount already paid and what remains.
     */
    protected class PointHolder extends RecyclerView.ViewHolder{

        private TextView tvIcon;
        private TextView tvUsePoint;
        private TextView tvNeedPay;
        private TextView tvDeductibleAmount;
        private TextView tvPaid;



        public PointHolder(View itemView) {
            super(itemView);

            TextView tvRightArrow = (TextView)itemView.findViewById(R.id.right_arrow_textView);
            tvIcon = (TextView)itemView.findViewById(R.id.img_icon);
            Typeface typeface = ImageFont.loadTypefaceFromRaw(getActivity(), R.raw.iconfont);
            tvIcon.setTypeface(typeface);
            tvRightArrow.setTypeface(typeface);

            tvNeedPay = (TextView)itemView.findViewById(R.id.need_pay_textView);
            tvPaid = (TextView)itemView.findViewById(R.id.paid_textView);
            tvUsePoint = (TextView)itemView.findViewById(R.id.use_point_textView);
            tvDeductibleAmount = (TextView)itemView.findViewById(R.id.deductible_amount_textView);

            RelativeLayout lyPoint = (RelativeLayout)itemView.findViewById(R.id.ly_point);
            // Tapping the point area asks the host to choose a new count; the new value comes back
            // through setUsagePoint.
            lyPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(callback != null){
                        callback.changePoints(orderPayment, orderTotal);
                    }
                }
            });
        }

        public void updateWithDataSource(PaymentCategoryDataSource paymentCategoryDataSource)
        {
            // Reads the fragment's usagePoint rather than the model, so setUsagePoint only needs a
            // refresh to update this row.
            tvUsePoint.setText(String.valueOf(usagePoint));
            // Deductible amount is points times exchange rate, multiplied in int and then widened
            // to double; 100 points at rate 1 give 100.
            tvDeductibleAmount.setText(Utils.formatDecimalAsAmount((double)(usagePoint * paymentCategoryDataSource.getPointExchangeRate())));

            // Owed minus the deductible amount, floored at zero. With 120.5 ordered, 20 paid and
            // 100 deducted, 0.5 remains; a larger deduction shows 0.
            double needAmount = paymentCategoryDataSource.getOrderAmount() - paymentCategoryDataSource.getPaidAmount() - ((double)(usagePoint * paymentCategoryDataSource.getPointExchangeRate()));
            if(needAmount < 0) needAmount = 0;

            tvNeedPay.setText(Utils.formatDecimalAsAmount(needAmount));

            tvPaid.setText(Utils.formatDecimalAsAmount((double)paymentCategoryDataSource.getPaidAmount()));
        }
    }



    /**
     * The adapter reads the fragment's dataSources directly, so every change to that list must be
     * followed by a notify call.
     */
    protected class PaymentCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Row type codes. The first code marks the single point row and the second marks every
         * category row.
         */
        private int viewtype_point = 0;
        private int viewtype_payment_category = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == viewtype_point)
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_payment_category_point, parent, false);
                PointHolder pointHolder = new PointHolder(view);
                return pointHolder;
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_payment_category, parent, false);
                PaymentCategoryHolder paymentCategoryHolder = new PaymentCategoryHolder(view);
                return paymentCategoryHolder;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Uses the same type test as onCreateViewHolder, so the cast matches the holder
            // created for this position.
            if(getItemViewType(position) == viewtype_point)
            {
                PointHolder pointHolder = (PointHolder)holder;
                pointHolder.updateWithDataSource(dataSources.get(position));
            }else{
                PaymentCategoryHolder paymentCategoryHolder = (PaymentCategoryHolder)holder;
                paymentCategoryHolder.updateWithDataSource(dataSources.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return dataSources.size();
        }

        @Override
        public int getItemViewType(int position) {

            PaymentCategoryDataSource dataSource = dataSources.get(position);
            if(dataSource.isPointCategory())
            {
                return viewtype_point;
            }else{
                return viewtype_payment_category;
            }
        }
    }


    /**
     * Row model that extends the server's category DTO with display state. Category rows use only
     * the copied DTO fields, the selection flag and the icon ids, while the point row uses the
     * amount and point fields.
     */
    protected class PaymentCategoryDataSource extends PaymentCategoryDto
    {
        /**
         * Boxed values stay null unless set; only the point row sets them, and PointHolder unboxes
         * them when it binds.
         */
        private Double paidAmount;
        private Double orderAmount;
        private Integer totalPointAvailable;
        private Integer pointExchangeRate;
        /**
         * Read directly by the fragment's confirm click and by PaymentCategoryHolder, as well as
         * through its accessors.
         */
        private boolean isSelected;
        private boolean isPointCategory;
        private int imageIconResId;
        private int iconBgResId;


        /**
         * Copies only the four DTO fields the list uses; selection and icon ids are set afterwards
         * by updateWithOrder.
         */
        public PaymentCategoryDataSource(PaymentCategoryDto paymentCategoryDto)
        {
            this.setCategoryName(paymentCategoryDto.getCategoryName());
            this.setDisplayOrder(paymentCategoryDto.getDisplayOrder());
            this.setHasNextStep(paymentCategoryDto.getHasNextStep());
            this.setId(paymentCategoryDto.getId());
        }

        /**
         * Used for the point row, which is filled in by setters instead of from a DTO.
         */
        public PaymentCategoryDataSource()
        {

        }

        public boolean isPointCategory() {
            return isPointCategory;
        }

        public void setIsPointCategory(boolean pointCategory) {
            isPointCategory = pointCategory;
        }

        public Integer getTotalPointAvailable() {
            return totalPointAvailable;
        }

        public void setTotalPointAvailable(Integer totalPointAvailable) {
            this.totalPointAvailable = totalPointAvailable;
        }

        public Integer getPointExchangeRate() {
            return pointExchangeRate;
        }

        public void setPointExchangeRate(Integer pointExchangeRate) {
            this.pointExchangeRate = pointExchangeRate;
        }

        public Double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(Double paidAmount) {
            this.paidAmount = paidAmount;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean selected) {
            isSelected = selected;
        }

        public Double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(Double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getImageIconResId() {
            return imageIconResId;
        }

        public void setImageIconResId(int imageIconResId) {
            this.imageIconResId = imageIconResId;
        }

        public int getIconBgResId() {
            return iconBgResId;
        }

        public void setIconBgResId(int iconBgResId) {
            this.iconBgResId = iconBgResId;
        }
    }

}
