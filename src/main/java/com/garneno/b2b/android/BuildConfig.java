package com.garneno.b2b.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
