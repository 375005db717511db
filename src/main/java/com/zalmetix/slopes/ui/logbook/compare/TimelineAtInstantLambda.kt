/*
 * Wraps seeking a cursor to an instant in a suspend block that returns the seek result.
 */
package com.zalmetix.slopes.ui.logbook.compare

import kotlinx.coroutines.CoroutineScope
import app.util.InstantCursor
import java.time.Instant

internal fun timelineAtInstant(cursor: InstantCursor<*, *>, instant: Instant): suspend CoroutineScope.() -> Any? =
    { cursor.seek(instant) }
