/*
 * Shows a picture from the image host and saves a merged bitmap. onCreate reads the orientation
 * and picture path, starts DataLoadThread and binds the listeners. rotateBitmap decodes the bytes
 * in Tapplication.datas, turns them to match the orientation and posts ShowBitmapRunnable to the
 * UI thread. startSave snapshots picView and hands off to SavePicThread. mergeBitmaps stretches
 * one image to the target size and draws another over it.
 */
package com.bridalia.o2bra.feedsbra;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.R;

import java.io.File;

public class ShowPicActivity extends BaseActivity {
    
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_feed_show_pic);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        picView = (ImageView) findViewById(R.id.iv_pic);
    }
    
    @Override
    protected void initView() {
        touchListener=new ImageMatrixTouchListener();
        findViewById(R.id.back).setOnClickListener(this);
    }
    
    
    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLdDialog.setMessage("正在保存");
        // The orientation defaults to 1 when the extra is missing.
        orientation = getIntent().getIntExtra("yt.intent.params1", 1);
        String pic = getIntent().getStringExtra("yt.intent.params2");
        // This uses picView, so findViews must already have run.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + pic, picView,new ShowPicImageListener(this));
        new DataLoadThread(this).start();
        bindListeners();
    }
    
    @Override
    public void onClick(View v) {
        finish();
    }
    
    @Override
    protected void setListeners() {
    }
    
    ImageMatrixTouchListener touchListener;
    
    
    /**
     * touchListener is created in initView, so initView must run before this, or a null listener
     * is set.
     */
    @SuppressLint("NewApi")
    private void bindListeners() {
        findViewById(R.id.iv_submit).setOnClickListener(new ShowPicClickListener(this));
        picView.setOnTouchListener(touchListener);
    }
    
    /**
     * 保存图片
     */
    public void startSave() {
        // Nothing is saved until rotateBitmap has set bitmap.
        if (bitmap == null)
            return;
        // If either target dimension is 0, both are taken from the window's decor view, for
        // example 1080x1920.
        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = getWindow().getDecorView().getWidth();
            targetHeight = getWindow().getDecorView().getHeight();
        }
        mLdDialog.show();
        // A copy of the drawing cache is taken on the UI thread before the cache is turned off
        // again.
        picView.setDrawingCacheEnabled(true);
        drawingCache = Bitmap.createBitmap(picView.getDrawingCache());
        picView.setDrawingCacheEnabled(false);
        final SavePicThread savePicThread = new SavePicThread(this);
        savePicThread.start();
    }
    
    final Bitmap mergeBitmaps(Bitmap topImg, Bitmap bottomImg) {
        // The bottom image is stretched to the target size without keeping its aspect ratio. For
        // example, 600x800 becomes 1080x1920. The top image is drawn unscaled at 0,0 afterwards,
        // so it covers the bottom image.
        Bitmap newImageBitmap = Bitmap.createScaledBitmap(bottomImg, targetWidth, targetHeight,
                true);
        Bitmap save = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(save);
        canvas.drawBitmap(newImageBitmap, 0, 0, null);
        canvas.drawBitmap(topImg, 0, 0, null);
        return save;
    }
    
    ImageView thumbView = null;
    
    
    public void rotateBitmap(byte[] imageBytes) {
        bitmap = decodeSourceBitmap();
        Matrix matrix = new Matrix();
        // Orientation 1 applies a single 90-degree rotation. Any other value rotates by 270
        // degrees and then mirrors left to right through a second createBitmap with scale(-1, 1).
        if (orientation == 1) {
            matrix.setRotate(90);
        } else {
            matrix.setRotate(270);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            matrix.setScale(-1, 1);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        // Shown through runOnUiThread, which posts to the UI thread when called from another
        // thread.
        runOnUiThread(new ShowBitmapRunnable(this));
    }
    
    File cacheFile = null;
    byte[] imageBytes = null;
    
    private Bitmap decodeSourceBitmap() {
        // Tapplication.datas must hold encoded image bytes. decodeByteArray returns null for
        // undecodable data.
        byte[] imgBytes=Tapplication.datas;
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }
    
    
    private int orientation = 1;
    File outputFile = null;
    Bitmap bitmap;
    Bitmap drawingCache;
    ImageView picView;
    int targetWidth;
    int targetHeight;
 
}
