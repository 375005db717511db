// Stand-in for the support-chat SDK's queued commands (beaconcommands; the SDK is not served): the
// reset of the contact form and the suggested articles, as Beacon calls for the Beacon screen.
package beaconcommands

import beacon.command.BeaconCommand
import beacon.command.CommandTarget
import beacon.command.Suggest

/** A reset of part of the Beacon's state; the screen runs it before later commands. */
class ResetCommand private constructor(name: String) : BeaconCommand(name, CommandTarget.BEACON, emptyArray()) {
    override fun toString(): String = "Reset($name)"

    companion object {
        /** Empties the contact form of earlier prefilled values. */
        @JvmField
        val CONTACT_FORM_RESET = ResetCommand("reset")
    }
}

/** Sets the articles the Beacon suggests. */
internal typealias SetSuggestions = Suggest
