package com.veldavia.yianshi.yasbiz.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldavia.yianshi.R;

/**
 * 工单已创建, 等待客服回电的倒计时页面. 倒计时结束回调 countdownOvered, 点取消回调 cancelServiceOrder
 */
public class FragmentWaittingForServiceOrderFragment extends Fragment {

    public interface FragmentWaittingForServiceOrderFragmentCallback {
        void countdownOvered();

        void cancelServiceOrder(int serviceOrderId);
    }

    private int serviceOrderId;
    private int countDown = 60;
    private FragmentWaittingForServiceOrderFragmentCallback callback;
    private CountDownTimer timer;
    private TextView tvCountdown;

    public void setServiceOrderId(int serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setCallback(FragmentWaittingForServiceOrderFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitting_for_service_order, container, false);
        tvCountdown = (TextView) view.findViewById(R.id.countdown_textView);
        tvCountdown.setText(countDown + "秒");
        Button btnCancel = (Button) view.findViewById(R.id.cancel_button);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.cancelServiceOrder(serviceOrderId);
            }
        });

        timer = new CountDownTimer(countDown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvCountdown.setText("0秒");
                if (callback != null) callback.countdownOvered();
            }
        }.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // 页面移除后不再回调
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }
}
