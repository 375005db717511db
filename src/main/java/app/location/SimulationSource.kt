package app.location

/**
 * Where simulated GPS rows are read from: a bundled asset or an external document. Saved in the
 * settings as the string [toUri] gives.
 */
sealed class SimulationSource {
    abstract fun toUri(): String

    /** No source chosen yet. */
    data object NONE : SimulationSource() {
        override fun toUri(): String = ""
    }

    companion object {
        /** The track bundled with the app, assets/simulation/gps-data.csv. */
        val DEFAULT: SimulationSource = app.location.AssetSource("gps-data.csv")

        /** A bundled asset under assets/simulation. */
        fun AssetSource(fileName: String): SimulationSource = app.location.AssetSource(fileName)

        /** An external document. */
        fun UriSource(uri: String): SimulationSource = app.location.UriSource(uri)
    }
}
