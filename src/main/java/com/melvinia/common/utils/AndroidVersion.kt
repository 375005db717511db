package com.melvinia.common.utils

import android.os.Build

/** Android releases by API level, to test the running one against. */
enum class AndroidVersion(val apiLevel: Int) {
    Q(Build.VERSION_CODES.Q);

    /** Whether the device runs this release or a newer one. */
    fun orGreater(): Boolean = Build.VERSION.SDK_INT >= apiLevel
}
