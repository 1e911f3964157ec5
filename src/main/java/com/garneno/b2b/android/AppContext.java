/*
 * Holds app-wide state for the Android process: login token, branch cookie, serialized file cache,
 * registered managers and UI listeners. onCreate loads every class named in the managers and
 * tables resource arrays, so their static blocks can register through addManager, and then sets up
 * the image loader. onServiceStarted runs the OnLoadListener managers on a single background
 * thread and then the OnInitializedListener managers on the UI thread. onServiceDestroy runs the
 * close listeners, then the unload listeners in the background, and then kills the process. After
 * close, getManagers and getUIListeners return empty collections.
 */
package com.garneno.b2b.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;

import com.garneno.b2b.android.manager.BaseManagerInterface;
import com.garneno.b2b.android.manager.OnCloseListener;
import com.garneno.b2b.android.manager.OnInitializedListener;
import com.garneno.b2b.android.manager.OnLoadListener;
import com.garneno.b2b.android.manager.OnUnloadListener;
import com.garneno.b2b.android.service.Jztb2bService;
import com.garneno.b2b.android.ui.ActivityLogin;
import com.garneno.b2b.android.ui.listener.BaseUIListener;
import com.garneno.b2b.android.ui.listener.OnErrorListener;
import com.garneno.domain.UserAgent;
import com.garneno.support.common.UIHelper;
import com.garneno.support.httpclient.JztHttpClient;
import com.garneno.support.httpclient.JztHttpUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.apache.http.impl.cookie.BasicClientCookie;

public class AppContext extends Application {
    public static final String PARAM_NAME_PRODUCT_ID = "PRODUCT_ID";
    public static final String PARAM_NAME_SEARCH_PAGER = "PAGER_FOR_SEARCH";


    public static final String CACHE_FILE_CATEGORY = "category_tree";

    /**
     * Static, so the login state is shared by every caller of the register and unregister methods
     * below.
     */
    private static final UserToken userToken = new UserToken();
    private boolean serviceStarted;
    private boolean initialized;
    private boolean closing;
    private boolean closed;
    private boolean categoryLoaded;
    private Future<Void> loadFuture;
    /**
     * Keyed by listener interface class; getOrCreateUIListeners creates each mutable list the
     * first time that class is asked for.
     */
    private HashMap<Class<? extends BaseUIListener>, Collection<? extends BaseUIListener>> uiListeners;
    /**
     * Filled lazily by getManagers and never rebuilt, so managers must be added before the first
     * lookup of an interface or they are missing from that cached entry.
     */
    private HashMap<Class<? extends BaseManagerInterface>, Collection<? extends BaseManagerInterface>> managerInterfaces;
    private ArrayList<Object> registeredManagers;
    private ExecutorService backgroundExecutor;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, which for an
     * Application is the main thread, so posts from any thread run on the UI thread.
     */
    private Handler contextHanlder = new ContextHandler();
    private static AppContext instance;

    public AppContext() {
        instance = this;

        serviceStarted = false;
        initialized = false;
        closing = false;
        closed = false;
        categoryLoaded = false;

        uiListeners = new HashMap<Class<? extends BaseUIListener>, Collection<? extends BaseUIListener>>();
        managerInterfaces = new HashMap<Class<? extends BaseManagerInterface>, Collection<? extends BaseManagerInterface>>();
        registeredManagers = new ArrayList<Object>();
        // A single thread runs tasks one at a time in submission order, so the load task,
        // runInBackground work and the unload step never overlap. Daemon, minimum-priority threads
        // do not keep the VM alive or compete with the UI.
        backgroundExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "Background executor service");
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

   

    /**
     * Fails with IllegalStateException if called before the framework has constructed the
     * Application, for example from a static initializer that runs too early.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // increase the priority of UI thread if possible
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        // initialization: force class loading
        TypedArray managerClassNames = getResources().obtainTypedArray(R.array.managers);
        // Class.forName runs each class's static initializer; AppManager's static block, for
        // instance, registers itself here. A missing class name aborts startup with a
        // RuntimeException.
        for (int i = 0; i < managerClassNames.length(); i++)
            try {
                Class.forName(managerClassNames.getString(i));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        // Releases the TypedArray; it must not be read after this.
        managerClassNames.recycle();

        TypedArray tableClassNames = getResources().obtainTypedArray(R.array.tables);
        for (int i = 0; i < tableClassNames.length(); i++)
            try {
                Class.forName(tableClassNames.getString(i));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        tableClassNames.recycle();
        initImageLoader(getApplicationContext());

    }

    /**
     * Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3), a 5 MB memory cache (5242880
     * bytes), a 10 MB disk cache with MD5-hashed file names, and LIFO order so the most recently
     * requested image loads first. It must run before ImageLoader is used.
     */
    public static void initImageLoader(Context context) {
        @SuppressWarnings("deprecation")
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(5 * 1024 * 1024)
                .discCacheSize(10 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).
                        build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Marks the user logged in and adds a raw cookie string; a branch of "12" gives
     * "BRANCH_ID=12;". It pairs with unRegistToken, which clears the same JztHttpClient cookies.
     */
    public void registToken(UserAgent userAgent) {
        userToken.setUserAgent(userAgent);
        userToken.setLogined(true);
        userToken.setLastLoginTime(new Date());
        String cookie = "BRANCH_ID=" + userAgent.getBranch() + ";";
        JztHttpClient.addExtraCookie(cookie);

    }

    /**
     * Same login bookkeeping, but the branch goes into a version-1 BasicClientCookie with path "/"
     * through JztHttpUtil; pair it with unRegistTokenNew.
     */
    public void registTokenNew(UserAgent userAgent) {
        userToken.setUserAgent(userAgent);
        userToken.setLogined(true);
        userToken.setLastLoginTime(new Date());
        BasicClientCookie cookie = new BasicClientCookie("BRANCH_ID", userAgent.getBranch());
        cookie.setDomain("b2b-store.example");
        cookie.setVersion(1);
        cookie.setPath("/");
        JztHttpUtil.addExtraCookie(cookie);
    }

    /**
     * Clears the user agent and logged-in flag but keeps the last login time.
     */
    public void unRegistToken() {
        userToken.setUserAgent(null);
        userToken.setLogined(false);
        JztHttpClient.cleanCookie();
    }

    public void unRegistTokenNew() {
        userToken.setUserAgent(null);
        userToken.setLogined(false);
        JztHttpUtil.cleanCookie();
    }


    public boolean isLogin() {

        return userToken.isLogined();
    }

    public void setCategoryLoaded(boolean loaded) {
        categoryLoaded = loaded;
    }

    public boolean isCagegoryLoaded() {
        return categoryLoaded;
    }


    /**
     * Writes to an app-private file, and MODE_PRIVATE replaces any earlier content. Returns true
     * only once writeObject and flush succeed; any exception is printed and gives false.
     */
    public boolean saveObject(Serializable ser, String file) {
        boolean isSuccess = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try so a failure, or a null stream when opening failed, does
            // not skip closing the other.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * Returns null when the file is absent or the read fails in any way, so callers must treat
     * null as "no cache".
     */
    public Serializable readObject(String file) {
        if (!isExistDataCache(file))
            return null;
        Serializable data = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            data = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                // An InvalidClassException means the stored object no longer matches its class, so
                // the file is deleted and later reads return null at once instead of failing
                // again.
                File data_file = getFileStreamPath(file);
                data_file.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return data;
    }

    private boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        File data = getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }

    /**
     * Send as the what of a message to getContextHanlder() to force a re-login from any thread.
     */
    public final static int MSG_SESSION_EXPIRES = 6;// 会话过期


    private class ContextHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than MSG_SESSION_EXPIRES are ignored.
            switch (msg.what) {
                case MSG_SESSION_EXPIRES:
                    UIHelper.ToastMessage(AppContext.this, getString(R.string.session_expires));
                    unRegistToken();
                    Intent reLogin = new Intent(AppContext.this, ActivityLogin.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from an activity.
                    reLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(reLogin);
                    break;
            }
        }
    }

    public Handler getContextHanlder() {
        return contextHanlder;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs on the background executor, not the UI thread.
     */
    private void onLoad() {
        for (OnLoadListener loadListener : getManagers(OnLoadListener.class))
            loadListener.onLoad();
    }

    private void onInitialized() {
        for (OnInitializedListener initListener : getManagers(OnInitializedListener.class))
            initListener.onInitialized();
        // Set only after every OnInitializedListener has returned; AppManager.onResume uses this
        // flag to decide whether to show the start screen.
        initialized = true;
    }


    /**
     * Walks registeredManagers directly, matching with instanceof instead of using the cache.
     * Setting closed afterwards makes getManagers and getUIListeners return empty from then on.
     */
    private void onClose() {
        for (Object m : registeredManagers)
            if (m instanceof OnCloseListener)
                ((OnCloseListener) m).onClose();
        closed = true;
    }

    private void onUnload() {
        for (Object m : registeredManagers)
            if (m instanceof OnUnloadListener)
                ((OnUnloadListener) m).onUnload();

        // Ends the process, so no code after onUnload ever runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The serviceStarted flag makes repeated calls load only once.
     */
    public void onServiceStarted() {
        if (!serviceStarted) {
            serviceStarted = true;
            loadFuture = backgroundExecutor.submit(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        onLoad();
                    } finally {
                        // Posted from finally so the UI step runs even when onLoad throws.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // get() waits for the background call to return and rethrows
                                    // any onLoad failure wrapped in a RuntimeException on the UI
                                    // thread; in that case onInitialized is never reached.
                                    loadFuture.get();
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                } catch (ExecutionException e) {
                                    throw new RuntimeException(e);
                                }
                                onInitialized();
                            }
                        });
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Sets the flag read through isClosing and asks Android to stop the service.
     */
    public void requestToClose() {
        closing = true;
        stopService(Jztb2bService.createIntent(this));
    }

    public boolean isClosing() {
        return closing;
    }

    /**
     * Guarded by closed, which onClose sets, so the close and unload sequence runs at most once.
     */
    public void onServiceDestroy() {
        if (!closed) {
            onClose();
            // Queued on the single background thread, so unloading waits for any earlier
            // background tasks to finish.
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    onUnload();
                }
            });
        }
    }

    @Override
    public void onTerminate() {
        requestToClose();
        super.onTerminate();
    }

    /**
     * No duplicate check; a manager added twice receives every listener call twice.
     */
    public void addManager(Object manager) {
        registeredManagers.add(manager);
    }

    /**
     * Returns a cached, unmodifiable collection of the registered managers that are instances of
     * interfaceClass, or an empty list once closed.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseManagerInterface> Collection<T> getManagers(Class<T> interfaceClass) {
        if (closed)
            return Collections.emptyList();
        else {
            Collection<T> result = (Collection<T>) managerInterfaces.get(interfaceClass);
            if (result == null) {
                result = new ArrayList<T>();
                for (Object m : registeredManagers)
                    if (interfaceClass.isInstance(m))
                        result.add((T) m);
                result = Collections.unmodifiableCollection(result);
                managerInterfaces.put(interfaceClass, result);
            }
            return result;
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseUIListener> Collection<T> getOrCreateUIListeners(Class<T> listenerClass) {
        Collection<T> result = (Collection<T>) uiListeners.get(listenerClass);
        if (result == null) {
            result = new ArrayList<T>();
            uiListeners.put(listenerClass, result);
        }
        return result;
    }

    /**
     * The unmodifiable collection is a view of the live list, so it reflects later add and remove
     * calls. Adding or removing while iterating over it fails with
     * ConcurrentModificationException.
     */
    public <T extends BaseUIListener> Collection<T> getUIListeners(Class<T> listenerClass) {
        return closed ? Collections.<T> emptyList() : Collections.unmodifiableCollection(getOrCreateUIListeners(listenerClass));
    }

    public <T extends BaseUIListener> void addUIListener(Class<T> listenerClass, T uiListener) {
        getOrCreateUIListeners(listenerClass).add(uiListener);
    }

    /**
     * Removing an absent listener does nothing, although it creates an empty list for that class.
     */
    public <T extends BaseUIListener> void removeUIListener(Class<T> listenerClass, T uiListener) {
        getOrCreateUIListeners(listenerClass).remove(uiListener);
    }

    /**
     * Safe to call from any thread because delivery is posted to the UI thread; each
     * OnErrorListener gets the string resource id.
     */
    public void onError(final int resourceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (OnErrorListener errorListener : getUIListeners(OnErrorListener.class))
                    errorListener.onError(resourceId);
            }
        });
    }


    public void runInBackground(final Runnable runnable) {
        backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the task are swallowed so one failure cannot reach the executor;
                // Errors are not caught.
                try {
                    runnable.run();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Always posts, so the runnable runs later even when called on the UI thread.
     */
    public void runOnUiThread(Runnable runnable) {
        contextHanlder.post(runnable);
    }

    /**
     * The delay is in milliseconds.
     */
    public void runOnUiThreadDelay(Runnable runnable, long delay) {
        contextHanlder.postDelayed(runnable, delay);
    }
}
