/*
 * A spinner dialog with one line of text. Two flags handle a dismiss that arrives before the show
 * transaction has attached the fragment. show sets showRequested; dismiss without a
 * FragmentManager then sets pendingDismiss, and onStart closes the dialog as soon as it appears.
 * setMessage stores the text for onCreateView and posts an update to any existing view.
 */
package com.veldavia.yianshi.yasbiz.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldavia.yianshi.R;

/**
 * 加载中对话框: 转圈和一行提示. setMessage 可在显示前后, 也可在后台线程调用;
 * dismiss 可重复调用, 未显示或已保存状态时也不会出错.
 */
public class YASProgressDialog extends DialogFragment {
    /**
     * Held so that a message set before the view exists is applied in onCreateView.
     */
    private String message = "";
    /**
     * Non-null only while the view exists; cleared in onDestroyView.
     */
    private TextView messageTextView;
    /**
     * True from show() until the first onStart, that is, while the show transaction is still
     * pending.
     */
    private boolean showRequested;
    /**
     * Set when dismiss arrives during that window, and consumed in onStart.
     */
    private boolean pendingDismiss;

    public void setMessage(final String message) {
        this.message = message;
        // A local copy so the posted runnable keeps the view captured now, even if onDestroyView
        // clears the field first.
        final TextView textView = messageTextView;
        if (textView != null) {
            // post runs setText on the view's UI thread, so this method can be called from a
            // background thread.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(message);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_yas_progress, container, false);
        messageTextView = (TextView) view.findViewById(R.id.message_textView);
        messageTextView.setText(message);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageTextView = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        showRequested = true;
        // A new show cancels any dismiss that is still pending from an earlier one.
        pendingDismiss = false;
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        showRequested = false;
        if (pendingDismiss) {
            pendingDismiss = false;
            // The pending dismiss runs here because this is the first point at which the fragment
            // is attached and can be removed.
            dismissAllowingStateLoss();
        }
    }

    /**
     * 在 show 的事务执行前调用时, 对话框一显示就关闭.
     */
    @Override
    public void dismiss() {
        // getFragmentManager() is null before the show transaction runs and after removal; with no
        // pending show, the call is ignored.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        } else if (showRequested) {
            pendingDismiss = true;
        }
    }
}
