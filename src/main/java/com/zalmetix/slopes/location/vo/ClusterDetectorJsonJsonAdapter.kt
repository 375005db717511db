/*
 * Converts ClusterDetectorJson to and from a JSON object whose five keys are all required.
 * fromJson reads keys in any order into nullable locals. It throws at once on a JSON null and,
 * after the object closes, on any key never seen. The list is decoded through a parameterized List
 * adapter, while both distance fields share one Double adapter. toJson writes the five keys in
 * declaration order.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.Types
import ta.Util

/**
 * [JsonAdapter] for [ClusterDetectorJson].
 */
class ClusterDetectorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ClusterDetectorJson>() {
  /**
   * selectName maps these names to 0 through 4 in this order, and the when branches below depend
   * on that order.
   */
  private val options: Options = Options.of(
       "locations_with_nearby_nodes",
       "is_clustered",
       "minimum_nodes_for_cluster_start",
       "max_distance_considered_nearby_for_nodes",
       "cluster_termination_distance"
  )

  /**
   * Built with Types.newParameterizedType so the adapter is resolved for a List of
   * LocationWithNearbyNodesJson rather than a raw List.
   */
  private val locationsAdapter: JsonAdapter<List<LocationWithNearbyNodesJson>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LocationWithNearbyNodesJson::class.java), emptySet(), "locationsWithNearbyNodes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
          "isClustered")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minimumNodesForClusterStart")

  /**
   * Serves both maxDistanceConsideredNearbyForNodes and clusterTerminationDistance, on read and on
   * write.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "maxDistanceConsideredNearbyForNodes")

  override fun fromJson(reader: JsonReader): ClusterDetectorJson {
    var locationsWithNearbyNodes: List<LocationWithNearbyNodesJson>? = null
    var isClustered: Boolean? = null
    var minimumNodesForClusterStart: Int? = null
    var maxDistanceConsideredNearbyForNodes: Double? = null
    var clusterTerminationDistance: Double? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected here, before the object ends, unlike a missing key, which is
        // caught only after endObject.
        0 -> locationsWithNearbyNodes = locationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationsWithNearbyNodes",
            "locations_with_nearby_nodes", reader)

        1 -> isClustered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClustered",
            "is_clustered", reader)

        2 -> minimumNodesForClusterStart = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimumNodesForClusterStart",
            "minimum_nodes_for_cluster_start", reader)

        3 -> maxDistanceConsideredNearbyForNodes = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxDistanceConsideredNearbyForNodes",
            "max_distance_considered_nearby_for_nodes", reader)

        4 -> clusterTerminationDistance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clusterTerminationDistance",
            "cluster_termination_distance", reader)

        -1 -> {
          // Unrecognized keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in parameter order, so when several keys are absent only the first one
    // missing is reported. An empty list is accepted.
    return ClusterDetectorJson(
      locationsWithNearbyNodes = locationsWithNearbyNodes ?: throw Util.missingProperty("locationsWithNearbyNodes", "locations_with_nearby_nodes", reader),
      isClustered = isClustered ?: throw Util.missingProperty("isClustered", "is_clustered", reader),
      minimumNodesForClusterStart = minimumNodesForClusterStart ?: throw Util.missingProperty("minimumNodesForClusterStart", "minimum_nodes_for_cluster_start", reader),
      maxDistanceConsideredNearbyForNodes = maxDistanceConsideredNearbyForNodes ?:
          throw Util.missingProperty("maxDistanceConsideredNearbyForNodes", "max_distance_considered_nearby_for_nodes", reader),
      clusterTerminationDistance = clusterTerminationDistance ?: throw Util.missingProperty("clusterTerminationDistance",
          "cluster_termination_distance", reader)
    )
  }

  /**
   * No field check is needed here, unlike in fromJson, because the data class already holds
   * non-null values.
   */
  override fun toJson(writer: JsonWriter, value_: ClusterDetectorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("locations_with_nearby_nodes")
    locationsAdapter.toJson(writer, value_.locationsWithNearbyNodes)
    writer.name("is_clustered")
    booleanAdapter.toJson(writer, value_.isClustered)
    writer.name("minimum_nodes_for_cluster_start")
    intAdapter.toJson(writer, value_.minimumNodesForClusterStart)
    writer.name("max_distance_considered_nearby_for_nodes")
    doubleAdapter.toJson(writer, value_.maxDistanceConsideredNearbyForNodes)
    writer.name("cluster_termination_distance")
    // Uses the same adapter as the previous field, since both are Double.
    doubleAdapter.toJson(writer, value_.clusterTerminationDistance)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ClusterDetectorJson)"
}
