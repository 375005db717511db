/*
 * Converts public suggested articles into internal suggestions. Id-based ones keep their id,
 * url-based ones keep their url with the title as text.
 */
package com.melvinia.beacon.internal.domain.extension

import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.model.SuggestedArticle

internal fun SuggestedArticle.toBeaconArticleSuggestion(): BeaconArticleSuggestion? =
  when (this) {
    is SuggestedArticle.SuggestedArticleWithId ->
      BeaconArticleSuggestion.BeaconArticleSuggestionArticleId(id = id)
    is SuggestedArticle.SuggestedArticleWithUrl ->
      BeaconArticleSuggestion.BeaconArticleSuggestionCustomUrl(text = title, url = url)
    else -> null
  }

internal fun List<SuggestedArticle>.toBeaconArticleSuggestions(): List<BeaconArticleSuggestion> =
  mapNotNull { it.toBeaconArticleSuggestion() }
