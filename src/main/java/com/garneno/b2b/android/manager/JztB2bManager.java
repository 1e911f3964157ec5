package com.garneno.b2b.android.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.ui.listener.OnInitializedUiListener;

/**
 * App-wide facts, and the bridge that tells the screens (OnInitializedUiListener) when AppContext
 * has finished loading. The static block registers this instance with AppContext when the class
 * is loaded.
 */
public class JztB2bManager implements OnInitializedListener {

    private static final JztB2bManager instance = new JztB2bManager();

    static {
        AppContext.getInstance().addManager(instance);
    }

    public static JztB2bManager getInstance() {
        return instance;
    }

    private JztB2bManager() {
    }

    public PackageInfo getPackageInfo() {
        AppContext application = AppContext.getInstance();
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * AppContext marks itself initialized only after its listeners return, so the screens are told
     * in a later UI-thread turn, when isInitialized() is already true.
     */
    @Override
    public void onInitialized() {
        AppContext.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (OnInitializedUiListener listener : AppContext.getInstance().getUIListeners(OnInitializedUiListener.class))
                    listener.onInitialized();
            }
        });
    }
}
