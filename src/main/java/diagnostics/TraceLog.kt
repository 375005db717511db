// The map's diagnostic log under the name the map style controller imports: a formatted line in
// the app log.
package diagnostics

class TraceLog private constructor() {
    fun log(format: String, vararg args: Any?) {
        timber.log.Timber.w(format, *args)
    }

    companion object {
        @JvmStatic
        val instance = TraceLog()
    }
}
