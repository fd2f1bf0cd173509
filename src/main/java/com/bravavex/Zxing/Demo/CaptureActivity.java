/*
 * Scans a QR code from the live camera preview. The camera is opened in onResume and released in
 * onPause, and preview starts once both the camera and the surface exist, whichever comes second.
 * The hasSurface flag and the camera field are the shared state that lets onResume and
 * surfaceCreated each start preview without depending on which runs first. The first frame that
 * decodes stops further frame callbacks, passes the text on under the "code" extra and closes this
 * screen.
 */
package com.bravavex.Zxing.Demo;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.DecodeActivity;
import com.bravavex.survey.activity.SdInputActivity;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描: 相机预览帧交给 zxing 解码, 解出的收货码交给 DecodeActivity 确认收货
 * (订单号已由 WaitReceiptActivity 放在 mApp.orderid / mApp.id)
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private SurfaceHolder holder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether
	 * preview can start right away.
	 */
	private boolean hasSurface;
	private Camera camera;
	/**
	 * One reader is reused for every frame, so it is reset after each decode attempt.
	 */
	private QRCodeReader reader = new QRCodeReader();

	@Override
	public int getLayoutId() {
		return R.layout.capture;
	}

	@Override
	public void initView() {
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		waitcamera.onResume(this);
		try {
			// Camera.open throws RuntimeException when no camera can be opened, for example while
			// another app holds it; the screen then closes instead of running without a camera.
			camera = Camera.open();
		} catch (RuntimeException e) {
			ToastUtil.makeToastInBottom("无法打开相机!", mActivity);
			finish();
			return;
		}
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	public void onPause() {
		// Clearing the callback before release stops frames from arriving for a released camera;
		// setting the field to null tells surfaceCreated there is no camera to start.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		waitcamera.onPause(this);
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Rotates only the on-screen image by 90 degrees for portrait use; the frames given to
		// onPreviewFrame keep the sensor orientation.
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** 扫不了时手动输入收货码 */
	public void sdInput(View v) {
		startActivity(new Intent(mActivity, SdInputActivity.class));
		finish();
	}

	/** 每一帧预览(NV21)取亮度部分解码, 解出后停止预览并转到确认收货 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop covers the whole frame (offset 0,0, full width and height), and the source
		// reads the luminance plane, the first width*height bytes of the NV21 frame; a 640x480
		// preview gives 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		String code;
		try {
			code = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return;// 这一帧没有二维码
		} finally {
			// finally runs on both the decoded path and the no-code path, so the reader starts
			// clean for the next frame.
			reader.reset();
		}
		// Stops further frames so a second decode cannot start DecodeActivity again before finish
		// takes effect.
		camera.setPreviewCallback(null);
		Intent intent = new Intent(mActivity, DecodeActivity.class);
		intent.putExtra("code", code);
		startActivity(intent);
		finish();
	}
}
