package app.search

/** What a search result row stands for: a map item by id ([Item]) or a map spot ([Spot]). */
sealed interface SearchItemType
