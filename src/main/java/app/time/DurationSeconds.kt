package app.time

import java.time.Duration

/** The duration in seconds, fractions included (1.5 for 1500 ms). */
fun Duration.inSeconds(): Double = toNanos() / 1_000_000_000.0
