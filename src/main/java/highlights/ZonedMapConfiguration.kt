package highlights

data class ZonedMapConfiguration(
    val zones: List<*>
) {
    // The latitude bounds are fixed at -55.0 and 75.0 and take part in the hash and text form.
    override fun hashCode(): Int {
        var result = zones.hashCode()
        // Fixed bounds add the same amount to every hash, so only zones tell instances apart.
        result = result * 31 + (-55.0).hashCode()
        result = result * 31 + 75.0.hashCode()
        return result
    }

    override fun toString(): String =
        "ZonedMapConfiguration(zones=$zones, minLat=-55.0, maxLat=75.0)"
}
