/*
 * Builds the store lazily on the first property read and caches it in the delegate, so every later
 * read returns that same instance.
 */
package app.jobs

import librarymembers.*
import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferencesDelegate(
    val name: String,
    val corruptionHandler: B5.i_2?,
    val migrationsProducer: (Context) -> List<*>,
    val scope: sc.B_2,
) : ReadOnlyProperty<Context, D0.c_2> {

    @Volatile
    var cachedStore: D0.c_2? = null
    val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): D0.c_2 {
        // The volatile read skips the lock once the store exists; the second null check under the
        // lock keeps concurrent first reads from building it twice.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // Later reads from any Context get the store built from the first caller's
                // application context.
                val applicationContext = thisRef.applicationContext
                val migrations = migrationsProducer(applicationContext)
                val produceFile = { getPreferencesFile(applicationContext, name) }
                val storage = z0.D_2(D0.g.w, z0.C_2.w, { produceFile() })
                val store = z0.z_2(
                    storage,
                    listOf(r4.t_2(migrations, null, 7)),
                    corruptionHandler,
                    scope
                )
                cachedStore = D0.c_2(D0.c_2(store))
            }
            cachedStore!!
        }
    }
}
