/*
 * A dialog fragment with a message and a single OK button; clicks are only passed to the callback,
 * so the dialog stays open until the caller dismisses it.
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
 * 只有 "确定" 按钮的提示框; 点击后调用 callback.onOk(), 由调用者决定是否关闭.
 */
public class OkDialog extends DialogFragment {
    /**
     * Starts empty so that setText never receives null when no message is set.
     */
    private String message = "";
    private OkDialogCallback callback;

    public interface OkDialogCallback {
        void onOk();
    }

    /**
     * Only takes effect when the view is built, so it must be called before the dialog is shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(OkDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded rather than shown as a dialog, so the
        // title feature is only requested for a real dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_ok, container, false);
        ((TextView) view.findViewById(R.id.message_textView)).setText(message);
        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the click does nothing, including not closing the dialog.
                if (callback != null) {
                    callback.onOk();
                }
            }
        });
        return view;
    }
}
