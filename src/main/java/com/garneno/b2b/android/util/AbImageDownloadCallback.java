package com.garneno.b2b.android.util;

import android.graphics.Bitmap;

/** 
 * 功能：异步更新接口 <br/>  
 */
public interface AbImageDownloadCallback  { 
    /** 
     * 图像下载后更新  
     * bitmap 图像  
     * imageUrl 图像路径 用于与viewTag作对比  
     */  
    public void update(Bitmap bitmap, String imageUrl);  
}
