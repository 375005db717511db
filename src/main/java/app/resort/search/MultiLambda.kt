package app.resort.search

import com.zalmetix.slopes.ui.record.RecordFragment
import inactiverecording.InactiveRecordingUiManager as FragmentHolder

/** The start that waits for the notification permission's answer (a DispatchTask of the record screen). */
private typealias PermissionCallback = () -> Any


@Suppress("UNCHECKED_CAST")
class MultiLambda : Function1<Any?, Any?> {

    val kind: Int
    val owner: Any?
    val captured: Any?

    constructor(kind: Int, owner: Any?, captured: Any?) {
        this.kind = kind
        this.owner = owner
        this.captured = captured
    }

    /**
     * The function goes into owner and the captured value into captured, matching the kinds that
     * cast owner to a function (0, 19 and 21).
     */
    constructor(captured: Any?, function: (Any?) -> Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
        owner = function
    }

    /**
     * Kind 29 (the record screen's start, RecordingControlClickListener) is in the build; every other
     * kind waits in MultiLambda.2.kt until its names compile (callers construct 2 and 20), so a call
     * throws as an unknown kind did.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            29 -> {
                val holder = owner as FragmentHolder
                val action = captured as PermissionCallback
                if (p1 as Boolean) {
                    val fragment = holder.fragment as RecordFragment
                    // The pending action is stored before the permission request starts, so it is
                    // in place when the result comes back.
                    fragment.pendingNotificationAction = action
                    fragment.notificationPermissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
                } else {
                    // If no permission request is needed, the action runs immediately.
                    action.invoke()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("MultiLambda kind $kind is not in the build")
        }
    }
}
