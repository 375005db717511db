package common

/** The shared empty map (FeatureStatusAdapter's default run breakdown); equal to any empty map. */
object Empties : Map<String, Nothing> by emptyMap(), java.io.Serializable {
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
