/*
 * Function object that returns Instant.now() afresh on each invocation.
 */
package app.activity2

import java.time.Instant

object InstantNowReference : () -> Instant {
    override fun invoke(): Instant = Instant.now()
}
