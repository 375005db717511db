package app.account.auth

import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment

/**
 * One callable shared by many call sites; kind picks the branch, and target must be the exact type
 * that branch casts to, or invoke throws ClassCastException.
 */
class Thunk(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Fragment-argument branches fail fast: a fragment created without arguments throws
        // IllegalStateException naming the fragment rather than yielding null.
        0 -> (target as SetAvatarFragment).getArguments() ?: throw IllegalStateException(
            "Fragment " + target + " has null arguments"
        )

        else -> throw IllegalArgumentException("Thunk kind $kind waits in Thunk.2.kt")
    }
}
