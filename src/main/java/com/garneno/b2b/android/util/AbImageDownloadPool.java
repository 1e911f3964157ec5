/*
 * Loads bitmaps for callers: download checks the AbImageCache memory cache and, on a miss, runs a
 * pool task that reads the image through AbFileUtil and adds it to that cache. Hit or miss, the
 * item is sent as a Message to one static Handler, which calls the item's callback with the bitmap
 * and URL. The pool is a lazily built singleton with five threads per counted CPU core, and both
 * shutdown methods block until it terminates.
 */
package com.garneno.b2b.android.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** 
 * 图片下载线程池 <br/>  
 *  
 */  
public class AbImageDownloadPool {  
	private static final boolean D = false;
	private static String TAG = "AbImageDownloadPool";
	 //图片下载对象  
    private static AbImageDownloadPool imageDownload = null;
    private ExecutorService executorService = null; // 线程池  
    private static int nThreads = 5; // 默认线程次数  
    
    /**
     * Built with the no-argument constructor, so it dispatches on the Looper of the thread that
     * first initializes this class, and every callback runs there.
     */
    private static Handler handler = new Handler()  {  
  
        @Override  
        public void handleMessage(Message msg)  {  
        	AbImageDownloadItem item = (AbImageDownloadItem) msg.obj;
        	item.callback.update(item.bitmap, item.imageUrl);  
        }  
    };  
  
    protected AbImageDownloadPool(int nThreads)  {  
        executorService = Executors.newFixedThreadPool(nThreads);  
    }  
  
    /**
     * The pool size is fixed on the first call; for example, 4 matched CPU entries give 20
     * threads.
     */
    public static AbImageDownloadPool getInstance()  {  
        if (imageDownload == null)  {  
            nThreads = getNumCores();  
            imageDownload = new AbImageDownloadPool(nThreads * 5);  
        }  
        return imageDownload;  
    }  
  
    /** 
     * 图像下载  
     * item 下载项，含图片路径、尺寸及下载完成后的更新接口  
     */  
    public void download(final AbImageDownloadItem item)  {  
    	 String urlImage = item.imageUrl;
    	 if(!TextUtils.isEmpty(urlImage)){
    		   urlImage = urlImage.trim();
 		 }
    	final String url = urlImage;
    	// The key is the MD5 of url, width, height and type joined as text, so the same URL at
    	// another size or type is a separate entry.
    	item.bitmap = AbImageCache.getBitmapFromMemCache(AbMd5.MD5(url + item.width + item.height + item.type));
		if (item.bitmap == null) {
		    executorService.submit(new Runnable()  {  
		        public void run()  {  
		            try  {  
		            	item.bitmap = AbFileUtil.getBitmapFromSDCache(item.imageUrl, item.type, item.width, item.height);  
		            	// When the load yields null, addBitmapToMemoryCache skips it, but the
		            	// callback below is still posted and receives a null bitmap.
		            	AbImageCache.addBitmapToMemoryCache(AbMd5.MD5(url + item.width + item.height + item.type), item.bitmap);  
		                if(item.callback != null){
		            	    Message msg = handler.obtainMessage();  
		            	    msg.obj = item;
		            	    handler.sendMessage(msg);
		                }
		            } catch (Exception e) {  
		                // An exception ends the task without posting, so the callback is never
		                // called for that item.
		                e.printStackTrace();  
		            }  
		        }  
		    });  
		}else{
			// Hits also go through the handler instead of a direct call, so update always arrives
			// asynchronously on the handler's thread.
			if(item.callback != null){
				Message msg = handler.obtainMessage();  
        	    msg.obj = item;
        	    handler.sendMessage(msg);
            }
		}
    }  
  
    /** 
     * 关闭下载池  
     */  
    public void shutdownNow()  {  
        if (!executorService.isTerminated())  {  
        	executorService.shutdownNow();  
            listenShutdown();  
        }  
    }  
  
    /** 
     * 关闭下载池  
     */  
    public void shutdown()  {  
        if (!executorService.isTerminated())  {  
        	executorService.shutdown();  
            listenShutdown();  
        }  
    }  
    
    /** 
     * 等待线程池运行完毕.  
     */  
    public void listenShutdown(){
        // Polls awaitTermination every millisecond and blocks the caller until all tasks end; an
        // interrupt is printed and ends the wait early.
        boolean shutdown = false;
        try  {  
            while (!shutdown)  {  
            	shutdown = executorService.awaitTermination(1, TimeUnit.MILLISECONDS);   
            }  
        } catch (Exception e)  {  
            e.printStackTrace();  
        }  
    }
  
    /** 
     * 获取设备CPU个数的方法 
     *@return CPU个数
     */  
    public static int getNumCores()  {  
        class CpuFilter implements FileFilter   {  
            @Override  
            public boolean accept(File pathname)    {  
                // Matches only names made of cpu followed by one digit, such as cpu0 to cpu9.
                if (Pattern.matches("cpu[0-9]", pathname.getName()))   {  
                    return true;  
                }  
                return false;  
            }  
        }  
        try   {  
            File dir = new File("/sys/devices/system/cpu/");  
            File[] files = dir.listFiles(new CpuFilter());  
            return files.length;  
        } catch (Exception e)  {  
            // Any failure while listing the directory falls back to one core.
            return 1;  
        }  
    }  
}
