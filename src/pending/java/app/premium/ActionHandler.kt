package app.premium

import app.coroutines.FlowFactory
import app.friend.FriendLambda
import app.friend.FriendState
import app.friend.FriendViewModel
import app.friendlist.FriendListReducers
import app.work.ProfileSaveTask
import kotlinx.coroutines.Dispatchers

/**
 * Runs one of five actions chosen by type, reading its inputs from the five untyped slots and
 * flag. Each branch casts the slots to its own types, so a slot filled for the wrong type fails
 * with a ClassCastException.
 */
class ActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val flag: Boolean,
    val type: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Only type 2 (the profile save) is in the build; the others wait in ActionHandler.2.kt.
        when (type) {
            2 -> {
                val viewModel = first as FriendViewModel
                val name = second as String?
                val shortName = third as String?
                val avatar = fourth as String?
                val id = fifth as String?
                val state = arg as FriendState
                // flag goes to the FriendLambda update here as well as to the save task.
                viewModel.setState(FriendLambda(name, shortName, avatar, id, flag, 0))
                viewModel.execute(
                    FlowFactory.create(
                        Dispatchers.IO,
                        ProfileSaveTask(viewModel, name, shortName, avatar, id, flag, state, null, 2)
                    ),
                    FriendListReducers(12)
                )
                return Unit
            }
            else -> throw IllegalArgumentException("ActionHandler type $type is not in the build")
        }
    }
}
