// Stand-in for the support-chat SDK's entry points (helpdesk; the SDK is not served): identifying
// the user and prefilling the contact form. Each call checks what the SDK checks and keeps its value in
// the core's stores, which the Beacon screen reads when it opens.
package helpdesk

import beacon.command.Identify
import beaconcore.BeaconCore
import beaconcore.BeaconHolder
import com.melvinia.beacon.SDKInitException
import com.melvinia.beacon.internal.domain.extension.toBeaconContactForm
import com.melvinia.beacon.internal.domain.model.BeaconUser
import com.melvinia.beacon.model.PreFilledForm

object BeaconFacade {

    /** True once a Beacon id is stored (SupportHelper stores it when it starts). */
    @JvmStatic
    fun isInitialized(): Boolean =
        !BeaconCore.stores().config.prefs.getString("beacon_id", null).isNullOrBlank()

    /** True when a user with an email is identified. */
    @JvmStatic
    fun isIdentified(): Boolean = !BeaconHolder.instance.currentUser()?.email.isNullOrBlank()

    /** Identifies the user by [email]; a blank email or a Beacon without an id is refused. */
    @JvmStatic
    fun identify(email: String, name: String) {
        if (!isInitialized()) throw SDKInitException("Beacon must be initialized, use Beacon.Builder()")
        if (email.isBlank()) throw SDKInitException("identify() called with null or blank email. Call logout instead!")
        val user = BeaconUser(email = email, name = name.ifBlank { null })
        synchronized(BeaconHolder.instance) {
            BeaconCore.stores().config.saveUser(user)
            BeaconCore.pendingCommands.add(Identify(user))
        }
    }

    /** Keeps [form] as the contact form's starting values; the Beacon screen opens the form with them. */
    @JvmStatic
    fun addPreFilledForm(form: PreFilledForm) {
        synchronized(BeaconHolder.instance) {
            BeaconCore.stores().config.saveContactForm(form.toBeaconContactForm())
        }
    }
}
