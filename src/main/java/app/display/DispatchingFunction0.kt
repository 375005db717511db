package app.display

import android.app.Application
import app.storage.dataStoreFile

/**
 * One Function0 that picks its action from kind; target must be the type that kind casts it to, or
 * invoke throws ClassCastException.
 */
class DispatchingFunction0(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            16 -> dataStoreFile(target as Application, "encrypted_user_store")
            else -> throw IllegalArgumentException("DispatchingFunction0 kind ${kind} is not in the build")
        }
    }
}
