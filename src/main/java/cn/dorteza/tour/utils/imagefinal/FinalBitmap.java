/*
 * Loads network images into ImageViews. display tags the view with its URL and serves a
 * memory-cache hit at once. Otherwise it shows the loading image and hands the work to a
 * three-thread pool. There, load reads a disk-cache file or downloads the image and writes that
 * file, then decodes it with optional downsampling. The result goes into the shared LruCache and
 * is posted to the main thread. It is applied only if the view's tag still equals the URL, so a
 * reused view never gets an older image. getBitmap runs the same load on the calling thread at
 * full size.
 */
package cn.dorteza.tour.utils.imagefinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.dorteza.tour.utils.CacheHelper;
import cn.dorteza.tour.utils.imagefinal.display.DisplayConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载器：后台线程下载并解码，内存和磁盘缓存，结果在主线程设置到ImageView上。
 */
public class FinalBitmap {

	/**
	 * Three workers shared by all instances, so at most three images download or decode at once.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * The cache limit is one eighth of the heap in bytes, measured per bitmap by bitmapByteCount;
	 * a 64 MB heap allows about 8 MB of bitmaps.
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return CacheHelper.bitmapByteCount(value);
		}
	};

	private final Context context;

	private FinalBitmap(Context context) {
		// Keeps only the application context, so a loader does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(ImageView imageView, String url) {
		display(imageView, url, new DisplayConfig());
	}

	public void display(ImageView imageView, String url, int width, int height, Bitmap loadingBitmap,
			Bitmap loadFailBitmap) {
		DisplayConfig config = new DisplayConfig();
		config.setBitmapWidth(width);
		config.setBitmapHeight(height);
		config.applySize();
		config.setLoadingBitmap(loadingBitmap);
		config.setLoadFailBitmap(loadFailBitmap);
		display(imageView, url, config);
	}

	public void display(final ImageView imageView, final String url, final DisplayConfig config) {
		if (imageView == null) {
			return;
		}
		// The tag marks this view's latest request; results for earlier URLs are ignored when they
		// finish.
		imageView.setTag(url);
		// Keys include the decode size, so the same URL at different sizes is cached separately.
		Bitmap cached = url == null ? null : MEMORY.get(key(url, config));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (config.getLoadingBitmap() != null) {
			imageView.setImageBitmap(config.getLoadingBitmap());
		}
		// A null or empty URL shows the failure image without starting a load.
		if (url == null || url.length() == 0) {
			if (config.getLoadFailBitmap() != null) {
				imageView.setImageBitmap(config.getLoadFailBitmap());
			}
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, config.getDecodeWidth(), config.getDecodeHeight());
				if (bitmap != null) {
					// Cached even if the view has since moved to another URL, so a later request
					// can reuse the bitmap.
					MEMORY.put(key(url, config), bitmap);
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// The view was given a different URL while this one loaded, so the result
						// is dropped.
						if (!url.equals(imageView.getTag())) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							if (config.getAnimation() != null) {
								imageView.startAnimation(config.getAnimation());
							} else if (config.getAnimationType() == 1) {
								AlphaAnimation fade = new AlphaAnimation(0f, 1f);
								fade.setDuration(300);
								imageView.startAnimation(fade);
							}
						} else if (config.getLoadFailBitmap() != null) {
							imageView.setImageBitmap(config.getLoadFailBitmap());
						}
					}
				});
			}
		});
	}

	/** 在调用线程上取得一张新解码的图片（先查磁盘缓存），取不到时为null */
	public Bitmap getBitmap(String url) {
		// A width and height of 0 skip downsampling, so the image decodes at full size.
		return load(url, 0, 0);
	}

	private static String key(String url, DisplayConfig config) {
		return url + "#" + config.getDecodeWidth() + "x" + config.getDecodeHeight();
	}

	private Bitmap load(String url, int width, int height) {
		try {
			// The disk file name is the hex of a CRC64 of the URL bytes, so each URL maps to one
			// cache file.
			File file = CacheHelper.cacheFile(context,
					Long.toHexString(CacheHelper.crc64(CacheHelper.stringToBytes(url))));
			byte[] bytes;
			if (file.exists()) {
				bytes = read(new FileInputStream(file));
			} else {
				bytes = read(new URL(url).openStream());
				File dir = file.getParentFile();
				// If the cache directory cannot be created, the downloaded bytes are still decoded
				// but not saved.
				if (dir != null && (dir.exists() || dir.mkdirs())) {
					FileOutputStream out = new FileOutputStream(file);
					out.write(bytes);
					out.close();
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (width > 0 && height > 0) {
				// The first pass reads only the dimensions and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				int sample = 1;
				// The sample keeps doubling while a further halving still covers the target. For a
				// 1000x800 image and a 200x150 target, the sample grows 1, 2, 4 and stops at 4,
				// because 1000/8 = 125 < 200. The decoded size is 250x200.
				while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
					sample *= 2;
				}
				// Fresh options clear inJustDecodeBounds, so the second pass decodes the pixels.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (IOException e) {
			// Any I/O failure, including a failed download, yields null, and display then shows
			// the failure image.
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
