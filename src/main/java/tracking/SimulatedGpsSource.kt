package tracking

/**
 * A simulated GPS data file as the developer options pick it: a bundled asset or an external
 * document. [serialize] gives the string the settings keep in pref_simulated_gps_source (the form
 * app.location.SimulationSource reads back).
 */
sealed class SimulatedGpsSource {
    abstract fun serialize(): String

    /** A bundled asset under assets/simulation. */
    data class Resource(val name: String) : SimulatedGpsSource() {
        override fun serialize(): String = "asset:$name"
    }

    /** An external document, by its uri. */
    data class File(val location: String) : SimulatedGpsSource() {
        override fun serialize(): String = "uri:$location"
    }
}
