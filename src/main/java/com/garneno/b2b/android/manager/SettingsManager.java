/*
 * Reads and writes app settings in the default SharedPreferences, with every key and default given
 * as an Android resource id that is resolved to a real value through AppContext. The single
 * instance is created in the static block, registered with AppContext and subscribed to preference
 * changes in its constructor. The private typed helpers resolve resource ids before each read or
 * write, and the public pair for the remember-me login flag is built on them.
 */
package com.garneno.b2b.android.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;

public class SettingsManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final SettingsManager instance;

    static {
        instance = new SettingsManager();
        AppContext.getInstance().addManager(instance);

    }

    public static SettingsManager getInstance() {
        return instance;
    }


    private SettingsManager() {
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          final String key) {
    }


    private static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    /**
     * Ints are stored as strings; a stored value that fails to parse, such as "abc", falls back to
     * parsing the string resource def instead.
     */
    private static int getInt(final int key, final int def) {
        final String value = getString(key, def);
        try {
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            return Integer.parseInt(AppContext.getInstance().getString(def));
        }
    }

    private static boolean getBoolean(final int key, final boolean def) {
        final SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(AppContext.getInstance().getString(key), def);
    }

    /**
     * Resolves def as a boolean resource and uses it as the default for the stored flag.
     */
    private static boolean getBoolean(final int key, final int def) {
        return getBoolean(key, AppContext.getInstance().getResources().getBoolean(def));
    }


    private static void setBoolean(final int key, final boolean value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(AppContext.getInstance().getString(key), value);
        // commit writes the change synchronously before returning, unlike apply.
        editor.commit();
    }

    private static String getString(final int key, final String def) {
        return getSharedPreferences().getString(AppContext.getInstance().getString(key), def);
    }

    private static String getString(final int key, final int def) {
        return getString(key, AppContext.getInstance().getString(def));
    }

    private static void setString(final int key, final String value) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(AppContext.getInstance().getString(key), value);
        editor.commit();
    }


    public static boolean loginRememberMe() {
        return getBoolean(R.string.login_remember_me, R.bool.login_remember_me_default);
    }

    public static void setLoginRememberMe(boolean flag) {
        setBoolean(R.string.login_remember_me, flag);
    }
}
