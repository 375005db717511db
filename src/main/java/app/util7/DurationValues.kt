// A duration as the number the stat rows show: fractional seconds (app.util's conversion).
package app.util7

import app.util.totalSeconds
import java.time.Duration

/** The duration in seconds, with the fraction (as app.util.toFractionalSeconds). */
fun Duration.toFractionalSeconds(): Double = totalSeconds()

/** The duration as a StatLabel value: a duration stat reads its value as seconds. */
fun Duration.toStatValue(): Double = totalSeconds()
