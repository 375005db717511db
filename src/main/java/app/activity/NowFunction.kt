/*
 * Returns the current instant as an untyped value each time it is invoked.
 */
package app.activity

import java.time.Instant

object NowFunction : () -> Any {
    override fun invoke(): Any {
        val instant = Instant.now()
        return instant
    }
}
