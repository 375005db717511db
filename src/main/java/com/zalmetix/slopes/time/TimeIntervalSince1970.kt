package com.zalmetix.slopes.time

import java.time.Instant

/** Seconds since 1970-01-01T00:00:00Z, fractions kept (the stored form of the activities' times). */
val Instant.timeIntervalSince1970: Double
    get() = epochSecond + nano / 1_000_000_000.0
