/*
 * Holds shared command codes and static screen state. isPhoneOrTablet measures the display and
 * classifies the device, and deviceType stays 0 until it runs.
 */
package com.garneno.b2b.android;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class Global {
    public static final int START_SCREEN_COMMAND = 1;
    public static final int APP_PUSH_MESSAGE_COMMAND = 2;
    public final static int UPDATE_APP = 3;
    /**
     * Set only by isPhoneOrTablet. deviceType holds the device kind (0 tablet, 1 phone).
     */
    public static int width;
    public static int height;
    public static String BRAND_NAME;
    public static int deviceType = 0;// 0=平板,1=手机
    public static final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟3秒

    
    

    /**
     * Computes the diagonal in inches from pixels divided by densityDpi. For 1080 x 1920 at 480
     * dpi, x = 2.25 and y = 4.0, so the diagonal is about 4.59. That counts as a phone unless the
     * device has no telephony type or its model matches the fixed prefix; 6.0 inches or more
     * counts as a tablet.
     */
    public static void isPhoneOrTablet(Context mContext) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        width = display.getWidth(); // 设备屏幕宽度

        height = display.getHeight(); // 设备屏幕高度

        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);

        float x = (float) dm.widthPixels / dm.densityDpi;

        float y = (float) dm.heightPixels / dm.densityDpi;

        // 屏幕对角线尺寸 单位英寸
        double screenInches = Math.sqrt(x * x + y * y);

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        int type = telephonyManager.getPhoneType();
        String model = Build.MODEL;

        // The model is upper-cased before the comparison, so the prefix match ignores case.
        if ((type == TelephonyManager.PHONE_TYPE_NONE ) || screenInches >= 6.0 || model.toUpperCase().startsWith("WIZARPOS")) {
            // 平板

            deviceType = 0;
            Log.i("Device", "is Tablet!");
        } else {
            // 手机

            deviceType = 1;
            Log.i("Device", "is phone!");
        }
    }

}
