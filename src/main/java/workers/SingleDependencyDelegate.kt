package workers

/**
 * The provider that SlopesComponent hands to a worker's assisted factory (and to the other
 * factories it builds); the factory reads it with get() each time it creates its object.
 */
class SingleDependencyDelegate(
    @JvmField val first: javax.inject.Provider<*>
)
