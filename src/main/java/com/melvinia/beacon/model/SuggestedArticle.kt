/*
 * Represents a suggested article either by id or by title and url; each serializable variant
 * reports validity only when its own fields are non-blank.
 */
package com.melvinia.beacon.model

import kotlinx.serialization.Serializable

sealed interface SuggestedArticle {
    val isValid: Boolean

    @Serializable
    class SuggestedArticleWithId(
        val id: String,
    ) : SuggestedArticle {
        override val isValid: Boolean
            get() = id.isNotBlank()
    }

    @Serializable
    class SuggestedArticleWithUrl(
        val title: String,
        val url: String,
    ) : SuggestedArticle {
        /**
         * Both fields must be non-blank.
         */
        override val isValid: Boolean
            get() = title.isNotBlank() && url.isNotBlank()
    }
}
