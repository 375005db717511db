/*
 * Converts SegmentProcessorJson to and from a six-key JSON object, using one Moshi adapter per
 * property, with the four list properties resolved through parameterized List types. fromJson
 * gathers values into nullable locals in whatever key order arrives and then builds the snapshot.
 * Five of the six keys are required; only current_cluster_start may be null or absent. toJson
 * writes all six keys in the options order and passes each nested value to its own adapter.
 */
package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.mapbox.common.b_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SegmentProcessorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentProcessorJson>() {

    /**
     * The index of each name is its branch number in fromJson's when, so reordering this list
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "processed_locations", "segments", "current_cluster_start", "cluster_detector",
        "resort_ids", "segment_overrides"
    )

    /**
     * Types.newParameterizedType lets Moshi resolve an adapter for a List of LocationJson elements
     * instead of a raw List.
     */
    private val processedLocationsAdapter: JsonAdapter<List<LocationJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LocationJson::class.java),  emptySet(),"processedLocations")

    private val segmentsAdapter: JsonAdapter<List<SegmentJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SegmentJson::class.java),  emptySet(),"segments")

    /**
     * This is the same LocationJson adapter lookup, but typed as nullable because the cluster
     * start can be absent.
     */
    private val currentClusterStartAdapter: JsonAdapter<LocationJson?> =
        moshi.adapter(LocationJson::class.java,  emptySet(),"currentClusterStart")

    private val clusterDetectorAdapter: JsonAdapter<ClusterDetectorJson> =
        moshi.adapter(ClusterDetectorJson::class.java,  emptySet(),"clusterDetector")

    private val resortIdsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),"resortIds")


    /**
     * SegmentOverride comes from the recording processor package, and Moshi must be able to supply
     * an adapter for it when this adapter is created.
     */
    private val segmentOverridesAdapter: JsonAdapter<List<SegmentOverride>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SegmentOverride::class.java), emptySet(),"segmentOverrides")

    /**
     * For example, an object that has every required key and "resort_ids":[] parses with an empty
     * list, but the same object without resort_ids gets through the loop and then throws
     * missingProperty for resortIds.
     */
    override fun fromJson(reader: JsonReader): SegmentProcessorJson {
        reader.beginObject()
        var processedLocations: List<LocationJson>? = null
        var segments: List<SegmentJson>? = null
        var currentClusterStart: LocationJson? = null
        var clusterDetector: ClusterDetectorJson? = null
        var resortIds: List<String>? = null
        var segmentOverrides: List<SegmentOverride>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> processedLocations = processedLocationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processedLocations", "processed_locations", reader)
                1 -> segments = segmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segments", "segments", reader)
                // There is no null check here, so a JSON null and a missing key both leave the
                // cluster start null.
                2 -> currentClusterStart = currentClusterStartAdapter.fromJson(reader)
                3 -> clusterDetector = clusterDetectorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clusterDetector", "cluster_detector", reader)
                4 -> resortIds = resortIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resortIds", "resort_ids", reader)
                5 -> segmentOverrides = segmentOverridesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentOverrides", "segment_overrides", reader)
                -1 -> {
                    // Keys outside these six are skipped together with their values, and a key
                    // seen twice keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        return SegmentProcessorJson(
            processedLocations = processedLocations ?: throw Util.missingProperty("processedLocations", "processed_locations", reader),
            segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
            currentClusterStart = currentClusterStart,
            clusterDetector = clusterDetector ?: throw Util.missingProperty("clusterDetector", "cluster_detector", reader),
            resortIds = resortIds ?: throw Util.missingProperty("resortIds", "resort_ids", reader),
            segmentOverrides = segmentOverrides ?: throw Util.missingProperty("segmentOverrides", "segment_overrides", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SegmentProcessorJson?) {
        // A null snapshot is refused; a caller has to wrap the adapter in nullSafe to write one.
        val value_1 = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("processed_locations")
        processedLocationsAdapter.toJson(writer, value_1.processedLocations)
        writer.name("segments")
        segmentsAdapter.toJson(writer, value_1.segments)
        writer.name("current_cluster_start")
        currentClusterStartAdapter.toJson(writer, value_1.currentClusterStart)
        writer.name("cluster_detector")
        clusterDetectorAdapter.toJson(writer, value_1.clusterDetector)
        writer.name("resort_ids")
        resortIdsAdapter.toJson(writer, value_1.resortIds)
        writer.name("segment_overrides")
        segmentOverridesAdapter.toJson(writer, value_1.segmentOverrides)
        writer.endObject()
    }

    override fun toString(): String = b_2.i(42, "GeneratedJsonAdapter(SegmentProcessorJson)")
}
