/*
 * Lets the user crop the image passed as the launching Intent's data URI. It saves the crop as a
 * JPEG in the app cache directory and returns that file's URI as the activity result. Back and
 * cancel just finish, and without a setResult call the caller receives RESULT_CANCELED. Confirm
 * runs the clip, write and result steps in that order.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.view.img.ClipViewLayout;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends Activity implements View.OnClickListener {
    private ClipViewLayout clipLayout;
    /**
     * Taken from getIntent().getData() on every resume and handed to the clip view again.
     */
    private Uri sourceUri;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        initViews();
        // Portrait is requested after the views are wired, which locks the crop screen to one
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    public void initViews() {
        clipLayout = findViewById(R.id.clipViewLayout);
        ImageButton backBtn = findViewById(R.id.back_btn);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        TextView btnOk = findViewById(R.id.bt_ok);
        
        backBtn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        sourceUri = getIntent().getData();
        clipLayout.setImageSrc(sourceUri);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                saveCroppedImage();
                break;
            default:
                break;
        }
    }
    
    /**
     * 保存裁剪后的图片到缓存目录
     */
    private void saveCroppedImage() {
        // If the clip yields no bitmap, the error is only logged and the activity stays open with
        // no result set.
        Bitmap zoomedCropBitmap = clipLayout.clip();
        if (zoomedCropBitmap == null) {
            Logger.e("android", "zoomedCropBitmap == null");
            return;
        }
        // 创建输出文件
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped_"
                + System.currentTimeMillis() + ".jpg"));
        if (outputUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(outputUri);
                if (outputStream != null) {
                    // JPEG at quality 90 on the 0 to 100 scale.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Logger.e("android", "Cannot open file: " + outputUri, ex);
                finish();
                return;
            } finally {
                // The stream is closed on every path, including the early return from the catch
                // block.
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            // The caller reads the saved file's location from getData() on the returned Intent.
            Intent intent = new Intent();
            intent.setData(outputUri);
            setResult(RESULT_OK, intent);
            
            finish();
        }
    }
}
