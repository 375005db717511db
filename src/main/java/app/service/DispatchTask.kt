/*
 * Runs one of three small jobs chosen by kind: failing a suspended call, clearing a selection tag
 * on a RecyclerView, or starting a background capture of a share card's layout.
 */
package app.service

import androidx.recyclerview.widget.RecyclerView
import app.activity.StateControllerFunction
import app.net.call.CallContinuation
import com.airbnb.viewmodeladapter.R
import kotlin.coroutines.intrinsics.intercepted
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
        // Any kind not listed here does nothing, and each branch throws ClassCastException if
        // payload or arg has the wrong type for that kind.
        when (kind) {
            // Going through intercepted() resumes the continuation on its own dispatcher, and the
            // suspended caller then throws the exception.
            9 -> { val continuation = (payload as CallContinuation); val exception = (arg as Throwable); continuation.intercepted().resumeWith(Result.failure(exception)) }
            20 -> { val rv = payload as RecyclerView; rv.setTag(R.id.epoxy_touch_helper_selection_status, null) }
            // Card type and layout are read now; the capture itself runs later on the background
            // dispatcher.
            24 -> { val outer = (payload as FriendShareCardFragment); val bnd = (arg as FragmentFriendShareCardBinding); val viewModel = outer.shareViewModel; val groupId = outer.getCardType(); val layout = bnd.cardLayout; viewModel.runTask(TaskBuilders.runOn(Dispatchers.background, SnapshotCapture(1, layout)::capture), StateControllerFunction(24, groupId)) }
        }
    }


}
