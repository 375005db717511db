@file:Suppress("ClassName")

package app.adapters

import android.view.View
import androidx.work.Configuration
import androidx.work.WorkerFactory

/**
 * R8-merged helper class; [kind] says which role an instance plays. Kind 29 is the WorkManager
 * configuration builder SlopesComponent fills: [u] is the worker factory, t2.c_2 builds it.
 * Kind 7 is the window-insets controller TaggedDelegate keeps for a [view] below API 30.
 */
class C_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var u: WorkerFactory? = null
    @JvmField var view: View? = null

    constructor(kind: Int, view: View) : this(kind, false) {
        this.view = view
    }

    /** The Configuration with the worker factory set, if one was given. */
    fun build(): Configuration {
        val builder = Configuration.Builder()
        u?.let { builder.setWorkerFactory(it) }
        return builder.build()
    }
}
