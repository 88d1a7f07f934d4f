/*
 * Runs a camera preview that takes one photo and hands it on. Depending on a boolean intent extra,
 * the photo either opens ShowPicActivity or is returned to the caller as an avatar result. The
 * camera is opened when the surface is created and released when it is destroyed, and btnChange
 * swaps front and back by reopening the camera on the same holder. A capture from the button or
 * the hardware camera key decodes the JPEG on a worker thread, stores the result of
 * ImageUtils.comp in App.datas, and messages the UI-thread handler, which finishes the activity.
 */
package com.bridalia.o2bra.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.ImageUtils;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraActivity extends Activity {
    /**
     * Reused by btnChange to read each camera's facing while searching for the opposite side.
     */
    Camera.CameraInfo cameraInfo;
    private View layout;
    private Camera camera;
    private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头
    private SurfaceHolder holder = null;
    private Camera.Parameters parameters = null;
    private Handler handler;

    Bundle bundle = null;//声明一个绑定
    private boolean isflashlight = false;//判断是否开启背光灯
    /**
     * Read from the first boolean intent extra; it chooses between returning a result and opening
     * ShowPicActivity, and hides the overlay image when true.
     */
    private boolean isHeadFrom = false;//判断是否是头像拍照需求，true表示头像拍照需求,false表示晒身材拍照需求
    private String picUri = "";//晒身材内衣图片路径
    private int cameraCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_camera);
        isHeadFrom = getIntent().getBooleanExtra("yt.intent.params1", false);

        layout = findViewById(R.id.buttonLayout);
        ImageView inside = (ImageView) layout.findViewById(R.id.inside);
        if (isHeadFrom) {
            inside.setVisibility(View.GONE);
        } else {
            // Outside avatar mode the second extra holds a relative image path. It is appended to
            // a fixed base address and shown in the overlay, and the same path is forwarded to
            // ShowPicActivity.
            picUri = getIntent().getStringExtra("yt.intent.params2");
            ImageLoader.getInstance().displayImage("http://img.shop.example" + picUri,
                    inside);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.this.finish();
            }
        });
        SurfaceView surfaceview = (SurfaceView) findViewById(R.id.surfaceView);
        holder = surfaceview.getHolder();// 取得holder
        //Surface类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setFixedSize(176, 144); // 预览大小設置
        holder.setKeepScreenOn(true);// 保持屏幕常亮
        //只是用来监听surface的创建和销毁，以便于在创建时open()camera服务与关闭时release()camera服务
        holder.addCallback(new SurfaceCallback());// 为SurfaceView的句柄添加一个回调函数

        // Created in onCreate on the main thread, so handleMessage runs on the UI thread even
        // though the picture is processed on a worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                Toast.makeText(getApplicationContext(), "拍照成功", Toast.LENGTH_SHORT).show();
                // msg.obj is always the captured byte array, so in practice isHeadFrom alone picks
                // the branch.
                if (msg.obj != null && !isHeadFrom) {
                    Intent intent = new Intent(CameraActivity.this, ShowPicActivity.class);
                    intent.putExtra("yt.intent.params1", cameraPosition);
                    intent.putExtra("yt.intent.params2", picUri);
                    startActivity(intent);
                    finish();
                } else if (msg.obj != null && isHeadFrom) {
                    Intent intent = new Intent();
                    // Avatar mode reports which camera was used: true for the back camera
                    // (position 1), false for the front.
                    if (cameraPosition == 1) {
                        intent.putExtra("yt.intent.params1", true);
                    } else {
                        intent.putExtra("yt.intent.params1", false);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    public void btnOnclick(View v) {

        // Ignored while no camera is open, for example before surfaceCreated has run or after
        // surfaceDestroyed.
        if (camera != null && v.getId() == R.id.takepicture) {
            camera.takePicture(null, null, new MyPictureCallback());
        }

    }

    /**
     * 闪光灯
     *
     * @param v
     */
    public void changeFlashLight(View v) {
        ImageView flashLight = null;
        switch (v.getId()) {
            case R.id.btnflashlight:
                flashLight = (ImageView) v;
                // The torch is turned on only when the device lists FLASH_MODE_TORCH among its
                // supported modes; otherwise the flag and icon stay unchanged.
                if (!isflashlight) {
                    parameters = camera.getParameters();
                    if (parameters.getSupportedFlashModes() == null
                            || !parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        break;
                    }
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    isflashlight = true;
                    flashLight.setImageResource(R.drawable.flashopenb);
                } else {
                    parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    isflashlight = false;
                    flashLight.setImageResource(R.drawable.flashcloseb);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Searches for the first camera facing away from the current cameraPosition. When it finds
     * one, it stops and releases the current camera and opens the new one on the same holder; if
     * none is found, nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void btnChange(View v) {
        //创建一个新的摄像头信息对象
        cameraInfo = new Camera.CameraInfo();
        //获得摄像头的数量
        cameraCount = Camera.getNumberOfCameras();
        //遍历摄像头的数量
        for (int i = 0; i < cameraCount; i++) {
            // 获得对应摄像头的信息
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraPosition == 1) {
                //现在是后置，变更为前置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                    //释放之前的摄像头
                    camera.stopPreview();//停掉原来摄像头的预览
                    camera.release();//释放资源
                    camera = null;//取消原来摄像头
                    camera = Camera.open(i);//打开当前选中的摄像头
                    try {
                        camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The front camera is always rotated 90 degrees, while switching back to the
                    // rear camera uses getPreviewDegree for the current display rotation.
                    camera.setDisplayOrientation(90);
                    camera.startPreview();//开始预览
                    this.cameraPosition = 0;
                    break;
                }
            } else {
                //现在是前置， 变更为后置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                    //释放之前的摄像头
                    camera.stopPreview();//停掉原来摄像头的预览
                    camera.release();//释放资源
                    camera = null;//取消原来摄像头
                    camera = Camera.open(i);//打开当前选中的摄像头
                    try {
                        camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    camera.setDisplayOrientation(getPreviewDegree(this));
                    camera.startPreview();//开始预览
                    this.cameraPosition = 1;
                    break;
                }
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A touch reveals the button layout; returning true consumes every touch event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.setVisibility(View.VISIBLE);
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        // Releases a camera still held at destruction; surfaceDestroyed normally releases it first
        // and nulls the field, which skips this.
        if (null != camera) {
            camera.release();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        if (KeyCode == KeyEvent.KEYCODE_CAMERA) {
            // Only the first key-down of a held key captures, since repeats have a nonzero repeat
            // count.
            if (camera != null && event.getRepeatCount() == 0) {
                camera.takePicture(null, null, new MyPictureCallback());
            }
        }
        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Example: a phone held upright reports ROTATION_0 and gets 90, while ROTATION_90 gets 0; a
     * value outside the four cases leaves 0.
     */
    public static int getPreviewDegree(Activity activity) {
        int degree;

        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {//内部类
        // surface变化时调用该方法
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (camera == null) {
                return;
            }
            // Fills the shared parameters object from the new surface size; changeFlashLight later
            // reloads parameters from the camera before using them.
            parameters = camera.getParameters(); // 获取各项参数
            parameters.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
            parameters.setPreviewSize(width, height); // 设置预览大小
            parameters.setPreviewFrameRate(5); // 设置每秒显示5帧
            parameters.setPictureSize(width, height); // 设置保存的图片尺寸
            parameters.setJpegQuality(80); // 设置照片质量
        }

        // surface创建时调用该方法
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Camera.open() with no index opens the first back-facing camera, so
                // cameraPosition is reset to 1 to match.
                camera = Camera.open();
                cameraPosition = 1;
                camera.setPreviewDisplay(holder); // 设置用于显示拍照影像的SurfaceHolder对象
                camera.setDisplayOrientation(90);
                camera.startPreview(); // 开始预览
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // surface销毁时调用该方法
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                // Nulling the field after release makes the null checks in btnOnclick, onKeyDown
                // and onDestroy skip the released camera.
                camera.release(); // 释放照相机
                camera = null;
            }
        }
    }

    private final class MyPictureCallback implements Camera.PictureCallback {
        public void onPictureTaken(final byte[] data, Camera camera) {
            try {
                // Decoding runs on a new thread, and the handler message is what returns control
                // to the UI thread to finish the activity.
                new Thread() {
                    public void run() {
                        // The JPEG bytes decode into a full-size bitmap, which is recycled right
                        // after ImageUtils.comp has produced the value stored in App.datas.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        App.datas = ImageUtils.comp(bitmap, CameraActivity.this);
                        bitmap.recycle();
                        Message msg = Message.obtain();
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
