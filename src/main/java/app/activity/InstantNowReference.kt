package app.activity

import java.time.Instant

/** Returns the current instant. */
class InstantNowReference {
    companion object {
        /**
         * A function rather than a stored value, so each call reads the clock anew.
         */
        val NOW: () -> Instant = { Instant.now() }
    }
}
