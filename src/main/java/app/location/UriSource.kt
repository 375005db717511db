package app.location

/**
 * External simulation source referenced by URI.
 */
data class UriSource(val uri: String) : SimulationSource() {
    /**
     * The "uri:" prefix marks the stored string as an external source.
     */
    override fun toUri(): String = "uri:$uri"

    override fun toString(): String = "External(uri=$uri)"
}
