/*
 * Shows a captured camera photo with a second image, loaded from a path passed in the intent, laid
 * over it; the user can move the overlay by touch and save the combined picture. onCreate starts
 * the overlay load and decodes App.datas on a worker thread into cameraBitmap, rotated according
 * to the camera side. The load callback centres the overlay and records the decor view size in
 * screenWidth and screenHeight. Submit snapshots the overlay view, and a worker thread stretches
 * cameraBitmap to that size, draws the snapshot on top and writes the encoded bytes to a
 * timestamped file.
 */
package com.bridalia.o2bra.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.MulitPointTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowPicActivity extends BaseActivity {

	private ImageView ivPic = null,iv; // 拍完照之后显示的图片

	private File jpgFile = null; // 图片文件

	private byte[] data = null; // 图片数据

	/**
	 * Read from the first intent extra, defaulting to 1; any value other than 1 takes the
	 * 270-degree rotation and mirror branch in setImageBitmap.
	 */
	private int cameraPosition = 1; // 1代表后置摄像，0代表前置摄像
	File fileFolder = null; // 照片文件所在目录
	private Bitmap cameraBitmap;
	/**
	 * Decor view size in pixels; it stays 0 until the load callback or saveToSDCard reads it, and
	 * montageBitmap uses it as the output size.
	 */
	private int screenWidth,screenHeight;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLdDialog.setMessage("正在保存");
		cameraPosition = getIntent().getIntExtra("yt.intent.params1", 1);
		String path = getIntent().getStringExtra("yt.intent.params2");
		
		ImageLoader.getInstance().displayImage("http://img.example"+path, iv, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, final View view, final Bitmap loadedImage) {
				
				// The size is read 100 ms later, on the thread whose looper this Handler binds to.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// 将加载的图片居中显示
						screenWidth = getWindow().getDecorView().getWidth();
						screenHeight = getWindow().getDecorView().getHeight();
						// Integer halves centre the image: on a 1080x1920 view, a 400x300 image is
						// translated to (540-200, 960-150) = (340, 810).
						mptl.setTranslate((ImageView)view,  screenWidth/2-loadedImage.getWidth()/2,  screenHeight/2-loadedImage.getHeight()/2);
						
					}
				}, 100);
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		// Decoding and rotating run off the UI thread; setImageBitmap posts the finished bitmap
		// back with runOnUiThread.
		new Thread(){
			public void run() {
				setImageBitmap(App.datas);
			};
		}.start();
		addListener();
	}
	@SuppressLint("NewApi")
	private void addListener() {
		findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveToSDCard();
			}
		});
		iv.setOnTouchListener(mptl);
	}
	/** 图片的多点触控监听 */
	private MulitPointTouchListener mptl;

	/** 保存数据到内存卡 */
	public void saveToSDCard() {
		// Nothing is saved until the worker thread has set cameraBitmap.
		if (cameraBitmap == null)
			return;
		// Covers a save made before the load callback has recorded the size, so montageBitmap
		// never scales to 0.
		if (screenWidth == 0 || screenHeight == 0) {
			screenWidth = getWindow().getDecorView().getWidth();
			screenHeight = getWindow().getDecorView().getHeight();
		}
		mLdDialog.show();
		// A copy of the cache bitmap is taken on the UI thread before the cache is turned off
		// again.
		iv.setDrawingCacheEnabled(true);
		final Bitmap overlay = Bitmap.createBitmap(iv.getDrawingCache());
		iv.setDrawingCacheEnabled(false); // 销毁
		new Thread() {
			public void run() {
				getWindow().getDecorView();
				// Runs on the worker thread, so the UI stays responsive while scaling and
				// encoding.
				Bitmap montage = montageBitmap(overlay, cameraBitmap);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The bytes are PNG-encoded; PNG is lossless, so the quality argument of 100 has
				// no effect.
				montage.compress(Bitmap.CompressFormat.PNG, 100, stream);
				data = stream.toByteArray();

				Date now = new Date();
				// 照片的命名，目标文件夹下，以当前时间戳.jpg的格式命名
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String date = dateFormat.format(now);
				// A save at 14:05:09 gives a name ending in "140509.jpg"; two saves within the
				// same second reuse one name, and FileOutputStream overwrites the earlier file.
				String photoFile = date + ".jpg";

				String storage = "";
				// 判断SD卡是否可用
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					storage = Environment.getExternalStorageDirectory() + "/";
					// The folder sits at the external storage root when it is mounted, otherwise
					// under the app cache directory; mkdir creates only that last folder.
					fileFolder = new File(storage + "finger/");
				} else {
					fileFolder = new File(getCacheDir() + "/" + "finger/");
				}
				System.out.println("fileFolder=" + fileFolder.getAbsolutePath());
				// 判断目标文件所在的目录是否存在
				if (!fileFolder.exists()) {
					// 如果目标文件所在的目录不存在，则创建该目录
					fileFolder.mkdir();
				}
				// 将要保存的图片文件
				jpgFile = new File(fileFolder, photoFile);

				FileOutputStream outputStream = null;

				try {
					outputStream = new FileOutputStream(jpgFile);
					outputStream.write(data); // 写入文件中
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The toast names the folder rather than the file.
							showToast("已保存:"+fileFolder.getAbsolutePath());
						}
					});
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					toastOnUi("保存失败");
				} catch (IOException e) {
					e.printStackTrace();
					toastOnUi("保存失败");
				} finally {
					try {
						if (outputStream != null)
							outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reached after either the success toast or a failure toast has been posted.
				mLdDialog.dismiss();
			};
		}.start();
		
	}

	/**
	 * Scales the camera bitmap to the screen size and draws the touch-placed overlay over it at
	 * (0,0), so the overlay keeps its on-screen position. screenWidth and screenHeight are set
	 * by the image-load callback or, failing that, when a save starts.
	 */
	private Bitmap montageBitmap(Bitmap orgin, Bitmap add) {
		// Stretches to exactly the view size, ignoring aspect ratio: a 1080x1440 photo on a
		// 1080x1920 view grows 4/3 taller.
		Bitmap bmpSfco = Bitmap.createScaledBitmap(add, 
				screenWidth, 
				screenHeight, true);
		Bitmap bmpTemp = Bitmap.createBitmap(
				screenWidth, 
				screenHeight, 
				Bitmap.Config.ARGB_8888);
				
	    Canvas canvas = new Canvas(bmpTemp);
		canvas.drawBitmap(bmpSfco, 0, 0, null);
	    canvas.drawBitmap(orgin, 0, 0, null);
		return bmpTemp;
	}
	private void toastOnUi(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(msg);
			}
		});
	}
	public void setImageBitmap(byte[] data) {
		// Decoding reads App.datas directly through byte2Bitmap.
		cameraBitmap = byte2Bitmap();
		Matrix matrix = new Matrix();
		// 判断前后置，旋转不同的角度
		if (cameraPosition == 1) {
			matrix.setRotate(90);
		} else {
			// For the front camera the rotation is applied first into a new bitmap; setScale then
			// replaces the matrix rather than adding to it, so the final createBitmap only mirrors
			// and does not rotate again.
			matrix.setRotate(270);
			// 按矩阵变换生成新的位图
			cameraBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
					cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix,
					true);
			// 左右翻转，产生镜像效果
			matrix.setScale(-1, 1);
		}
		// 按矩阵变换生成新的位图
		cameraBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
				cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
		// ImageView changes must happen on the UI thread because this method runs on the worker
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 设置黑色背景并显示图片
				ivPic.setBackgroundColor(Color.BLACK);
				ivPic.setImageBitmap(cameraBitmap); // 显示图片
			}
		});
	}
	/** 将字节数组转换为位图对象 */
	private Bitmap byte2Bitmap() {
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(App.datas, 0, App.datas.length);
	}

	@Override
	public void onClick(View v) {
		// Wired to iv_back in initView, so the back button closes the screen.
		finish();
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.showpic);
	
		ivPic = (ImageView) findViewById(R.id.ivPic);
		iv = (ImageView) findViewById(R.id.inside);
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void initView() {
		// This same instance is attached to iv in addListener and given the centring translation
		// in the load callback.
		mptl = new MulitPointTouchListener();
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

}
