/*
 * Turns one constructor call into a runnable action: kind chooses a branch of invoke, which casts
 * target and argument to the types that branch needs and acts on them. Kind 0 launches the view
 * model's record action for an activity type and tracks a StartRecordingEvent. Kind 8 calls a
 * stored function with a reference's current element. Kind 12 shows the leave-group question.
 * Every handled branch returns Unit, and any other kind throws IllegalArgumentException.
 */
package app.recording.ui

import analytics.AnalyticsManager
import analytics.StartRecordingEvent
import app.recordactions.RecordActivityLambda
import app.recordflow.ConsumerAdapter
import app.recording4.RecordingStartCallback
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.vo.ActivityType
import inactiverecording.InactiveRecordingUiManager as RecordingCoordinator
import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import librarymembers.b
import librarymembers.t
import observers.CallbackPair
import kotlin.jvm.internal.Ref
import app.library.DialogClickListener
import app.util.ui.AlertDialogs
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment

/**
 * Shared callback: [kind] selects which action runs on [target] and [argument].
 */
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any {
    /**
     * kind picks the branch. target and argument are cast to the types that branch expects, so a
     * mismatched pair throws ClassCastException.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val self = target as RecordingCoordinator
                val activityType = argument as ActivityType
                val fragment = self.owner
                val context = fragment.getContext()
                // With no context the launch and its callbacks are skipped, but the start event
                // below is still tracked.
                if (context != null) {
                    val viewModel = fragment.viewModel
                    val scope = o1.a_2.n(EmptyCoroutineContext.t, RecordActivityLambda(viewModel, activityType, null, 13))
                    // The same RecordingStartCallback class serves both outcomes: flag 0 goes into
                    // ConsumerAdapter kind 2 and flag 1 into kind 3, both bound to this context.
                    val startRecording = RecordingStartCallback(context, 0)
                    val callbackTask = ConsumerAdapter(2, startRecording)
                    val startFailed = RecordingStartCallback(context, 1)
                    val errorCallback = ConsumerAdapter(3, startFailed)
                    // Both adapters reach the launched scope together in one CallbackPair of kind
                    // 1.
                    scope.b(CallbackPair(1, callbackTask, errorCallback))
                }
                // This runs outside the context check, so a start event is logged whether or not
                // recording was launched.
                self.dispatcher.trackEvent(StartRecordingEvent())
                return Unit
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                val first = target as (Any?) -> Any?
                val second = argument as Ref.ObjectRef<*>
                // element is read when the task runs, not when it was built, so a later assignment
                // to the reference is what the function receives.
                first.invoke(second.element)
                return Unit
            }

            12 -> {
                val fragment = target as ManageGroupsFragment
                val groupId = argument as String
                val context = fragment.getContext()
                // A detached fragment shows no dialog, and the branch still returns Unit.
                if (context != null) {
                    val builder = AlertDialogs.createBuilder(context, 0, R.string.manage_groups_leave_title, R.string.manage_groups_leave_message)
                    // The confirm button carries the fragment and groupId in DialogClickListener
                    // kind 27, while the never-mind button gets a null listener.
                    builder.y(R.string.manage_groups_leave_button, DialogClickListener(27, fragment, groupId))
                    builder.w(R.string.never_mind, null)
                    builder.f().show()
                }
                return Unit
            }

            else -> throw IllegalArgumentException("DispatchTask has no kind $kind")
        }
    }
}
