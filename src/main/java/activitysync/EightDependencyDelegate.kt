package activitysync

/**
 * The eight providers that SlopesComponent hands to a worker's assisted factory (and to the
 * other factories it builds), in the order the component passes them; the factory reads each with
 * get() every time it creates its object, so the positions are the meaning.
 */
class EightDependencyDelegate(
    @JvmField val first: javax.inject.Provider<*>,
    @JvmField val second: javax.inject.Provider<*>,
    @JvmField val third: javax.inject.Provider<*>,
    @JvmField val fourth: javax.inject.Provider<*>,
    @JvmField val fifth: javax.inject.Provider<*>,
    @JvmField val sixth: javax.inject.Provider<*>,
    @JvmField val seventh: javax.inject.Provider<*>,
    @JvmField val eighth: javax.inject.Provider<*>
)
