/*
 * A pair of instants marking the start and end of a lookup window.
 */
package app.model

import java.time.Instant

data class HeartRateLookup(val start: Instant, val end: Instant)
