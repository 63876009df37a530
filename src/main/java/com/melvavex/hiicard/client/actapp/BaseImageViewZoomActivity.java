/*
 * Lays out a bar with two zoom buttons above an ImageView, then fills the view from the
 * EXTRA_IMAGE path. A path naming an existing local file is decoded on the main thread. Any other
 * path is downloaded through the client's RPC invoker on a new thread, decoded there and posted
 * back to the main looper. Both buttons share mScale.
 */
package com.melvavex.hiicard.client.actapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;

import java.io.File;

/**
 * Shows one image (local file or server path) with zoom in / zoom out buttons.
 */
public class BaseImageViewZoomActivity extends BaseActivity {

	public static final String EXTRA_IMAGE = "image key";

	protected ImageView mImageView;
	protected float mScale = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.addView(zoomButton("+", 1.25f));
		bar.addView(zoomButton("-", 0.8f));
		ll.addView(bar);
		mImageView = new ImageView(this);
		// -1 is MATCH_PARENT, for both width and height.
		ll.addView(mImageView, new LinearLayout.LayoutParams(-1, -1));
		setContentView(ll);

		final String path = getIntent().getStringExtra(EXTRA_IMAGE);
		if (path == null)
			return;
		// Only a path that names an existing file is read locally; any other string is handed to
		// the downloader as a server path.
		if (new File(path).isFile()) {
			mImageView.setImageBitmap(BitmapFactory.decodeFile(path));
			return;
		}
		final Handler h = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				byte[] data = BaseClientApp.getClient().getRpcInvoker().download(path);
				final Bitmap bm = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				h.post(new Runnable() {
					@Override
					public void run() {
						// A failed download or bytes that do not decode leave the image empty.
						if (bm != null)
							mImageView.setImageBitmap(bm);
					}
				});
			}
		}.start();
	}

	private Button zoomButton(String text, final float factor) {
		Button bt = new Button(this);
		bt.setText(text);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scale is clamped to 0.25–8 after multiplying; from 1, "+" gives 1.25, then
				// 1.5625, and seven taps of "-" reach 0.8^7 ≈ 0.21, which is held at 0.25.
				mScale = Math.max(0.25f, Math.min(8f, mScale * factor));
				mImageView.setScaleX(mScale);
				mImageView.setScaleY(mScale);
			}
		});
		return bt;
	}
}
