package prefs

/**
 * Two dependencies that SlopesComponent hands to an assisted factory, with the kind that says
 * whose they are: 20 for the activity refilter factory (track-point queries and the activity
 * filter factory), 21 for the refilter-activity worker (its dependencies and the sync-state
 * queries). Both are providers, read with get() each time the factory creates its object.
 */
class SharedPrefsStore(
    @JvmField val kind: Int,
    @JvmField val first: javax.inject.Provider<*>,
    @JvmField val second: javax.inject.Provider<*>,
    @JvmField val flag: Boolean
)
