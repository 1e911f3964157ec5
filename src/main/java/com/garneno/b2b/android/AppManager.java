/*
 * Keeps a list of live activities, fed by lifecycle callbacks that each activity passes in. The
 * singleton is created and registered with AppContext when the class loads, so AppContext must
 * already exist. On resume it sends the user to the start screen before initialization, or to the
 * login screen when not logged in. It also keeps exactly one OnErrorListener, which shows errors
 * as a toast over the resumed activity.
 */
package com.garneno.b2b.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garneno.b2b.android.ui.ActivityLoadBranch;
import com.garneno.b2b.android.ui.ActivityLogin;
import com.garneno.b2b.android.ui.ActivityMain;
import com.garneno.b2b.android.ui.ActivityStart;
import com.garneno.b2b.android.ui.listener.OnErrorListener;

import java.util.ArrayList;
import java.util.Iterator;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final AppContext application = AppContext.getInstance();
    public final ArrayList<Activity> activities = new ArrayList<Activity>();

    private OnErrorListener onErrorListener;

    static {
        AppContext.getInstance().addManager(instance);
    }

    public static AppManager getInstance() {
        return instance;
    }

    private AppManager() {
    }

    /**
     * Drops activities that are already finishing so the list holds only live ones.
     */
    private void rebuildStack() {
        Iterator<Activity> i = activities.iterator();
        while (i.hasNext())
            if (i.next().isFinishing()) i.remove();
    }

    /**
     * Finishes every activity except the first ActivityMain, or every activity when removeMain is
     * true. With [Main, A, Main2] and removeMain false, Main stays while A and Main2 are finished.
     */
    public void clearStack(boolean removeMain) {
        rebuildStack();

        ActivityMain main = null;
        for (Activity a : activities)
            if (removeMain || main != null || !(a instanceof ActivityMain))
                a.finish();
            else
                main = (ActivityMain) a;

        rebuildStack();
    }

    public boolean hasActivityMain(Context context) {
        rebuildStack();
        for (Activity a : activities)
            if (a instanceof ActivityMain)
                return true;
        return false;
    }

    public void onCreate(Activity activity) {
        Log.i(activity.toString(), "onCreate: " + activity.getIntent());
        activities.add(activity);
        rebuildStack();
    }

    public void onDestroy(Activity activity) {
        Log.i(activity.toString(), "onDestroy");
        activities.remove(activity);
    }

    /**
     * Removes the listener so no toast is shown over a paused activity.
     */
    public void onPause(Activity activity) {
        Log.i(activity.toString(), "onPause");
        if (onErrorListener != null)
            application.removeUIListener(OnErrorListener.class, onErrorListener);
        onErrorListener = null;
    }

    /**
     * Before initialization, any screen other than ActivityStart opens the start screen; once
     * initialized, a logged-out user on any screen but login or branch loading is sent to login.
     * The previous error listener is then replaced so errors toast on this activity.
     */
    public void onResume(final Activity activity) {
        Log.i(activity.toString(), "onResume");
        if (!application.isInitialized() && !(activity instanceof ActivityStart))
            activity.startActivity(ActivityStart.createIntent(activity));
        else if (application.isInitialized() && !application.isLogin()
                && !(activity instanceof ActivityLogin)
                && !(activity instanceof ActivityLoadBranch)) {
            activity.startActivity(ActivityLogin.createIntent(activity));
        }
        if (onErrorListener != null)
            application.removeUIListener(OnErrorListener.class, onErrorListener);
        onErrorListener = new OnErrorListener() {
            @Override
            public void onError(int resourceId) {
                Toast.makeText(activity, activity.getString(resourceId), Toast.LENGTH_LONG).show();
            }
        };
        application.addUIListener(OnErrorListener.class, onErrorListener);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(activity.toString(), "onNewIntent: " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(activity.toString(), "onNewIntent: onActivityResult: " + requestCode + ", " + resultCode + ", " + data);
    }

    public void moveTaskToBack(Activity activity) {
        activity.moveTaskToBack(true);
    }
}
