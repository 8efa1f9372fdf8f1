package com.belbera.ontime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belbera.Utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class Preview extends SurfaceView implements SurfaceHolder.Callback
{
	private static final String TAG = "Preview";
	SurfaceHolder mHolder;
	public Camera camera;
	boolean qOpened = false;
	Utils utils= new Utils();

	
	public Preview(Context context)
	{
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			if(Utils.DEBUG){System.out.println("three...");}
			Camera.CameraInfo ci = new Camera.CameraInfo();
            for (int i = 0 ; i < Camera.getNumberOfCameras(); i++) 
            {
				  Camera.getCameraInfo(i, ci);
                 if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                 {
                	releaseCameraAndPreview();
                    try {
                        camera = Camera.open(i);
                    } catch (Exception e) {
                    	if(camera != null){
                    	camera.release();
                    	}

                    }
                 }	
			}
		}
		if(camera==null)
		{
			camera = Camera.open(); 
		}
		try
		{
			if(Utils.DEBUG){System.out.println("six...");}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera paramCamera){
					try{
						FileOutputStream fs = new FileOutputStream(
								"/sdcard/Image.jpg");
						fs.write(data);
						fs.close();
						}catch(Throwable t){
							if(Utils.DEBUG){Log.d("CAMERA", t.getMessage());}
					}
					Preview.this.invalidate();
				}
			});
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		camera.stopPreview();
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
	}
	
	public void surfaceChanged (SurfaceHolder holder, int format, int w, int h)
	{
		Camera.Parameters parameters = camera.getParameters();
		camera.setDisplayOrientation(90);
		camera.setParameters(parameters);
		camera.startPreview();
	}

	public void releaseCameraAndPreview() 
	{
	    if (camera != null)
	    {
	        camera.release();
	        camera = null;
	    }
	}
	
}
