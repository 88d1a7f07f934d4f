/*
 * Full-screen photo capture screen. onCreate may show an overlay image named by the intent, wires
 * up the close button and gives the preview SurfaceView a CameraSurfaceCallback. The public View
 * handlers switch between the front and back camera, toggle the torch and take a picture; the
 * hardware camera key also takes one. Each picture goes to a PictureTakenCallback, and
 * cameraHandler holds a PhotoTakenHandler for this activity. The camera field is shared by all of
 * these and released in onDestroy.
 */
package com.bridalia.o2bra.feedsbra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;

import java.io.IOException;

/**
 * 拍照页面
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraActivity extends Activity {

    /**
     * Facing that the next btnChange opens; it flips to the other facing after each successful
     * switch.
     */
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    Camera camera;
    Camera.Parameters cameraParams = null;
    Bundle savedState = null;
    /**
     * Records whether the torch is on, so changeFlashLight knows which way to toggle.
     */
    private boolean flashOn = false;
    boolean hideImage = false;// 是否隐藏图片
    String imagePath = "";// 图片地址
    private int cameraCount = 0;//摄像头个数
    private View controlsView;
    private SurfaceHolder surfaceHolder;
    Handler cameraHandler;
    Camera.CameraInfo cameraInfo;

    /**
     * Maps the display rotation to degrees for Camera.setDisplayOrientation: rotation 0 gives 90,
     * 90 gives 0, 180 gives 270 and 270 gives 180. So portrait (rotation 0) turns the preview by
     * 90 degrees; any other value leaves 0.
     */
    public static int getDisplayOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        //3 = 横屏  0 = 竖屏
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 90;
                break;
            case Surface.ROTATION_90:
                degrees = 0;
                break;
            case Surface.ROTATION_180:
                degrees = 270;
                break;
            case Surface.ROTATION_270:
                degrees = 180;
                break;
        }
        return degrees;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        // When true, the overlay image is hidden and no image path is read.
        hideImage = getIntent().getBooleanExtra("yt.intent.params1", false);
        controlsView = findViewById(R.id.fullscreen_content_controls);
        ImageView freeCharge = (ImageView) controlsView
                .findViewById(R.id.camera_free_charge);
        if (hideImage) {
            freeCharge.setVisibility(View.GONE);
        } else {
            // The extra is a path appended to a fixed image host before it is displayed in the
            // overlay.
            imagePath = getIntent().getStringExtra("yt.intent.params2");
            Log.i("camera", "http://img.photo-store.example" + imagePath);
            ImageLoader.getInstance().displayImage("http://img.photo-store.example" + imagePath, freeCharge);
        }
        findViewById(R.id.camera_close)
                .setOnClickListener(new CameraCloseListener(this));
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview);
        surfaceHolder = surfaceView.getHolder();
        // Push-buffer type is what camera preview needs on older Android versions; newer ones set
        // it by themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFixedSize(176, 144); // 设置Surface分辨率
        surfaceHolder.setKeepScreenOn(true);// 屏幕常亮
        surfaceHolder.addCallback(new CameraSurfaceCallback(this));
        cameraHandler = new PhotoTakenHandler(this);
    }

    //更换摄像头
	public void btnChange(View v) {
        // Scans the cameras for the first one whose facing matches cameraFacing. When it finds
        // one, it stops and releases the current camera, opens the match on the same holder,
        // starts the preview and flips cameraFacing. If none matches, the current camera keeps
        // running unchanged.
        cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();//获取当前支持照相摄像头个数
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//找到前置摄像头
                    camera.stopPreview();//停掉原来摄像头的预览
                    camera.release();//释放资源
                    camera = null;
                    camera = Camera.open(i);
                    /**
                     *SetPreviewDisplay()方法是把将要拍摄到的图像画面显示到View组件上
                     */
					try {
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
                    // The front camera uses a fixed 90 degrees, while the back camera branch
                    // derives its angle from the display rotation.
                    camera.setDisplayOrientation(90);
                    camera.startPreview();//开始预览
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;//改变摄像标识
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { //找到后置摄像头
                    camera.stopPreview();//停掉原来摄像头的预览
                    camera.release();//释放资源
                    camera = null;
                    camera = Camera.open(i);
                    /**
                     *SetPreviewDisplay()方法是把将要拍摄到的图像画面显示到View组件上
                     */
					try {
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
                    camera.setDisplayOrientation(getDisplayOrientation(this));
                    camera.startPreview();//开始预览
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;//改变标识
                    break;
                }
            }
        }
    }

    /**
     * Takes a picture only for the confirm button and only when a camera is open.
     */
    public void btnOnclick(View v) {
        if (camera != null) {
            switch (v.getId()) {

                case R.id.camera_confirm:// 拍照
                    camera.takePicture(null, null, new PictureTakenCallback(this));
                    break;

            }
        }
    }

    /**
     * 开关闪光灯
     */
    public void changeFlashLight(View v) {
        // Turning the torch on returns early, changing neither flashOn nor the icon, when the
        // camera reports no flash modes or no torch mode.
        if (v.getId() == R.id.fullscreen_content_flashlight) {
            if (flashOn == false) {
                cameraParams = camera.getParameters();
                if (cameraParams.getSupportedFlashModes() == null
                        || !cameraParams.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    return;
                }
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParams);
                flashOn = true;
                ((ImageView) v).setImageResource(R.drawable.camera_flash_open);
            } else {
                cameraParams = camera.getParameters();
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
                flashOn = false;
                ((ImageView) v).setImageResource(R.drawable.camera_flash_close);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the camera here lets other apps open it after this screen closes.
        if(camera != null){
            camera.release();
        }
        super.onDestroy();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                // A repeat count of 0 means only the first key-down of a held key takes a picture;
                // the key still goes on to default handling.
                if (camera != null && event.getRepeatCount() == 0) {
                    camera.takePicture(null, null, new PictureTakenCallback(
                            this));
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controlsView.setVisibility(View.VISIBLE);
                break;
        }
        // Returns true for every action, so the activity consumes all touches; only a press shows
        // the controls, and nothing here hides them again.
        return true;
    }
}
