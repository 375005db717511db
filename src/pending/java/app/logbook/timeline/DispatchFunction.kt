package app.logbook.timeline

// State updates, timeline view mappers and query row mappers, selected by caseIndex.
class DispatchFunction(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        // Every kind waits in DispatchFunction.2.kt for names no part supplies yet.
        throw IllegalArgumentException("DispatchFunction kind ${caseIndex} waits in DispatchFunction.2.kt")
}
