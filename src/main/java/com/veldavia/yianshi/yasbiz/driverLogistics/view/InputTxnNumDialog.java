/*
 * Shows a full-screen, title-less dialog holding one text field for a transaction number and hands
 * the typed text to a registered listener. The keyboard's done action and the confirm button both
 * end in confimTxnNum. That method reports the text only when a listener has been set, and it
 * dismisses the dialog either way. A tap on the view with id content closes the dialog without
 * reporting anything. The field is cleared on every start, so a reused instance opens empty.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavia.yianshi.R;

public class InputTxnNumDialog extends DialogFragment implements View.OnClickListener {

    EditText txnNumView;

    Activity mActy;

    OnConfimTxnNumListener mOnConfimTxnNumListener;

    /**
     * Callback that receives the raw field text, which can be empty; the text is not trimmed or
     * checked.
     */
    public interface OnConfimTxnNumListener {
        void onListener(String txnNum);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE,android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Alpha 80 of 255 gives a translucent black backdrop behind the inflated layout.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(80, 0, 0, 0)));
        View v = inflater.inflate(R.layout.dialog_input_txn_num, null);

        mActy = getActivity();

        v.findViewById(R.id.content).setOnClickListener(this);
        v.findViewById(R.id.btnConfimView).setOnClickListener(this);
        txnNumView = (EditText)v.findViewById(R.id.txtTxnNum);
        txnNumView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returns true for every action, so the field consumes all editor actions, but
                // only IME_NULL and done confirm.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    confimTxnNum();
                }
                return true;
            }
        });
        txnNumView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Forces the soft keyboard to show whenever the field gains focus; the
                // requestFocus call below triggers this as soon as the view is built.
                if (hasFocus) {
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        txnNumView.requestFocus();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // txnNumView is null until onCreateView has run, hence the guard before clearing text left
        // from an earlier showing.
        if (txnNumView != null){

            txnNumView.setText("");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager throws IllegalStateException when a transaction is committed after the
        // host's state was saved; here it is logged instead of crashing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.content){
            dismiss();
        }
        else if (viewId == R.id.btnConfimView){
            confimTxnNum();
        }
    }

    private void confimTxnNum(){

        // Without a listener the number is silently dropped, but the dialog still closes.
        if (mOnConfimTxnNumListener != null){

            String txnNum = txnNumView.getText().toString();
            mOnConfimTxnNumListener.onListener(txnNum);
        }
        dismiss();
    }


    public void setmOnConfimTxnNumListener(OnConfimTxnNumListener mOnConfimTxnNumListener) {
        this.mOnConfimTxnNumListener = mOnConfimTxnNumListener;
    }
}
