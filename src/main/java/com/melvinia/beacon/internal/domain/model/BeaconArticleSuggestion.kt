/*
 * Serializable internal article suggestion, either a reference by article id or a custom link with
 * display text and url.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal sealed class BeaconArticleSuggestion {
  @Serializable
  data class BeaconArticleSuggestionArticleId(
    val id: String,
  ) : BeaconArticleSuggestion()

  @Serializable
  data class BeaconArticleSuggestionCustomUrl(
    val text: String,
    val url: String,
  ) : BeaconArticleSuggestion()
}
