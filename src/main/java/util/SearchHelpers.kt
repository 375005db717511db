package util

import app.util.totalSeconds
import java.time.Duration

/** Adds every token of [tokens] to [to] (as Kotlin's addAll); true when [to] changed. */
fun <T> addAllTokens(to: MutableCollection<in T>, tokens: Array<out T>): Boolean = to.addAll(tokens)

/** How long [elapsed] is, in seconds (with the fraction of a second). */
fun elapsedValue(elapsed: Duration): Double = elapsed.totalSeconds()
