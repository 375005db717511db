/*
 * Result2 variant that wraps the Throwable behind a failed outcome.
 */
package app.model

data class Failure(override val error: Throwable) : Result2()
