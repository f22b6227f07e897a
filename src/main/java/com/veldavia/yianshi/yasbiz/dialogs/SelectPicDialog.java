/*
 * Offers three buttons for an image source (gallery, camera, cancel) and passes each click to the
 * callback; the dialog does not close itself, so each callback method must dismiss it when needed.
 */
package com.veldavia.yianshi.yasbiz.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.veldavia.yianshi.R;

/**
 * 选择图片来源: 相册 / 拍照 / 取消. 只回调, 由调用者关闭对话框.
 */
public class SelectPicDialog extends DialogFragment {
    /**
     * Set it before showing; with no callback every button does nothing.
     */
    private SelectPicDialogCallback callback;

    public interface SelectPicDialogCallback {
        void getPicFromGallery();

        void getPicFromCam();

        void cancel();
    }

    public void setCallback(SelectPicDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Only a real dialog window has its title bar removed; an embedded fragment has no
            // dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_select_pic, container, false);
        view.findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.getPicFromGallery();
                }
            }
        });
        view.findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.getPicFromCam();
                }
            }
        });
        // Cancel also only calls the callback, so the callback must close the dialog.
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        return view;
    }
}
