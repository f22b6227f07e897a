package com.veldavia.yianshi.yasbiz.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavia.yianshi.R;

/**
 * 选择图片来源: 相册, 拍照或取消. 选择结果交给 callback
 */
public class SelectPicDialog extends DialogFragment {

    public interface SelectPicDialogCallback {
        void getPicFromGallery();

        void getPicFromCam();

        void cancel();
    }

    private SelectPicDialogCallback callback;

    public void setCallback(SelectPicDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_pic, container, false);
        view.findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.getPicFromGallery();
            }
        });
        view.findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.getPicFromCam();
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.cancel();
            }
        });
        return view;
    }
}
