package com.zalmetix.slopes.location

import timber.log.Timber

// Fix for GPS week number rollover
fun Long.withGpsWeekNumberRolloverFix(): Long {
    // Timestamps below this cutoff are treated as rolled over and shifted forward by 1024 weeks;
    // later values pass through unchanged.
    if (this < 1_554_595_199_000) {
        Timber.w("GPS week rollover fix for $this")
        // 1024 weeks × 7 days × 86,400,000 ms per day gives 619,315,200,000 ms.
        return this + 619_315_200_000 // 1024 weeks in milliseconds
    }
    return this
}
