package app.health

import app.activity2.SeasonStore
import app.deeplink.SlopesSettings
import java.time.Instant

/**
 * The user's age inputs: the date of birth the settings keep (the integrations screen's age and
 * its date picker) and the season store and settings the "years skied" answer goes to.
 */
class AgeManager(val seasonRepository: SeasonStore, val settings: SlopesSettings) {

    /** The date-of-birth setting as the date picker writes it. */
    val dateOfBirthPreference = DateOfBirthPreference()

    /** The stored date of birth, or null when none was given. */
    fun getDateOfBirth(): Instant? = settings.dateOfBirth

    inner class DateOfBirthPreference {
        fun get(): Instant? = settings.dateOfBirth
        fun set(value: Instant?) = settings.setDateOfBirth(value)
    }
}
