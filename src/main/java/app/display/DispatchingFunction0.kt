/*
 * Function0 that chooses its action by kind: it casts target to the type that kind expects and
 * returns the result, throwing IllegalArgumentException for any unknown kind.
 */
package app.display

import android.app.Application
import app.storage.dataStoreFile

class DispatchingFunction0(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as BaseEpoxyFragment).createController()
            4 -> (target as Array<*>).iterator()
            5 -> (target as Iterable<*>).iterator()
            8 -> target
            11 -> target as List<*>
            // The same file name the encrypted store deletes when it has to recreate itself.
            16 -> dataStoreFile(target as Application, "encrypted_user_store")
            else -> throw IllegalArgumentException("DispatchingFunction0 has no kind ${kind}")
        }
    }
}
