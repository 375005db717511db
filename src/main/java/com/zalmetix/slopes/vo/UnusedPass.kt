/*
 * Models a pass read from JSON with Moshi: an id, a product, a transferable flag that defaults to
 * false, and an optional activation style, activation criteria and custom name. The nested enums
 * map fixed JSON strings to constants, and equality and hashing look only at the id.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnusedPass(
    @Json(name = "id") val id: Long,
    @Json(name = "product") val product: String,
    @Json(name = "transferable") val transferable: Boolean = false,
    @Json(name = "activation_style") val activationStyle: ActivationStyle?,
    @Json(name = "activation_conditions") val activationCriteria: ActivationCriteria?,
    @Json(name = "custom_name") val customName: String?
) {
    @JsonClass(generateAdapter = true)
    data class ActivationCriteria(
        @Json(name = "parameter") val parameter: String,
        @Json(name = "operator") val operator: ActivationOperator,
        @Json(name = "value") val value: Any
    ) {
        companion object {
            /**
             * The backslash keeps each dollar sign literal rather than starting a Kotlin string
             * template.
             */
            val parameterNames = listOf(
                "\$value",
                "\$recording.start",
                "\$recording.resortID",
                "\$recording.country",
                "\$recording.state",
                "\$recording.platform",
                "\$recording.nearbyFriendCount"
            )
        }

        enum class ActivationOperator (override val rawValue: String): RawRepresentable<String> {
            @Json(name = "<") LESS_THAN("<"),
            @Json(name = "<=") LESS_THAN_OR_EQUAL("<="),
            @Json(name = "=") EQUAL("="),
            @Json(name = ">=") GREATER_THAN_OR_EQUAL(">="),
            @Json(name = ">") GREATER_THAN(">"),
            @Json(name = "in") IN("in"),
            @Json(name = "and") AND("and"),
            @Json(name = "or") OR("or")
        }
    }

    enum class ActivationStyle (override val rawValue: String): RawRepresentable<String> {
        @Json(name = "auto_on_claim") ON_CLAIM("auto_on_claim"),
        @Json(name = "auto_on_record") ON_RECORD("auto_on_record")
    }

    // Passes are identified by their id alone
    override fun equals(other: Any?): Boolean {
        val otherUnusedPass = other as? UnusedPass ?: return false
        return id == otherUnusedPass.id
    }

    /**
     * Hashes only the id to match equals, so passes that share an id collapse into one set entry
     * even when their other fields differ.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
