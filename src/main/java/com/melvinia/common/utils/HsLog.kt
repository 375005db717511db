package com.melvinia.common.utils

import android.util.Log

/** The support SDK's log: info and warning lines under one tag. */
object HsLog {
    private const val TAG = "HsLog"

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }
}
