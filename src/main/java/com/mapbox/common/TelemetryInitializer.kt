package com.mapbox.common

import android.content.Context
import android.os.Build

/**
 * Utility for determining if SDK Telemetry events can be sent in the early initialization phase.
 */
object TelemetryInitializer {
    private const val TAG = "TelemetryInitializer"

    /**
     * Only an exact match on the installer package name counts. Any installer not listed here
     * leaves early telemetry enabled.
     */
    private val CHINESE_APP_STORE_PACKAGE_NAMES: Set<String> = setOf<String>(
        "com.huawei.appmarket",
        "com.xiaomi.market",
        "com.xiaomi.mipicks",
        "com.tencent.android.qqdownloader",
        "com.oppo.market",
        "com.heytap.market",
        "com.bbk.appstore",
        "com.baidu.appsearch",
        "com.qihoo.appstore",
        "com.wandoujia.phoenix2",
        "com.meizu.mstore",
        "com.pp.assistant",
    )

    /**
     * Determine the package name of the application's installation source if any.
     *
     * On Android R and above use the new non-deprecated (since API level 30) API.
     */
    @Suppress("DEPRECATION")
    private fun getInstallerPackageName(context: Context): String? {
        val packageManager = context.packageManager
        // On API 30 and above, getInstallSourceInfo replaces the deprecated call used on older
        // devices.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            packageManager.getInstallerPackageName(context.packageName)
        }
    }

    /**
     * Check if we know that the application was installed from one of the Chinese app stores.
     *
     * @return false if we know that the application was installed from one of the Chinese app
     * stores, otherwise true.
     */
    @JvmStatic
    fun isEarlyTelemetryInitializationEnabledForPlatform(): Boolean {
        // Any Throwable here, including one from MapboxSDKCommon.getContext(), is logged and then
        // treated as "enabled".
        try {
            val installerPackageName =
                getInstallerPackageName(MapboxSDKCommon.getContext())
            val isChineseAppStore =
                installerPackageName != null && installerPackageName in CHINESE_APP_STORE_PACKAGE_NAMES
            return !isChineseAppStore
        } catch (e: Throwable) {
            Log.warning("Unable to determine installer package name: ${e.message}", TAG)
        }

        // Reached only after a failure, so a failed check never disables early telemetry.
        return true
    }
}
