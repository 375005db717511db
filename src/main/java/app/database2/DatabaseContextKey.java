package app.database2;

import kotlin.coroutines.CoroutineContext;

/**
 * Marker key for a coroutine context element; it declares no members of its own.
 */
public final class DatabaseContextKey implements CoroutineContext.Key {}
