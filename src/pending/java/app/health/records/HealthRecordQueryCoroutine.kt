/*
 * Suspends while a Health Connect query runs through the platform manager on manager.executor, and
 * resumes with whatever the ResumeCallback delivers. Mode 0 builds an aggregate request from the
 * time range, the data origins and only those metrics AggregationSupport accepts. Any other mode
 * builds a paged read request. For that request, the record class is resolved from the newest
 * mapping table the device supports, falling back to the extended table and then the base one. The
 * query must be of the type its mode expects.
 */
package app.health.records

import android.health.connect.AggregateRecordsRequest
import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.datatypes.Record
import callbacks.ResumeCallback
import compat.AggregationSupport
import kotlinx.coroutines.suspendCancellableCoroutine
import mapping.RecordTypeMappings
import app.altitude.UiHelper
import requests.AggregationQuery
import requests.ReadRequest
import support.RequestMapper

class HealthRecordQueryCoroutine(
    private val manager: RecordsManager,
    private val query: Any?,
    private val mode: Int,
) {

    // Mode 0 runs an aggregation, any other mode reads records page by page.
    suspend fun run(): Any? {
        return when (mode) {
            0 -> {
                // The cast throws if query is null or is not an AggregationQuery.
                val aggregate = query as AggregationQuery
                suspendCancellableCoroutine<Any?> { continuation ->
                    val timeFilter = RequestMapper.toPlatformTimeRangeFilter(aggregate.timeRangeFilter)
                    val builder = AggregateRecordsRequest.Builder<Any>(timeFilter)
                    for (origin in aggregate.dataOriginFilter) {
                        builder.addDataOriginsFilter(RequestMapper.toPlatformDataOrigin(origin))
                    }
                    // Metrics that AggregationSupport rejects are skipped rather than failing the
                    // whole request.
                    val supported = aggregate.metrics.filter { AggregationSupport.isSupported(it) }
                    for (type in supported) {
                        val mapped = RequestMapper.toPlatformAggregationType(type)
                        builder.addAggregationType(mapped)
                    }
                    val request = builder.build()
                    // The continuation is passed only to ResumeCallback, so the coroutine resumes
                    // only through that callback.
                    manager.healthConnectManager.aggregate(request, manager.executor, ResumeCallback(continuation))
                }
            }
            else -> {
                // The cast throws if query is null or is not a ReadRequest.
                val read = query as ReadRequest
                suspendCancellableCoroutine<Any?> { continuation ->
                    val pageToken = read.pageToken
                    val kClass = read.recordType
                    // Newer and extended record types are only looked up when the platform supports them.
                    var recordClass: Class<*>? = if (!UiHelper.supportsLatestRecordTypes()) {
                        null
                    } else {
                        RecordTypeMappings.latestRecordClasses[kClass]
                    }
                    // For example, on a device that supports extended types but not the latest
                    // ones, recordClass is null here. The extended table is checked next, and the
                    // base table decides only if the extended table lacks kClass.
                    if (recordClass == null) {
                        val extended: Class<*>? = if (UiHelper.supportsExtendedRecordTypes()) {
                            RecordTypeMappings.extendedRecordClasses[kClass]
                        } else {
                            null
                        }
                        if (extended == null) {
                            val required = RecordTypeMappings.baseRecordClasses[kClass]
                            if (required == null) {
                                // Throwing inside the suspend block fails the call before any
                                // request is sent.
                                throw IllegalArgumentException("Unsupported record type $kClass")
                            }
                            recordClass = required
                        } else {
                            recordClass = extended
                        }
                    }
                    // The cast is unchecked, and recordClass can only come from the three mapping
                    // tables.
                    @Suppress("UNCHECKED_CAST")
                    val builder = ReadRecordsRequestUsingFilters.Builder(recordClass as Class<Record>)
                        .setTimeRangeFilter(RequestMapper.toPlatformTimeRangeFilter(read.timeRangeFilter))
                        .setPageSize(read.pageSize)
                    for (origin in read.dataOriginFilter) {
                        builder.addDataOrigins(RequestMapper.toPlatformDataOrigin(origin))
                    }
                    // Exactly one of the two is set. A token continues an earlier page, and
                    // without one ascendingOrder orders the first page.
                    if (pageToken != null) {
                        builder.setPageToken(pageToken.toLong())
                    } else {
                        builder.setAscending(read.ascendingOrder)
                    }
                    val request = builder.build()
                    // The result reaches the coroutine through ResumeCallback, just as on the
                    // aggregate path.
                    manager.healthConnectManager.readRecords(request, manager.executor, ResumeCallback(continuation))
                }
            }
        }
    }
}
