package com.garneno.b2b.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garneno.b2b.android.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image files kept in the app's cache directory on external storage.
 */
public class AbFileUtil {

    /** Image type that is scaled down to fit width x height. */
    private static final int SCALE = 2;

    private static final int TIMEOUT = 10 * 1000;

    /**
     * The image at url, read from the cache or else downloaded into it. Type 2 scales it down to
     * fit width x height, keeping its proportions; other types keep its size. Null when the image
     * cannot be had. Blocks, so call it off the UI thread.
     */
    public static Bitmap getBitmapFromSDCache(String url, int type, int width, int height) {
        File file = new File(AppContext.getInstance().getExternalCacheDir(), AbMd5.MD5(url.trim()));
        if (!file.exists() && !download(url, file))
            return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        boolean scale = type == SCALE && width > 0 && height > 0;
        if (scale) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), opts);
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height)
                sample *= 2;
            opts.inSampleSize = sample;
            opts.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap != null && scale && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float s = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)),
                    Math.max(1, Math.round(bitmap.getHeight() * s)), true);
        }
        return bitmap;
    }

    /**
     * Writes a part file first, so that a broken download never stands in the cache.
     */
    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1)
                    out.write(buf, 0, n);
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
