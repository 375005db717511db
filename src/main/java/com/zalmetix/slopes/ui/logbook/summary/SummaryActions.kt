package com.zalmetix.slopes.ui.logbook.summary

/**
 * Dispatches on action. No caller builds one, so it has no bodies (actions 0 to 7 and
 * the SummaryState update): every action throws.
 */
class SummaryActions(
    val viewModel: SummaryViewModel,
    val action: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        throw IllegalArgumentException("SummaryActions has no kind ${action}")
    }
}
