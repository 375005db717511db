package com.zalmetix.slopes;

/**
 * The build's constants (an Android build generates this class): a release build of the version
 * the troubleshooting screen's footer names, 2026.19 (3662).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalmetix.slopes";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3662;
    public static final String VERSION_NAME = "2026.19";

    private BuildConfig() {
    }
}
