package com.sydemex.multisearch.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the pictures of the hot searches: the placeholder at once, then the picture, downloaded
 * and decoded off the UI thread and kept in memory by URL.
 */
public class ImageLoader {

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The URL each view waits for, so a recycled row never shows another row's picture.
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; the rest wait in the queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Views may only change on the main thread, so results are posted there.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before anything else, so the latest URL asked for a view wins.
		imageViews.put(imageView, url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The placeholder replaces whatever a reused view showed, for as long as the download
		// runs.
		imageView.setImageResource(R.drawable.no_image);
		if (url == null)
			return;
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap downloaded = getBitmap(url);
				// A failed download caches nothing, so the next display of that URL tries again.
				if (downloaded == null)
					return;
				memoryCache.put(url, downloaded);
				handler.post(new Runnable() {
					public void run() {
						// Skipped when the view has since been given another URL.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(downloaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
