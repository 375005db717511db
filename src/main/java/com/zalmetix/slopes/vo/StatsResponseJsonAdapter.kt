/*
 * Converts StatsResponse to and from a JSON object with keys stats, locationData, friends and
 * visits, handing each list to an element-typed adapter from the Moshi instance. When reading, a
 * bit mask records which of the two defaulted lists appeared. If both appeared, the plain
 * constructor is used; otherwise a reflectively located defaults constructor, cached in
 * constructorRef, fills in the omitted lists. stats and friends must be present and non-null.
 */
package com.zalmetix.slopes.vo

import com.mapbox.common.b_2
import java.lang.reflect.Constructor
import q8.a_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.N_2
import ra.r_2
import com.squareup.moshi.JsonReader
import ta.e_2

class StatsResponseJsonAdapter(
    moshi: Moshi,
) : r_2<StatsResponse?>() {
    /**
     * b treats 0 to 3 in this order, which matches the constructor's parameter order here; the
     * mask bits follow constructor positions, so locationData uses bit value 2 and visits uses 8.
     */
    private val options: a_2 = a_2.l("stats", "locationData", "friends", "visits")

    private val listOfStatAdapter: r_2<List<Stat>?>
    private val nullableListOfLocationDatumAdapter: r_2<List<LocationDatum>?>
    private val listOfOnlineFriendAdapter: r_2<List<OnlineFriend>?>
    private val nullableListOfVisitAdapter: r_2<List<Visit>?>

    @Volatile
    private var constructorRef: Constructor<StatsResponse>? = null

    init {
        val emptySet = emptySet<Annotation>()
        this.listOfStatAdapter = r_2.of(moshi.adapter(N_2.f(MutableList::class.java, Stat::class.java), emptySet, "stats"))
        this.nullableListOfLocationDatumAdapter = r_2.of(moshi.adapter(
            N_2.f(
                MutableList::class.java,
                LocationDatum::class.java
            ), emptySet, "locationData"
        ))
        this.listOfOnlineFriendAdapter =
            r_2.of(moshi.adapter(N_2.f(MutableList::class.java, OnlineFriend::class.java), emptySet, "friends"))
        this.nullableListOfVisitAdapter =
            r_2.of(moshi.adapter(N_2.f(MutableList::class.java, Visit::class.java), emptySet, "visits"))
    }

    override fun b(reader: JsonReader): StatsResponse? {
        var stats: List<Stat>? = null
        var locationData: List<LocationDatum>? = null
        var friends: List<OnlineFriend>? = null
        var visits: List<Visit>? = null
        reader.beginObject()
        // A set bit i means parameter i is still absent; only bit values 2 and 8 are ever cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    stats = listOfStatAdapter.b(reader)
                        ?: throw e_2.m("stats", "stats", reader)
                }
                1 -> {
                    locationData = nullableListOfLocationDatumAdapter.b(reader)
                    // Cleared even for an explicit null, which is then passed straight through.
                    mask = mask and 2.inv()
                }
                2 -> {
                    friends = listOfOnlineFriendAdapter.b(reader)
                        ?: throw e_2.m("friends", "friends", reader)
                }
                3 -> {
                    visits = nullableListOfVisitAdapter.b(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit values 2 and 8 cleared is -11, meaning both optional lists appeared. If only
        // locationData appeared, the mask is -3, so the defaults constructor is used and visits
        // takes its declared default.
        if (mask == -11) {
            return StatsResponse(
                stats ?: throw e_2.g("stats", "stats", reader),
                locationData,
                friends ?: throw e_2.g("friends", "friends", reader),
                visits
            )
        } else {
            // Absent defaulted properties go through the synthetic default-arguments constructor
            val localConstructor = constructorRef ?: StatsResponse::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    e_2.c
                )
                .also {
                    constructorRef = it
                }
            val localConstructor2 = localConstructor
            // Required lists are checked again here because a key that never appeared leaves its
            // slot null; stats is checked before friends.
            val instance = localConstructor2.newInstance(
                stats ?: throw e_2.g("stats", "stats", reader),
                locationData,
                friends ?: throw e_2.g("friends", "friends", reader),
                visits,
                mask,
                null
            )
            return instance
        }
    }

    override fun f(writer: JsonWriter, statsResponse: StatsResponse?) {
        if (statsResponse == null) {
            // Rejects null instead of writing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stats")
        listOfStatAdapter.f(writer, statsResponse.stats)
        // locationData and visits are written by name even when their lists are null; the value
        // emitted in that case is left to the list adapter.
        writer.name("locationData")
        nullableListOfLocationDatumAdapter.f(writer, statsResponse.locationData)
        writer.name("friends")
        listOfOnlineFriendAdapter.f(writer, statsResponse.friends)
        writer.name("visits")
        nullableListOfVisitAdapter.f(writer, statsResponse.visits)
        writer.endObject()
    }

    override fun toString(): String {
        return b_2.i(35, "GeneratedJsonAdapter(StatsResponse)")
    }
}
