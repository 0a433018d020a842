/*
 * Options for a single display call. They hold the requested size, the decode size FinalBitmap
 * uses for sampling and cache keys, an optional animation or animation type, and loading and
 * failure images. Unset fields stay zero or null, which means full-size decoding, no animation and
 * no placeholder images.
 */
package cn.dorteza.tour.utils.imagefinal.display;

import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * 一次图片显示的参数：解码尺寸、加载中和加载失败时的图片、显示动画。
 */
public class DisplayConfig {

	/**
	 * Requested size; it affects decoding only after applySize copies it.
	 */
	private int bitmapWidth;

	private int bitmapHeight;

	/**
	 * Read by FinalBitmap for downsampling and the cache key; 0 means no downsampling.
	 */
	private int decodeWidth;

	private int decodeHeight;

	private Animation animation;

	/**
	 * 1 makes FinalBitmap fade the image in over 300 ms when no Animation is set; other values add
	 * nothing.
	 */
	private int animationType;

	private Bitmap loadingBitmap;

	private Bitmap loadFailBitmap;

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	/** 把设置的宽高定为解码尺寸；不调用时按原图尺寸解码 */
	public void applySize() {
		decodeWidth = bitmapWidth;
		decodeHeight = bitmapHeight;
	}

	public int getDecodeWidth() {
		return decodeWidth;
	}

	public int getDecodeHeight() {
		return decodeHeight;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadFailBitmap(Bitmap loadFailBitmap) {
		this.loadFailBitmap = loadFailBitmap;
	}

	public Bitmap getLoadFailBitmap() {
		return loadFailBitmap;
	}
}
