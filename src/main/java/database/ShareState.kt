/*
 * Exposes the SeasonActionStats constructor reference as a static field, for use as a factory
 * function.
 */
package database

import app.db.SeasonActionStats

class ShareState {
    companion object {
        @JvmField
        val instance = ::SeasonActionStats
    }
}
