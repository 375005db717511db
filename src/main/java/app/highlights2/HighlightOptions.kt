package app.highlights2

/** What a highlights review compares the user's stats with: the friends ranked alongside (none by default). */
class HighlightOptions(val friendIds: List<String> = emptyList())
