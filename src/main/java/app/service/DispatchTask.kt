package app.service

import app.activity.StateControllerFunction
import app.startup.Dispatchers
import app.highlights.SnapshotCapture
import app.share.ui2.FriendShareCardFragment
import app.share.ui2.runTask
import app.tasks.TaskBuilders
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding

/**
 * Runnable that performs one of several small tasks. [kind] selects the work to do,
 * [payload] and [arg] hold its inputs.
 */
class DispatchTask(@kotlin.jvm.JvmField val kind: Int, @kotlin.jvm.JvmField var payload: Any?, @kotlin.jvm.JvmField val arg: Any?) : Runnable {

    /** Takes [arg] before [payload]; the flag only selects this constructor. */
    constructor(kind: Int, arg: Any?, payload: Any?, @Suppress("UNUSED_PARAMETER") swapped: Boolean) : this(kind, payload, arg)


    override fun run() {
        when (kind) {
            24 -> { val outer = (payload as FriendShareCardFragment); val bnd = (arg as FragmentFriendShareCardBinding); val viewModel = outer.shareViewModel; val groupId = outer.getCardType(); val layout = bnd.cardLayout; viewModel.runTask(TaskBuilders.runOn(Dispatchers.background, SnapshotCapture(1, layout)::capture), StateControllerFunction(24, groupId)) }
        }
    }


}
