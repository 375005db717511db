/*
 * Returns true when the string p1 is not among keySource.keys(); a non-String p1 throws
 * ClassCastException.
 */
package app.activity.sync

import app.callbacks.NavDeepLink

class KeyFilter(val keySource: NavDeepLink, val code: Int) : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? {
        when (code){
            0 ->
                return !((p1 as String) in keySource.keys())
            else ->
                return !((p1 as String) in keySource.keys())
        }
    }
}
