package com.zalmetix.slopes.ui.logbook.summary

/**
 * Dispatches on action. No caller in the tree builds one yet, so its bodies (actions 0 to 7 and
 * the SummaryState update) wait in SummaryActions.2.kt.
 */
class SummaryActions(
    val viewModel: SummaryViewModel,
    val action: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        throw IllegalArgumentException("SummaryActions kind ${action} waits in SummaryActions.2.kt")
    }
}
