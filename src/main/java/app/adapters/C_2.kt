@file:Suppress("ClassName")

package app.adapters

import androidx.work.Configuration
import androidx.work.WorkerFactory

/**
 * R8-merged helper class; [kind] says which role an instance plays. Kind 29 is the WorkManager
 * configuration builder SlopesComponent fills: [u] is the worker factory, t2.c_2 builds it.
 */
class C_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var u: WorkerFactory? = null

    /** The Configuration with the worker factory set, if one was given. */
    fun build(): Configuration {
        val builder = Configuration.Builder()
        u?.let { builder.setWorkerFactory(it) }
        return builder.build()
    }
}
