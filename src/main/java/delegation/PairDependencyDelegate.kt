package delegation

/**
 * The two providers that SlopesComponent hands to a worker's assisted factory (and to the
 * other factories it builds), in the order the component passes them; the factory reads each with
 * get() every time it creates its object, so the positions are the meaning.
 */
class PairDependencyDelegate(
    @JvmField val first: javax.inject.Provider<*>,
    @JvmField val second: javax.inject.Provider<*>
)
