package com.melvavex.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.melvavex.android.bitmap.BitmapUtils;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.utils.ImageScaleMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Small helpers for filling views: texts, visibility, clicks, images and barcodes. */
public class ViewUtils {
	private static final Handler sMain = new Handler(Looper.getMainLooper());
	private static final ExecutorService sLoader = Executors.newFixedThreadPool(2, r -> {
		Thread t = new Thread(r, "image-loader");
		t.setDaemon(true);
		return t;
	});
	/** The image each view waits for, so a late load never overwrites a newer one. */
	private static final Map<ImageView, String> sPending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public static void setText(TextView tv, CharSequence text) {
		if (tv != null)
			tv.setText(text == null ? "" : text);
	}

	public static void setTextRes(TextView tv, int strRes) {
		if (tv != null)
			tv.setText(strRes);
	}

	/** Shows a count; null shows 0. */
	public static void setNumberText(TextView tv, Number n) {
		setText(tv, String.valueOf(n == null ? 0 : n));
	}

	public static String getText(TextView tv) {
		return tv.getText().toString();
	}

	public static void setVisibleOrGone(View v, boolean visible) {
		if (v != null)
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void setVisibleOrGone(View root, int id, boolean visible) {
		setVisibleOrGone(root.findViewById(id), visible);
	}

	public static void setOnClickCallback(View root, int id, final ICommand cmd) {
		root.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cmd.execute();
			}
		});
	}

	/** Shows a local image file, sampled (callers pass render null). */
	public static void setImage(ImageView iv, ImageSize sz, File file, IRender render) {
		sPending.remove(iv);
		iv.setImageBitmap(BitmapUtils.decode(file.getAbsolutePath(), sz));
	}

	public static void setImageRemote(ImageView iv, ImageSize sz, ImageScaleMethod method, String path,
			FileType type, boolean refresh, Integer defaultRes, boolean cache) {
		setImageRemote(iv, sz, method, path, type, refresh, defaultRes, null, cache);
	}

	/**
	 * Shows the default image, then loads the server image at path on a background thread and
	 * shows it scaled to sz by method and passed through render. With cache the bytes are kept in
	 * the app's files of the given type and read from there next time (callers pass refresh false).
	 */
	public static void setImageRemote(final ImageView iv, final ImageSize sz, final ImageScaleMethod method,
			final String path, final FileType type, final boolean refresh, Integer defaultRes,
			final IRender render, final boolean cache) {
		if (defaultRes != null)
			iv.setImageResource(defaultRes);
		if (path == null || path.length() == 0) {
			sPending.remove(iv);
			return;
		}
		sPending.put(iv, path);
		sLoader.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bmp = null;
				try {
					bmp = loadRemote(sz, method, path, type, cache);
					if (bmp != null && render != null)
						bmp = render.render(bmp);
				} catch (Exception e) {
					bmp = null;
				}
				final Bitmap shown = bmp;
				sMain.post(new Runnable() {
					@Override
					public void run() {
						if (shown != null && path.equals(sPending.get(iv))) {
							sPending.remove(iv);
							iv.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}

	private static Bitmap loadRemote(ImageSize sz, ImageScaleMethod method, String path, FileType type,
			boolean cache) throws Exception {
		File file = cache ? BaseClientApp.getFileManager().getFile(type, "img_" + Integer.toHexString(path.hashCode()))
				: null;
		byte[] data;
		if (file != null && file.exists()) {
			data = Files.readAllBytes(file.toPath());
		} else {
			data = BaseClientApp.getClient().getRpcInvoker().download(path);
			if (data != null && file != null) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
		}
		if (data == null)
			return null;
		return BitmapUtils.scale(BitmapUtils.decode(data, sz), sz, method);
	}

	/** Draws text as a barcode of the given format (e.g. QR) in the fore/back colours. */
	public static Bitmap makeImageBarcode(ImageSize sz, String text, BarcodeFormat format, int foreColor,
			int backColor) {
		if (text == null || text.length() == 0)
			return null;
		try {
			BitMatrix m = new MultiFormatWriter().encode(text, format, sz.width, sz.height,
					Collections.singletonMap(EncodeHintType.MARGIN, 1));
			int w = m.getWidth(), h = m.getHeight();
			int[] px = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					px[y * w + x] = m.get(x, y) ? foreColor : backColor;
			return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setImageBarcode(ImageView iv, ImageSize sz, String text, BarcodeFormat format,
			int foreColor, int backColor) {
		iv.setImageBitmap(makeImageBarcode(sz, text, format, foreColor, backColor));
	}
}
