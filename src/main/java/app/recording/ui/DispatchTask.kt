package app.recording.ui

import kotlin.jvm.internal.Ref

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
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val first = target as (Any?) -> Any?
                val second = argument as Ref.ObjectRef<*>
                // element is read when this runs, not when the task is built, so later assignments
                // to the Ref are seen.
                first.invoke(second.element)
                return Unit
            }

            else -> throw IllegalArgumentException("DispatchTask kind $kind is not in the build")
        }
    }
}
