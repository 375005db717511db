package app.args

import app.account.auth.SetAvatarFragmentArgs
import app.account.auth.SetAvatarState

/**
 * Puts a screen's navigation arguments ([args], read when the reducer runs) into its state; [kind]
 * picks the screen: 3 the avatar screen.
 */
class ArgsStateReducer(val args: Lazy<*>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        3 -> {
            val avatarArgs = args.value as SetAvatarFragmentArgs
            (state as SetAvatarState).copy(
                postSignInAction = avatarArgs.postSignInAction,
                returnToLogbook = avatarArgs.returnToLogbook,
            )
        }
        else -> throw IllegalArgumentException("ArgsStateReducer kind $kind")
    }
}
