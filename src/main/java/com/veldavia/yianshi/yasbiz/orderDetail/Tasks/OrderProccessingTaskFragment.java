/*
 * Shows the pending shipment and payment tasks of one order in a swipe-to-refresh list and runs
 * the network actions those tasks offer. The order must arrive through setOrder before the view is
 * built, or come back from saved state under "YASOrder"; without it the host activity is finished.
 * Every reload goes through getPendingTasks, which rebuilds the shared datasources list, notifies
 * the callback, broadcasts a message-count update and refreshes TaskAdapter. TaskAdapter renders
 * that list plus one trailing empty row. Completing a shipment or cancelling a payment reloads the
 * list on success, while tracking and paying hand off to other activities.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.SystemProfileHelper;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utilViews.YASLinearLayoutManager.YASLinearLayoutManager;
import com.veldavia.yianshi.utils.IMUtils;
import com.veldavia.yianshi.utils.YASLog;
import com.veldavia.yianshi.yasbiz.YASWebPageActivity;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderProccessing.OrderProccessingFragment;
import com.veldavia.yianshi.yasbiz.payment.PaymentActivity;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CancelPendingOrderPayement.CancelPendingOrderPayementApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CancelPendingOrderPayement.CancelPendingOrderPayementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CancelPendingOrderPayement.CancelPendingOrderPayementOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetPaymentTypeByCategory.GetPaymentTypeByCategoryOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipment.CompleteShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.GetPendingTasksApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.GetPendingTasksInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.GetPendingTasksOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.PendingPaymentDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks.ShipmentViewDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.ShipmentPermissionDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipmentTrack.InitCreateShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;
import com.veldavia.yianshi.yasbiz.shipment.CreateShipmentTrackActivity;
import com.veldavia.yianshi.yasbiz.BizConsts;

import java.util.ArrayList;

public class OrderProccessingTaskFragment extends Fragment {
    /**
     * Action of the broadcast that makes a live instance reload its tasks; the receiver exists
     * only between onCreateView and onDestroyView, so a broadcast sent outside that span does
     * nothing here.
     */
    public static String REFRESH_TASK_BROADCAST = "com.veldavia.yianshi.yasbiz.OrderProccessingTaskFragment.refresh";
    /**
     * Tag stored on each TaskDatasource; TaskAdapter maps shipment to the shipment row and every
     * other value to the payment row.
     */
    public enum TaskType {
        none,
        shipment, // 发货
        payment // 付款
    }
    /**
     * Called after each successful load with the number of tasks, which excludes the adapter's
     * trailing empty row.
     */
    public interface OrderProccessingTaskFragmentCallback{
        void taskCountChanged(int taskSize);
    }

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TaskAdapter adapter;
    /**
     * Rows shown by the adapter, in response order: all shipments first, then all payments.
     * Created in onCreateView, cleared and refilled on each successful load, and read by
     * getTaskSize and TaskAdapter.
     */
    private ArrayList<TaskDatasource> datasources;
    private OrderProccessingTaskFragmentCallback callback;

    /**
     * Set through setOrder or restored from saved state; every request below takes its id from
     * here.
     */
    private OrderDisplayDto order; // 订单信息
    /**
     * Created on first use and then reused for every request that shows progress.
     */
    private YASProgressDialog progressDialog;
    private BroadcastReceiver refreshReceiver;
    private TextView tvNoData;

    public void setCallback(OrderProccessingTaskFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_proccessing_task, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new YASLinearLayoutManager(getActivity(),getResources().getConfiguration().orientation,false));

        // Must exist before the first load further down, because the Success callback clears and
        // fills it and the adapter reads its size.
        datasources = new ArrayList<>();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored until an order is known.
                if(order!=null) {
                    getPendingTasks(order.getId());
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.accent_material_light));

        // Lets any sender of REFRESH_TASK_BROADCAST trigger the same reload as a pull, as long as
        // an order is set.
        refreshReceiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(OrderProccessingTaskFragment.REFRESH_TASK_BROADCAST.equals(intent.getAction())){
                    if(order!=null) {
                        getPendingTasks(order.getId());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(OrderProccessingTaskFragment.REFRESH_TASK_BROADCAST);
        // Registered on the activity, so it must also be unregistered there; onDestroyView does
        // that.
        getActivity().registerReceiver(refreshReceiver,filter);

        // When the fragment is recreated, setOrder has not been called again, so the order is read
        // back from the state written in onSaveInstanceState.
        if(order==null&&savedInstanceState!=null){
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
        }
        // Without an order no task can be loaded, so the whole screen is closed; the view is still
        // built and returned, but the load below is skipped.
        if(order==null){
            getActivity().finish();
        }


        // Visible when a load fails or returns no tasks, so tapping it gives a retry.
        tvNoData = (TextView) rootView.findViewById(R.id.no_order_textView);
        // 无数据时提示点击刷新
        tvNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPendingTasks(order.getId());
            }
        });
        // First load as soon as the view exists; later loads come from a pull, a tap, the
        // broadcast, refresh() or a successful action.
        if(order!=null) {
            getPendingTasks(order.getId());
        }
        return rootView;
    }

    /**
     * Public entry for the host to reload; does nothing until an order is set.
     */
    public void refresh(){
        if(order!=null) {
            getPendingTasks(order.getId());
        }
    }

    /**
     * Counts only real tasks, not the adapter's extra empty row; the list it reads is created in
     * onCreateView.
     */
    public int getTaskSize(){
        return datasources.size();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateView and onViewStateRestored read back.
        outState.putSerializable("YASOrder",order);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            order = (OrderDisplayDto) savedInstanceState.getSerializable("YASOrder");
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; each new view registers a fresh receiver.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    /**
     * Must be called before the fragment builds its view, because onCreateView finishes the
     * activity when no order is present.
     */
    public void setOrder(OrderDisplayDto order){
        this.order = order;
    }
    /**获取订单相关的发货任务和收款任务*/
    public void getPendingTasks(int orderId){
        // The spinner is shown for loads started from code as well as from a pull; each of the
        // three outcomes below turns it off.
        refreshLayout.setRefreshing(true);

        GetPendingTasksInput input = new GetPendingTasksInput();
        input.setOrderId(orderId);
        GetPendingTasksApiProxy proxy = new GetPendingTasksApiProxy();
        proxy.doRequest(YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_PENDINGTASKS, VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetPendingTasksOutput>() {
            @Override
            public void NetError(int NetErrorCode, String message) {
                // On either error the old rows stay in datasources and on screen, while the
                // no-data text is made visible as well.
                showMessage("无法获取任务,请检查您的网络");
                refreshLayout.setRefreshing(false);
                tvNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void ServiceError(int ServiceErrorCode, String message) {
                showMessage("无法获取任务(" + message + ")");
                refreshLayout.setRefreshing(false);
                tvNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void Success(GetPendingTasksOutput output, ArrayList<String> warnings) {
                refreshLayout.setRefreshing(false);
                // Rebuilt from scratch on each success, so a task finished elsewhere disappears.
                // For example, 2 shipments and 1 payment give rows 0 and 1 as shipments, row 2 as
                // the payment and row 3 as the empty row.
                datasources.clear();
                // 处理发货任务
                if(output.getShipments()!=null) {
                    // A null shipment list is treated as no shipments.
                    for (ShipmentViewDto dto : output.getShipments()) {
                        ShipmentDatasource shipmentDatasource = new ShipmentDatasource();
                        shipmentDatasource.setShipmentViewDto(dto);
                        shipmentDatasource.setType(TaskType.shipment);
                        datasources.add(shipmentDatasource);
                    }
                }
                // 处理收款任务
                if(output.getPayments()!=null) {
                    // A null payment list is treated as no payments.
                    for (PendingPaymentDto dto : output.getPayments()) {
                        PaymentDatasource paymentDatasource = new PaymentDatasource();
                        paymentDatasource.setType(TaskType.payment);
                        paymentDatasource.setPaymentDto(dto);
                        datasources.add(paymentDatasource);
                    }
                }
                // The no-data text shows only when both lists together gave zero tasks.
                if(datasources.size()==0){
                    tvNoData.setVisibility(View.VISIBLE);
                }else{
                    tvNoData.setVisibility(View.GONE);
                }
                if(callback!=null){
                    callback.taskCountChanged(datasources.size());
                }
                // Sent after every successful load, even when the count is unchanged. The response
                // can arrive after the fragment has left its activity, so the activity is checked
                // before sending.
                Intent intent = new Intent(OrderProccessingFragment.UPDATE_MESSAGE_COUNT);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intent);
                }
                // Called last so the adapter sees the full rebuilt list.
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**完成发货*/
    private void completedShipment(ShipmentViewDto shipment){
        // Asks the server to close one shipment; on success the task list is reloaded and an IM
        // message about the order is sent. Errors only show a toast and leave the list as it is.
        CompleteShipmentApiProxy proxy = new CompleteShipmentApiProxy();
        YASLog.e("completedShipment", String.valueOf(shipment.getId()));
        CompleteShipmentInput input = new CompleteShipmentInput();
        input.setShipmentId(shipment.getId());
        proxy.doRequest(YASApplication.getInstance().getBaseUrl()+RequestConstant.YAS_COMPLETE_SHIPMANT, VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<CompleteShipmentOutput>() {
            @Override
            public void NetError(int NetErrorCode, String message) {
                showMessage("无法完成此任务,请检查您的网络");
            }

            @Override
            public void ServiceError(int ServiceErrorCode, String message) {
                showMessage("无法完成此任务 (" + message + ")");
            }

            @Override
            public void Success(CompleteShipmentOutput completeShipmentOutput, ArrayList<String> warnings) {
                showMessage("任务已完成");
                getPendingTasks(order.getId());
                IMUtils.sendIMMessage(order,"当前发货任务单已结束");
            }
        });
    }
    /**获取砼站*/
    public void getVendors(final ShipmentViewDto shipmentDto) {
        // Loads the vendors available for this shipment's tracking. With at least one, it opens
        // CreateShipmentTrackActivity carrying the shipment, the order and the whole response;
        // otherwise it only shows a message. Passing an empty message clears any text left on the
        // reused dialog by an earlier request.
        showProgressDialogWithMessage("");
        // 初始化发货跟踪信息, 获取可用砼站
        InitCreateShipmentTrackInput input = new InitCreateShipmentTrackInput();
        input.setShipmentId(shipmentDto.getId());
        InitCreateShipmentTrackApiProxy proxy = new InitCreateShipmentTrackApiProxy();
        proxy.doRequest(YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_INIT_CREATE_SHIPMENT_TRACK, VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<InitCreateShipmentTrackOutput>() {
            @Override
            public void NetError(int NetErrorCode, String message) {
                showMessage("无法获取砼站信息, 请检查您的网络.");
                dismissProgressDialog();
            }

            @Override
            public void ServiceError(int ServiceErrorCode, String message) {
                showMessage("无法获取砼站信息(" + message + ")");
                dismissProgressDialog();
            }

            @Override
            public void Success(InitCreateShipmentTrackOutput output, ArrayList<String> warnings) {
                dismissProgressDialog();
                // A null vendor list and an empty one get the same message, which names the app
                // from the system profile.
                if(output.getVendors()==null||output.getVendors().size()==0){
                    showMessage("无可用砼站, 请联系"+ SystemProfileHelper.valueForKey(SystemProfileHelper.AppName));
                }else {
                    Intent intent = new Intent(getActivity(), CreateShipmentTrackActivity.class);
                    intent.putExtra("shipmentViewDto", shipmentDto);
                    intent.putExtra("YasOrder", order);
                    intent.putExtra("VendorInfo", output);
                    // Started from the host activity, not from this fragment, so the result for
                    // request REQUEST_CODE_CREATE_SHIPMENT_TRACK goes to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, OrderDetailActivity.REQUEST_CODE_CREATE_SHIPMENT_TRACK);
                }
            }
        });
    }
    private void getPaymentTypeByCategory(String categoryName, final PendingPaymentDto shipment) {
        // Fetches the payment types of the given category, then opens PaymentActivity for the
        // pending payment's amount. Both point extras are 0, so no points are applied, and the
        // category name is fixed.
        showProgressDialogWithMessage("正在获取支付方式...");
        GetPaymentTypeByCategoryInput input = new GetPaymentTypeByCategoryInput();
        input.setPaymentCategoryName(categoryName);
        GetPaymentTypeByCategoryApiProxy proxy = new GetPaymentTypeByCategoryApiProxy();
        proxy.doRequest(YASApplication.getInstance().getBaseUrl()+RequestConstant.YAS_GET_PAYMENT_TYPE_BY_CATEGORY, VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetPaymentTypeByCategoryOutput>() {
            @Override
            public void NetError(int NetErrorCode, String message) {
                dismissProgressDialog();
                showMessage("获取支付方式失败, 请检查您的网络");
            }

            @Override
            public void ServiceError(int ServiceErrorCode, String message) {
                dismissProgressDialog();
                showMessage("获取支付方式失败(" + message + ")");
            }

            @Override
            public void Success(GetPaymentTypeByCategoryOutput getPaymentTypeByCategoryOutput, ArrayList<String> warnings) {
                dismissProgressDialog();
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                intent.putExtra("YASOrder",order);
                intent.putExtra("NeedPay",shipment.getAmount());
                intent.putExtra("PaymentCategory",getPaymentTypeByCategoryOutput);
                intent.putExtra("UsagePoints",0);
                intent.putExtra("PointExchangeRate",0);
                intent.putExtra("PaymentCategoryName","在线支付");
                intent.putExtra("pendingPaymentId",shipment.getId());
                // Unlike getVendors, this call uses the fragment's own startActivityForResult
                // rather than the activity's.
                startActivityForResult(intent, OrderDetailActivity.REQUEST_CODE_PENDING_PAYMENT);
            }
        });
    }
    private void cancenPendingOrderPayment(final PendingPaymentDto pendingPayment) {
        // Cancels one pending payment; on success it reloads the tasks and sends an IM message
        // about the order. The URL comes from the proxy itself, not from the base URL plus a
        // request constant as in the other calls.
        showProgressDialogWithMessage("正在取消收款...");
        CancelPendingOrderPayementInput input = new CancelPendingOrderPayementInput();
        input.setPendingOrderPaymentId(pendingPayment.getId());
        CancelPendingOrderPayementApiProxy proxy = new CancelPendingOrderPayementApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<CancelPendingOrderPayementOutput>() {
            @Override
            public void NetError(int NetErrorCode, String message) {
                showMessage("无法取消收款, 请检查您的网络");
                dismissProgressDialog();
            }

            @Override
            public void ServiceError(int ServiceErrorCode, String message) {
                showMessage("无法取消收款(" + message + ")");
                dismissProgressDialog();
            }

            @Override
            public void Success(CancelPendingOrderPayementOutput cancelPendingOrderPayementOutput, ArrayList<String> warnings) {
                dismissProgressDialog();
                showMessage("收款已取消");
                getPendingTasks(order.getId());
                IMUtils.sendIMMessage(order,"我已取消本次收款");
            }
        });
    }
    private void showMessage(String msg){
        // Callbacks can arrive after the fragment has left its activity; in that case the message
        // is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }
    private void showProgressDialogWithMessage(String msg){
        // One dialog instance is reused: its message is replaced on each call, and it is shown
        // only when not already added, so overlapping requests do not stack dialogs.
        if(progressDialog==null){
            progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(msg);
        if(!progressDialog.isAdded()){
            progressDialog.show(getChildFragmentManager(),"TaskFragmentProgress");
        }
    }
    private void dismissProgressDialog(){
        // Does nothing if no dialog was ever created.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the help URL from the system profile in YASWebPageActivity, or shows a toast when
        // none is configured; either way the item is consumed by returning true.
        if(item.getItemId() == R.id.action_help){
            String help = SystemProfileHelper.valueForKey(SystemProfileHelper.UrlCzzn);
            if(help!=null){
                Intent intent = new Intent(getActivity(), YASWebPageActivity.class);
                intent.putExtra("title",getString(R.string.help));
                intent.putExtra("URL",help);
                startActivity(intent);
            }else{
                ToastUtil.show(getActivity(),"未配置帮助文档");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the help item that onOptionsItemSelected handles; setHasOptionsMenu in onCreate
        // makes this run.
        inflater.inflate(R.menu.help_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**验证当前用户的发货权限, 有权限时获取砼站*/
    protected void checkShipmentPermissions(final ShipmentViewDto shipmentDto) {
        // Asks the server which users may ship for this order and continues to getVendors only
        // when the current user is among them. A null response is treated the same as no
        // permission.
        Log.e("aa", "getShipmentPermissions()");
        showProgressDialogWithMessage("正在验证发货权限数据...");
        GetShipmentPermissionsInput input = new GetShipmentPermissionsInput();
        input.setOrderId(order.getId());
        GetShipmentPermissionsApiProxy proxy = new GetShipmentPermissionsApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetShipmentPermissionsOutput>() {
            @Override
            public void NetError(int NetErrorCode, String message) {
                dismissProgressDialog();
                showMessage("验证发货授权失败, 请检查您的网络");
            }

            @Override
            public void ServiceError(int ServiceErrorCode, String message) {
                dismissProgressDialog();
                showMessage("验证发货授权失败(" + message + ")");
            }

            @Override
            public void Success(GetShipmentPermissionsOutput output, ArrayList<String> warnings) {
                dismissProgressDialog();
                if(output!=null){
                    // The local user record is looked up by the app user name with "=" appended,
                    // and its numeric id is compared with each permission's user id.
                    YASUserInfoWithHXUser currentUser = YASDBHelper.getYasUserByHXUserName(getActivity(), YASApplication.getInstance().getUserName() + "=");
                    boolean hasPermission = false;
                    for (ShipmentPermissionDto permission : output.getShipmentPermissions()) {
                        // The first match ends the search; an empty permission list leaves
                        // hasPermission false.
                        if(permission.getUserId().intValue() == currentUser.getYasUserId()){
                            hasPermission = true;
                            break;
                        }
                    }
                    if(!hasPermission){
                        showMessage("您没有发货权限, 请联系现场客服!");
                        return;
                    }
                    getVendors(shipmentDto);
                    return;
                }
                showMessage("您没有发货权限, 请联系现场客服!");
            }
        });
    }

    /**
     * Renders datasources plus one extra row at the end. The position equal to datasources.size()
     * is always the empty row, so with no tasks the list still holds exactly that one row.
     */
    public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private final int VIEW_TYPE_SHIPMENT = 1;
        private final int VIEW_TYPE_PAYMENT = 2;
        private final int VIEW_TYPE_EMPTY = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Action callbacks are attached once per holder at creation; each holder passes the
            // DTO it is showing back through them.
            RecyclerView.ViewHolder holder =null ;
            View view ;
            if (viewType == VIEW_TYPE_SHIPMENT) { // 发货
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shipment_item, parent, false);
                holder = new ShipmentHolder(view);
                // The unit of the first order item is given to every shipment holder; with no
                // items the holder keeps its own default.
                if(order!=null&&order.getOrderItems()!=null&&order.getOrderItems().size()>0){
                    ((ShipmentHolder)holder).setUnit(order.getOrderItems().get(0).getUnit());
                }
                ((ShipmentHolder)holder).setCallback(new ShipmentHolder.ShipmentHolderCallback() {
                    // Starting tracking goes straight to getVendors; checkShipmentPermissions is
                    // not on this path.
                    @Override
                    public void createshipmentTrace(ShipmentViewDto shipment) {
                        getVendors(shipment);
                    }

                    @Override
                    public void completeShipmentTrace(final ShipmentViewDto shipment) {
                        // Ending a shipment needs confirmation: only onOk sends the request, and
                        // both buttons close the dialog.
                        final OrderOperationDialog dialog = new OrderOperationDialog();
                        dialog.setMessage("您确定要结束此任务吗?");
                        dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                            @Override
                            public void onOk() {
                                completedShipment(shipment);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getFragmentManager(), "CompletedShipmentTrackDialog");
                    }
                });
            }else if(viewType == VIEW_TYPE_PAYMENT){ // 收款
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_pending_payment, parent, false);
                holder = new PaymentHolder(view);
                ((PaymentHolder) holder).setCallback(new PaymentHolder.PaymentHolderCallback() {
                    @Override
                    public void deletePendingPayment(final PendingPaymentDto paymentDto) {
                        // Cancelling is refused locally once the order is completed or reviewed,
                        // before any dialog appears.
                        if(order.getOrderStatus()==BizConsts.ORDER_STATUS_COMPLETED||order.getOrderStatus()==BizConsts.ORDER_STATUS_REVIEWED){
                            showMessage("订单已完成, 无法取消付款");
                            return;
                        }
                        final OrderOperationDialog dialog = new OrderOperationDialog();
                        dialog.setMessage("您确定要取消本次收款吗?");
                        dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
                            @Override
                            public void onOk() {
                                cancenPendingOrderPayment(paymentDto);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getChildFragmentManager(), "CancelPendingPaymeng");
                    }

                    @Override
                    public void pendingPayment(final PendingPaymentDto paymentDto) {
                        // Same status guard as cancellation; otherwise the online payment category
                        // is loaded, which then leads to PaymentActivity.
                        if(order.getOrderStatus()==BizConsts.ORDER_STATUS_COMPLETED||order.getOrderStatus()==BizConsts.ORDER_STATUS_REVIEWED){
                            showMessage("订单已完成, 无法付款");
                            return;
                        }
                        getPaymentTypeByCategory("在线支付", paymentDto);
                    }
                });
            }else if(viewType==VIEW_TYPE_EMPTY){
                // The empty row has no callbacks and binds no data.
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false);
                holder = new EmptyHolder(view);
            }
            return holder;
        }

        /**
         * The empty row's position fails the bounds check below, so nothing is bound to it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 没有数据就不再绑定数据
            if(position < datasources.size()){
                // Shipment rows get a 1-based number, so the first row gets 1. The instanceof
                // checks skip a row whose type tag does not match its class.
                if(datasources.get(position).getType()==TaskType.shipment){ // 发货
                    if(datasources.get(position) instanceof ShipmentDatasource) {
                        ((ShipmentHolder) holder).updateWithDatasource((ShipmentDatasource) datasources.get(position),position+1);
                    }
                }else{ // 收款
                    if(datasources.get(position) instanceof PaymentDatasource){
                        ((PaymentHolder)holder).updateWithPendingPayment(((PaymentDatasource) datasources.get(position)).getPaymentDto());
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the empty row, which is always present.
            return datasources.size()+1;
        }

        @Override
        public int getItemViewType(int position) {
            // This check must come before datasources.get, because the empty row's position is one
            // past the end of the list.
            if(position ==datasources.size()){
                return VIEW_TYPE_EMPTY;
            }

            if( datasources.get(position).getType() == TaskType.shipment){
                return VIEW_TYPE_SHIPMENT;
            }else{
                return VIEW_TYPE_PAYMENT;
            }
        }
    }

    /**
     * Base row model; only the type tag is shared, and each subclass carries the DTO that the
     * matching holder binds.
     */
    public class TaskDatasource{
        private TaskType type;
        public TaskType getType() {
            return type;
        }

        public void setType(TaskType type) {
            this.type = type;
        }
    }
    /**
     * Row for one shipment task, tagged shipment by getPendingTasks.
     */
    public class ShipmentDatasource extends TaskDatasource{
        ShipmentViewDto shipmentViewDto;

        public ShipmentViewDto getShipmentViewDto() {
            return shipmentViewDto;
        }
        public void setShipmentViewDto(ShipmentViewDto shipmentViewDto) {
            this.shipmentViewDto = shipmentViewDto;
        }

    }
    /**
     * Row for one pending payment, tagged payment by getPendingTasks.
     */
    public class PaymentDatasource extends TaskDatasource{
        PendingPaymentDto paymentDto;

        public PendingPaymentDto getPaymentDto() {
            return paymentDto;
        }

        public void setPaymentDto(PendingPaymentDto paymentDto) {
            this.paymentDto = paymentDto;
        }

    }
}
