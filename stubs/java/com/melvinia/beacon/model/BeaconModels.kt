// Stand-in for the support-chat SDK's public models (com.melvinia.beacon.model; the SDK is not
// served): the config overrides, the screens Beacon can open on, the prefilled contact form, the
// focus modes and the user it hands out, as the app and the SDK code in the tree use them.
package com.melvinia.beacon.model

import kotlinx.serialization.Serializable

/** How Beacon weighs self-service answers against contacting support. */
enum class FocusMode { SELF_SERVICE, NEUTRAL, ASK_FIRST }

/** The screen Beacon opens on; the parameters that go with each are given to BeaconActivity. */
enum class BeaconScreens {
    /** The home screen: suggested articles and the way to contact support. */
    DEFAULT,
    /** Search results; the first parameter is the query. */
    SEARCH_SCREEN,
    /** One article; the first parameter is its id. */
    ARTICLE_SCREEN,
    /** The contact form, filled from the prefilled form. */
    CONTACT_FORM_SCREEN,
    /** The previous messages of the identified user. */
    PREVIOUS_MESSAGES,
    /** A chat with support. */
    CHAT,
}

/** Overrides of the Beacon's configuration; null leaves the saved value. */
data class BeaconConfigOverrides @JvmOverloads constructor(
    val docsEnabled: Boolean? = null,
    val messagingEnabled: Boolean? = null,
    val color: String? = null,
    val contactForm: ContactFormConfig? = null,
    val chatEnabled: Boolean? = null,
    val focusMode: FocusMode? = null,
    val enablePreviousMessages: Boolean? = null,
)

/** Values the contact form opens with. At most three attachments are kept (content or file uris). */
@Serializable
data class PreFilledForm @JvmOverloads constructor(
    val name: String = "",
    val subject: String = "",
    val message: String = "",
    val customFieldValues: Map<Int, String> = emptyMap(),
    val attachments: List<String> = emptyList(),
    val email: String = "",
)

/**
 * The user as the SDK hands it out: the internal user's profile fields under the same names.
 */
data class BeaconUser(
    val email: String,
    val name: String?,
    val company: String?,
    val jobTitle: String?,
    val avatar: String?,
    val customerProperties: Map<String, String>,
)
