/*
 * Wraps a suspending fetch from SummaryViewModel over its activity ids: kind 0 asks for map data,
 * any other kind for timeline data.
 */
package com.zalmetix.slopes.ui.logbook.summary

class SummaryFetchLambda(
    private val viewModel: SummaryViewModel,
    private val filters: List<SummaryTimelineFilter>,
    private val kind: Int
) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> viewModel.mapDataSource(viewModel.activityIds, filters, filters)
        else -> viewModel.timelineDataSource(viewModel.activityIds, filters)
    }
}
