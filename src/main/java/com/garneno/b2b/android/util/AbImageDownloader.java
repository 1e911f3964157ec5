package com.garneno.b2b.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Shows images from URLs in ImageViews through AbImageDownloadPool. The view shows the loading
 * image until its picture arrives, the error image if it cannot be had, and the no-image picture
 * when there is no URL. Images are sized to at most the screen.
 */
public class AbImageDownloader {

    private final int width;
    private final int height;
    private int type;
    private int loadingImage;
    private int errorImage;
    private int noImage;

    public AbImageDownloader(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void setNoImage(int resId) {
        noImage = resId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The view's tag holds the URL it waits for, so a picture that arrives after the view was
     * reused for another row is dropped.
     */
    public void display(final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(null);
            imageView.setImageResource(noImage);
            return;
        }
        imageView.setTag(url);
        imageView.setImageResource(loadingImage);
        AbImageDownloadItem item = new AbImageDownloadItem();
        item.imageUrl = url;
        item.width = width;
        item.height = height;
        item.type = type;
        item.callback = new AbImageDownloadCallback() {
            @Override
            public void update(Bitmap bitmap, String imageUrl) {
                if (!imageUrl.equals(imageView.getTag()))
                    return;
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
                else
                    imageView.setImageResource(errorImage);
            }
        };
        AbImageDownloadPool.getInstance().download(item);
    }
}
