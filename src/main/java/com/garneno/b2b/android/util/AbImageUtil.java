package com.garneno.b2b.android.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AbImageUtil {

    /** Side of the square avatar that cropping returns. */
    private static final int PHOTO_SIZE = 200;

    /**
     * Bytes of the bitmap once compressed in the given format.
     */
    public static int getByteCount(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.size();
    }

    /**
     * Asks the system's cropper to cut a square from the image at uri; the result Intent carries
     * the cropped bitmap under "data".
     */
    public static Intent startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", PHOTO_SIZE);
        intent.putExtra("outputY", PHOTO_SIZE);
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * Saves the avatar to URLs.FILEPATH on external storage; false when it could not be written.
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(URLs.FILEPATH);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
    }
}
