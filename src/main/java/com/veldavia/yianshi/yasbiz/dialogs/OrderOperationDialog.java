/*
 * A confirmation dialog with an optional title, a message and OK/Cancel buttons. The setters store
 * values in fields that onCreateView applies; while the view exists they also update the text
 * views directly. Views are dropped in onDestroyView, so later setter calls only update the fields
 * until the next onCreateView. Buttons only call the callback and never dismiss.
 */
package com.veldavia.yianshi.yasbiz.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldavia.yianshi.R;

/**
 * 操作确认框: 可选标题, 提示内容, "确定"/"取消". 按钮只回调, 由调用者关闭对话框.
 */
public class OrderOperationDialog extends DialogFragment {
    /**
     * A null title means the title row is hidden.
     */
    private String title;
    private String message = "";
    private OrderOperationDialogCallback callback;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private TextView titleTextView;
    private TextView messageTextView;

    public interface OrderOperationDialogCallback {
        void onOk();

        void onCancel();
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
            // Setting a title after the view is built also shows the row, in case it was hidden
            // because no title had been given yet.
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对话框显示时调用也会更新显示的内容.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
    }

    public void setCallback(OrderOperationDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_order_operation, container, false);
        titleTextView = (TextView) view.findViewById(R.id.title_textView);
        messageTextView = (TextView) view.findViewById(R.id.message_textView);
        // The title row is hidden only when no title was set before the view was built.
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        messageTextView.setText(message);
        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOk();
                }
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops later setter calls from writing into views that are no longer
        // shown.
        titleTextView = null;
        messageTextView = null;
    }
}
