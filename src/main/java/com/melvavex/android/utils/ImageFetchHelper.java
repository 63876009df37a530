package com.melvavex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one image from the camera or the gallery into a fixed local file. The activity passes its
 * results through onActivityResult; getPortraitPath is the file once an image arrived.
 */
public class ImageFetchHelper {
	private final Activity mAct;
	private final String mTargetPath;
	private final int mCameraRequest;
	private final int mGalleryRequest;
	private String mPortraitPath;

	public ImageFetchHelper(Activity act, String targetPath, int cameraRequest, int galleryRequest) {
		mAct = act;
		mTargetPath = targetPath;
		mCameraRequest = cameraRequest;
		mGalleryRequest = galleryRequest;
	}

	/** Asks camera or gallery, then starts the chosen one. */
	public void startActivityForResult(int titleRes, int cameraRes, int galleryRes) {
		CharSequence[] items = { mAct.getString(cameraRes), mAct.getString(galleryRes) };
		new AlertDialog.Builder(mAct).setTitle(titleRes).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					mAct.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), mCameraRequest);
				} else {
					Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
					mAct.startActivityForResult(i, mGalleryRequest);
				}
			}
		}).create().show();
	}

	/** True when this result brought an image, now saved at getPortraitPath. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null
				|| (requestCode != mCameraRequest && requestCode != mGalleryRequest))
			return false;
		try {
			OutputStream out = new FileOutputStream(mTargetPath);
			try {
				if (requestCode == mCameraRequest) {
					Bitmap bmp = (Bitmap) data.getParcelableExtra("data");
					if (bmp == null)
						return false;
					bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} else {
					InputStream in = mAct.getContentResolver().openInputStream(data.getData());
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					in.close();
				}
			} finally {
				out.close();
			}
			mPortraitPath = mTargetPath;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public String getPortraitPath() {
		return mPortraitPath;
	}
}
