package com.zalmetix.slopes.time

import java.time.ZoneOffset

/** The offset in hours (fractions for half-hour zones), as the archive stores it. */
fun ZoneOffset.getHoursFromGMT(): Double = totalSeconds / 3600.0
