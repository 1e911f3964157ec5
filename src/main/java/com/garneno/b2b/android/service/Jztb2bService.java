package com.garneno.b2b.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garneno.b2b.android.AppContext;

/**
 * Background service whose life is the app's: its start makes AppContext load its managers, and
 * its end closes and unloads them.
 */
public class Jztb2bService extends Service {

    public static Intent createIntent(Context context) {
        return new Intent(context, Jztb2bService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().onServiceStarted();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().onServiceDestroy();
    }
}
