/*
 * MapState case that wraps the Throwable behind a failed outcome.
 */
package app.records

data class Failure(val error: Throwable) : MapState()
