/*
 * Converts an AccountPurchases to and from a JSON object with five snake_case keys, passing each
 * value to an adapter that the given Moshi instance builds once at construction. Reading walks the
 * object's names in whatever order they arrive and matches each against a fixed option table,
 * whose position selects the field. The result is built from whatever keys were seen. Writing
 * emits the same five names in table order, and neither direction requires any key to be present.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.PassTransfer
import com.zalmetix.slopes.vo.UnusedPass
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.Instant

/**
 * JSON adapter for [AccountPurchases].
 *
 * All fields are optional; missing or null values are passed through as null.
 */
class AccountPurchasesJsonAdapter(moshi: Moshi) : JsonAdapter<AccountPurchases>() {

    /**
     * Positions in this table are the indices fromJson switches on, so reordering or inserting a
     * name here means renumbering the when branches to match; for example, "passes" is option 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "membership_ranges",
        "passes",
        "pass_range_expiration",
        "transfers",
        "pending_activations"
    )

    private val membershipRangesAdapter: JsonAdapter<List<PassRange>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PassRange::class.java),
            emptySet(),
            "membershipRanges"
        )

    private val passesAdapter: JsonAdapter<List<UnusedPass>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UnusedPass::class.java),
            emptySet(),
            "passes"
        )

    private val passRangeExpirationAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "passRangeExpiration")

    private val transfersAdapter: JsonAdapter<List<PassTransfer>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PassTransfer::class.java),
            emptySet(),
            "transfers"
        )

    private val pendingActivationsAdapter: JsonAdapter<List<InProgressPassActivation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InProgressPassActivation::class.java),
            emptySet(),
            "pendingActivations"
        )

    /**
     * Each local starts null and stays null when its key is absent. If a key appears twice, the
     * later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AccountPurchases {
        var membershipRanges: List<PassRange>? = null
        var passes: List<UnusedPass>? = null
        var passRangeExpiration: Instant? = null
        var transfers: List<PassTransfer>? = null
        var pendingActivations: List<InProgressPassActivation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> membershipRanges = membershipRangesAdapter.fromJson(reader)
                1 -> passes = passesAdapter.fromJson(reader)
                2 -> passRangeExpiration = passRangeExpirationAdapter.fromJson(reader)
                3 -> transfers = transfersAdapter.fromJson(reader)
                4 -> pendingActivations = pendingActivationsAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so both the name and its
                    // value must be skipped before the next hasNext. An unknown entry such as
                    // "extra":[1,2] is dropped this way.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AccountPurchases(
            membershipRanges = membershipRanges,
            passes = passes,
            passRangeExpiration = passRangeExpiration,
            transfers = transfers,
            pendingActivations = pendingActivations
        )
    }

    /**
     * Every name is written even when its property is null, and the value adapter then decides how
     * that null is written. A null AccountPurchases itself is refused rather than written.
     */
    override fun toJson(writer: JsonWriter, value: AccountPurchases?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("membership_ranges")
        membershipRangesAdapter.toJson(writer, value.membershipRanges)
        writer.name("passes")
        passesAdapter.toJson(writer, value.passes)
        writer.name("pass_range_expiration")
        passRangeExpirationAdapter.toJson(writer, value.passRangeExpiration)
        writer.name("transfers")
        transfersAdapter.toJson(writer, value.transfers)
        writer.name("pending_activations")
        pendingActivationsAdapter.toJson(writer, value.pendingActivations)
        writer.endObject()
    }

    /**
     * The capacity 38 is exactly the label's length: 21 characters for "GeneratedJsonAdapter(", 16
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(AccountPurchases)") }
}
