package com.veldavia.yianshi.yasbiz.driverLogistics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.easemob.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.amap.ToastUtil;
import com.veldavia.yianshi.utils.YASLog;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描运单条码：识别相机预览帧或相册中选择的条码图片，把条码中的运单号（整数，无法识别为-1）
 * 以 "orderNumber" 返回给发起扫描的activity
 */
public class ScannerActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    public static final int REQUEST_CODE_SCAN = 50001;
    public static final String INTENT_KEY_ORDER_NUMBER = "orderNumber";
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private MultiFormatReader mReader = new MultiFormatReader();

    public static void showScanForOrderNumber(BaseActivity acty) {
        acty.startActivityForResult(new Intent(acty, ScannerActivity.class), REQUEST_CODE_SCAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);

        ((SurfaceView) findViewById(R.id.scanPreviewView)).getHolder().addCallback(this);
        findViewById(R.id.btnPickImageView).setOnClickListener(this);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void openCamera() {
        if (mCamera != null || mHolder == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            YASLog.e("ScannerActivity", "camera: " + e);
            mCamera = null;
            ToastUtil.show(this, "无法打开相机，请从相册选择条码图片");
        }
    }

    // 逐帧识别，识别成功即返回
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPickImageView) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream is = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))) {
                return;
            }
        } catch (Exception e) {
            YASLog.e("ScannerActivity", "image: " + e);
        } catch (OutOfMemoryError e) {
            YASLog.e("ScannerActivity", "image: " + e);
        }
        ToastUtil.show(this, "未识别到条码");
    }

    private boolean decode(LuminanceSource source) {
        String text;
        try {
            text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return false;
        } finally {
            mReader.reset();
        }
        int orderNumber;
        try {
            orderNumber = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            orderNumber = -1;
        }
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_ORDER_NUMBER, orderNumber));
        finish();
        return true;
    }
}
