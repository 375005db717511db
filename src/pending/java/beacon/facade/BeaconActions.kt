/*
 * Checks setup, records the user's identity and forwards pre-filled form data through shared
 * config objects. Setup counts as done once a non-blank "beacon_id" preference is stored. identify
 * needs that and a non-blank email before it passes a new user to DebugFlags.config. Form data
 * goes to the web API client and, when non-empty, is queued as an event, both under one lock.
 */
package beacon.facade

import android.content.SharedPreferences
import app.viewmodel.SdkInitException
import com.melvinia.beacon.internal.domain.extension.toBeaconContactForm
import com.melvinia.beacon.internal.domain.model.BeaconUser
import com.melvinia.beacon.model.PreFilledForm
import logging.Logging
import events.FormDataEvent
import core.BeaconConfig
import core.DebugFlags
import storage.BeaconApiClient

internal object BeaconActions {
    fun isInitialized(): Boolean {
        // Both casts throw ClassCastException if the dependencies hold other types.
        val beaconId = ((BeaconConfig.getDependencies().webApiClient as BeaconApiClient).preferences as SharedPreferences)
            .getString("beacon_id", null)
        return beaconId != null && !isBlankText(beaconId)
    }

    fun hasUserEmail(): Boolean {
        val user = DebugFlags.config.getCurrentUser() ?: return false
        return !isBlankText(user.email)
    }

    fun identify(email: String, name: String) {

        if (!isInitialized()) {
            throw SdkInitException("Beacon must be initialized, use Beacon.Builder()")
        }

        if (isBlankText(email)) {
            throw SdkInitException("identify() called with null or blank email. Call logout instead!")
        }

        var debug = false

        try {
            // A failure to read the flag is swallowed, so logging is skipped but the call goes on.
            debug = DebugFlags.config.getDebugEnabled()
        }catch (e : Exception){

        }

        if (debug) {
            val logger = Logging.logger
            logger.tag("Beacon")
            logger.debug("identify() called")
        }

        // Only email and name are set; the other three fields are null.
        val user = BeaconUser(email, name, null, null, null)
        DebugFlags.config.identify(user)

    }

    fun addPreFilledForm(preFilledForm: PreFilledForm) {

        var debug = false

        try {
            debug = DebugFlags.config.getDebugEnabled()
        }catch (e : Exception){

        }

        if (debug) {
            val logger = Logging.logger
            logger.tag("Beacon")
            logger.debug("addPreFilledForm() called")
        }

        val contact = preFilledForm.toBeaconContactForm()
        // Locking on DebugFlags.config keeps the contact update and the event add together against
        // other code that locks the same object.
        synchronized(DebugFlags.config) {
            (BeaconConfig.getDependencies().webApiClient as BeaconApiClient).updateContactForm(contact)
            contact.toMap()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    BeaconConfig.events.add(FormDataEvent(it))
                }
        }
    }

    // Blank check by code point, using Character.isWhitespace for each one.
    private fun isBlankText(text: String): Boolean {
        var index = 0
        while (index < text.length) {
            val codePoint = text.codePointAt(index)
            if (!Character.isWhitespace(codePoint)) {
                return false
            }
            // Steps by charCount so a surrogate pair is tested as one code point; " \ta" returns
            // false at 'a'.
            index += Character.charCount(codePoint)
        }
        return true
    }
}
