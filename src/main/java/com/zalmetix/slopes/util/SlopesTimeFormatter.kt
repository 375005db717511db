package com.zalmetix.slopes.util

/** The app's time-of-day formatter (the device's 12/24-hour setting). */
typealias SlopesTimeFormatter = app.util7.TimeFormatter

/** Drops a subscription's handle: the subscription runs for the life of the process. */
fun io.reactivex.disposables.Disposable.ignoreResult() = Unit
