package com.zalmetix.slopes;

/**
 * The constants the Android build generates for the app (this Maven build writes them here): a
 * release build; the version is the newest one the app's migrations name.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalmetix.slopes";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2026.19";
}
