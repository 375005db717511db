package app.tasks

import app.feedback.RecordingActivationChecker

/** A handler holding its [owner]; kind 17: a pass or account change restarts the owner's deactivation check. */
class ScopedCallback(val kind: Int, val owner: Any) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        (owner as RecordingActivationChecker).startDeactivationCheck()
        return Unit
    }
}
