package com.belbera.ontime;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview for the incident snapshot (IncidentFragment). The camera (the front one when
 * there is one, as IncidentFragment turns the picture by 270 degrees) is opened when the view is
 * attached, so that {@link #camera} is ready for takePicture; its preview runs on this surface
 * while it exists, and the camera is released when the view is removed.
 */
@SuppressWarnings("deprecation")
public class PrivewIncident extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "PrivewIncident";
	public Camera camera;

	public PrivewIncident(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		openCamera();
	}

	@Override
	protected void onDetachedFromWindow() {
		releaseCamera();
		super.onDetachedFromWindow();
	}

	private void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera = Camera.open(i);
					break;
				}
			}
			if (camera == null) {
				camera = Camera.open();
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "camera not available", e);
			camera = null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(TAG, "preview display", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
