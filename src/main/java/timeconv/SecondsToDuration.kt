package timeconv

import java.time.Duration

/** This count of seconds as a Duration. */
fun Long.secondsToDuration(): Duration = Duration.ofSeconds(this)
