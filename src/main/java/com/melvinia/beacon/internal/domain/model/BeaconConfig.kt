package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

/**
 * Configuration container used for customizing Beacon's SDK.
 *
 * @property docsEnabled Enable or disable Docs/Knowledge Base search
 * @property messagingEnabled Enable or disable Messaging
 * @property disableMessages Disable control messages
 * @property color Brand color
 * @property mode Focus mode of the view
 * @property enablePreviousMessages Enable or disable previous messages
 * @property showPrefilledCustomFields Show or hide prefilled custom fields
 * @property messaging Beacon messaging configuration
 * @property labels Custom labels
 * @property hideFABOnMobile Hide the FAB on mobile
 * @property hideFABLabelOnMobile Will hide the FAB label on mobile
 */
@Serializable
public data class BeaconConfig(
    val docsEnabled: Boolean? = null,
    val messagingEnabled: Boolean? = null,
    val disableMessages: Boolean? = true,
    val color: String? = null,
    val mode: BeaconFocusMode? = null,
    val enablePreviousMessages: Boolean? = null,
    val showPrefilledCustomFields: Boolean? = null,
    val messaging: BeaconMessagingConfig? = null,
    val labels: Map<String, String>? = null,
    val hideFABOnMobile: Boolean = true,
    val hideFABLabelOnMobile: Boolean = true,
) {

    /**
     * Beacon messaging configuration.
     *
     * @property chatEnabled Enable or disable Chat/Messaging
     * @property contactForm Contact form configuration
     */
    @Serializable
    public data class BeaconMessagingConfig(
        val chatEnabled: Boolean? = null,
        val contactForm: BeaconContactFormConfig? = null,
    ) {
        /**
         * Only non-null fields become entries; an all-null config yields an empty map, which the
         * parent then omits.
         */
        internal fun toMap(): Map<String, Any> = buildMap {
            chatEnabled?.let { this["chatEnabled"] = it }
            contactForm?.let { customContactForm ->
                val customContactMap = customContactForm.toMap()
                // Skips a contact form whose four fields are all null, keeping "contactForm" out
                // of the map.
                if (customContactMap.isNotEmpty()) {
                    this["contactForm"] = customContactMap
                }
            }
        }
    }

    /**
     * Beacon contact form configuration.
     *
     * @property customFieldsEnabled Enable or disable custom field usage in contact forms
     * @property showName Show/hide user name in contact forms
     * @property showSubject Show/hide ticket subject in contact forms
     * @property allowAttachments Allow/disable file uploads as ticket attachments in contact forms
     */
    @Serializable
    public data class BeaconContactFormConfig(
        val customFieldsEnabled: Boolean? = null,
        val showName: Boolean? = null,
        val showSubject: Boolean? = null,
        val allowAttachments: Boolean? = null,
    ) {
        /**
         * Each flag is added only when set, so the map has between zero and four entries.
         */
        internal fun toMap(): Map<String, Any> = buildMap {
            customFieldsEnabled?.let { this["customFieldsEnabled"] = it }
            showName?.let { this["showName"] = it }
            showSubject?.let { this["showSubject"] = it }
            allowAttachments?.let { this["allowAttachments"] = it }
        }
    }

    /**
     * Converts the config attributes to a map, leaving out unset values.
     */
    internal fun toMap(): Map<String, Any> = buildMap {
        docsEnabled?.let { this["docsEnabled"] = it }
        messagingEnabled?.let { this["messagingEnabled"] = it }
        // Defaults to true, so "disableMessages" is present unless the caller passes null
        // explicitly.
        disableMessages?.let { this["disableMessages"] = it }
        color?.let { this["color"] = it }
        // The enum is not stored directly; toJsValue() supplies the value placed in the map, so
        // mode is the only entry not copied as-is.
        mode?.let { this["mode"] = it.toJsValue() }
        enablePreviousMessages?.let { this["enablePreviousMessages"] = it }
        showPrefilledCustomFields?.let { this["showPrefilledCustomFields"] = it }
        // An empty nested map is dropped rather than sent, so a messaging config with every field
        // null adds no "messaging" key at all.
        messaging?.let { messagingConfig ->
            val messagingMap = messagingConfig.toMap()
            if (messagingMap.isNotEmpty()) {
                this["messaging"] = messagingMap
            }
        }
        // An empty labels map is treated like null and leaves no "labels" key.
        labels?.let { labels ->
            if (labels.isNotEmpty()) {
                this["labels"] = labels
            }
        }
        // Always written, even at the default, because these two are non-null; every map from this
        // method holds at least these two keys.
        this["hideFABOnMobile"] = hideFABOnMobile
        this["hideFABLabelOnMobile"] = hideFABLabelOnMobile
    }
}
