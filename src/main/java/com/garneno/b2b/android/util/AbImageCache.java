/*
 * Keeps decoded bitmaps in one static in-memory LRU cache of 4 MiB, weighing each entry by the
 * byte count AbImageUtil reports for PNG, and never replaces an entry already stored under a key.
 */
package com.garneno.b2b.android.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

/**
 * 图片缓存
 */
public class AbImageCache {

	// 此处用4M
	public static int cacheSize = 4 * 1024 * 1024;

	/**
	 * cacheSize is read once here when the class initializes, so changing it later does not resize
	 * the cache.
	 */
	private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
			cacheSize) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return AbImageUtil.getByteCount(bitmap, Bitmap.CompressFormat.PNG);
		}
	};

	/**
	 * 根据key取得缓存
	 * 
	 * @param key
	 * @return
	 */
	public static Bitmap getBitmapFromMemCache(String key) {
		return bitmapCache.get(key);

	}

	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null && getBitmapFromMemCache(key) == null) {  
			bitmapCache.put(key, bitmap);
		}
	}
}
