/*
 * Holds a list of controllers and serves it as an iterator, a pass-through transform and a task
 * result. The second constructor fills the list from fields of the trackers argument. It adds one
 * more entry built from the connectivity service only on API 28 or higher, and listOfNotNull drops
 * the null given on older versions. observeMatching keeps the controllers whose c returns true for
 * the query, maps each through b with query.j, and passes the resulting array to m_2.l.
 */
package app.sdkinit

import librarymembers.*
import B2.s_2
import B3.u2_2
import Mb.H_2
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import nd.h_2
import nd.m_2
import sb.C_2
import y2.c_2
import y2.d_2
import y2.e_2
import y2.f
import z2.i_2

class ControllerList : C_2, Task2 {

    @JvmField
    val controllers: List<*>

    constructor(controllerList: List<*>) {
        this.controllers = controllerList
    }

    constructor(trackers: i_2) {

        this.controllers = listOfNotNull<d_2>(
            c_2(trackers.b, 0),
            c_2(trackers.c),
            c_2(trackers.e, 4),
            c_2(trackers.d, 2),
            c_2(trackers.d, 3),
            f(trackers.d),
            e_2(trackers.d),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val context: Context = trackers.a
                val manager = context.getSystemService("connectivity") as ConnectivityManager
                x2.d_2(manager)
            } else null
        )

    }

    override fun L(): Iterator<Any?> {
        return controllers.iterator()
    }

    fun observeMatching(query: s_2): h_2 {
        // Every element is cast to d_2, so a list given to the first constructor that holds other
        // types throws here.
        val queryFlows = controllers
            .filter { (it as d_2).c(query) }
            .map { (it as d_2).b(query.j) }

        return m_2.l(u2_2(11, queryFlows.toList().toTypedArray()))
    }

    override fun transform(value: Any?): Any? {
        return value
    }

    override fun handleResult(task: KResultWrap): Any? {
        val list = ArrayList<Any?>()
        // Copies the controller references into a new ArrayList, so H_2.C receives that list
        // rather than the stored one.
        list.addAll(controllers)
        return H_2.C(list)
    }

}
