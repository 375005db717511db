/*
 * Loads one app's config on a cache miss: it reads the stored record, logs the load, parses and
 * applies the config, then returns that app's entry from a copy of the config cache. When the
 * store holds no record for the app, it returns null.
 */
package app.config

import com.google.android.gms.internal.measurement.D_2

class ConfigCacheLoader(
    private val database: CraftTripViewModel,
) : H.n<String, D_2>(20) {

    override fun a(str: String): D_2? {
        H5.C_2.e(str)
        val database = this.database
        database.checkState()
        H5.C_2.e(str)
        val store = database.host.store
        InitChecks.requireInitialized(store)
        // A missing record ends the load here, before anything is logged, parsed or applied.
        val appRecord = store.readConfig(str) ?: return null
        val logger = (database.context as ServiceContext).log
        ServiceContext.requireInitialized(logger)
        logger.verbose.log(str, "Populate EES config from database on cache miss. appId")
        database.applyConfig(str, database.parseConfig(str, appRecord.x as ByteArray))
        val cache = database.configCache
        // Copy the cache entries under its lock, then read the entry for this app.
        val copy = LinkedHashMap<Any?, Any?>()
        synchronized(cache.c) {
            for (entry in cache.b.a.entries) {
                copy[entry.key] = entry.value
            }
        }
        return copy[str] as D_2?
    }
}
