package app.deeplink

import app.cancel.OneArgFunction
import app.sync.SyncManager
import kotlin.Unit

class MappingTaskHandler(
    val owner: AppContainer,
    val kind: Int,
) : OneArgFunction {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            // p1 must be a non-null list of activity ids, or the !! throws. Each id is queued with
            // the fixed value "-1".
            0 -> {
                val iterator = (p1 as List<*>?)!!.iterator()
                while (iterator.hasNext()) {
                    (owner.apiClient as SyncManager).enqueueActivityUpdate(iterator.next() as String, "-1")
                }
                return Unit
            }
            else -> throw IllegalArgumentException("MappingTaskHandler kind ${kind} is not in the build")
        }
    }
}
