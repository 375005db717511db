package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
public data class BeaconContactForm(
    val name: String = "",
    val email: String = "",
    val subject: String = "",
    val text: String = "",
    val fields: List<BeaconCustomField> = emptyList(),
    val attachments: List<String> = emptyList(),
) {
    @Serializable
    public data class BeaconCustomField(
        /**
         * The Beacon field ID
         * */
        val id: Int,
        /**
         * The value you wish to assign to your field
         * */
        val value: String,
    )

    /**
     * Empty strings and lists are left out, so those keys are absent rather than empty; an
     * all-default form gives an empty map.
     */
    internal fun toMap(): Map<String, Any> = buildMap {
        if (name.isNotEmpty()) put("name", name)
        if (email.isNotEmpty()) put("email", email)
        if (subject.isNotEmpty()) put("subject", subject)
        if (text.isNotEmpty()) put("text", text)
        if (fields.isNotEmpty()) {
            // Each custom field becomes a plain map with "id" and "value", in list order.
            put("fields", fields.map { field ->
                mapOf("id" to field.id, "value" to field.value)
            })
        }
        if (attachments.isNotEmpty()) put("attachments", attachments)
    }

    /**
     * MAX_ATTACHMENT_SIZE_BYTES is 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public companion object {
        /**
         * Maximum number of attachments that can be included in a contact form submission.
         */
        public const val MAX_ATTACHMENTS: Int = 3

        /**
         * Maximum allowed size for each attachment in bytes.
         */
        public const val MAX_ATTACHMENT_SIZE_BYTES: Int = 10 * 1024 * 1024 // 10 MB
    }
}
