/*
 * Decodes a JSON string into a conversation ID, email and name, returning null instead of throwing
 * on malformed text or missing fields.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class BeaconEmailSentEvent(
    val conversationId: Long,
    val email: String,
    val name: String,
) {
    companion object {
        /**
         * Extra keys in the input are skipped rather than failing the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        internal fun fromJson(jsonString: String): BeaconEmailSentEvent? {
            return try {
                json.decodeFromString(serializer(), jsonString)
            } catch (e: Exception) {
                null
            }
        }
    }
}
