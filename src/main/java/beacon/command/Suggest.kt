/*
 * Turns article suggestions into Beacon('suggest', [...]) with one list argument. Id suggestions
 * become quoted strings, and custom-URL suggestions become {'url':...,'text':...} objects through
 * formatMap.
 */
package beacon.command

import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion

internal data class Suggest(val suggestions: List<BeaconArticleSuggestion>) : BeaconCommand(
        "suggest",
        CommandTarget.BEACON,
        // sadece url veya id olacak
        arrayOf(suggestions.map { suggestion ->
            when (suggestion) {
                is BeaconArticleSuggestion.BeaconArticleSuggestionArticleId -> suggestion.id
                is BeaconArticleSuggestion.BeaconArticleSuggestionCustomUrl -> mapOf("url" to suggestion.url, "text" to suggestion.text)
            }
        }))
