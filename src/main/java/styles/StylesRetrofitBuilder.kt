package styles

/**
 * Four providers that SlopesComponent hands to an assisted factory, with the kind that says whose
 * they are (4: the reclassify-hikes worker). Read with get() each time the factory creates its
 * object.
 */
class StylesRetrofitBuilder(
    @JvmField val first: javax.inject.Provider<*>,
    @JvmField val second: javax.inject.Provider<*>,
    @JvmField val third: javax.inject.Provider<*>,
    @JvmField val fourth: javax.inject.Provider<*>,
    @JvmField val kind: Int
)
