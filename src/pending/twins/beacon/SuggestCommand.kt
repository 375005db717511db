/*
 * Maps article suggestions to the argument list of a Beacon suggest call. An id suggestion
 * contributes its id, and a custom-URL suggestion contributes a map with url and text keys.
 */
package beacon

import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion

data class SuggestCommand(val suggestions: List<BeaconArticleSuggestion>) : BeaconCommand(
  "suggest",
  FeedbackHost.BEACON,
  suggestions.map { suggestion ->
    when (suggestion) {
      is BeaconArticleSuggestion.BeaconArticleSuggestionArticleId -> suggestion.id
      is BeaconArticleSuggestion.BeaconArticleSuggestionCustomUrl -> mapOf(
        "url" to suggestion.url,
        "text" to suggestion.text,
      )
    }
  },
) {
  override fun toString(): String = "Suggest(suggestions=$suggestions)"
}
