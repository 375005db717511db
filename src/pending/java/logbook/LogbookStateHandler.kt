package logbook

/**
 * What the logbook view model runs when one of its sources reports ([kind]): a settings, season,
 * day, highlights, remote config or user change reloads the matching part of the state; the
 * import progress, the photo cache's changes and the season type are written into the state
 * (kind 8 is the reducer updateSeasonState applies).
 */
class LogbookStateHandler(val viewModel: LogbookViewModel, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> viewModel.updateSettings()
            1 -> viewModel.updateSeasonState()
            2 -> viewModel.updateEventBanner()
            3, 4 -> viewModel.refreshHighlightBanner()
            6 -> viewModel.updateUser()
            7 -> viewModel.l { copy(cacheChanges = value as List<String>) }
            8 -> return (value as LogbookState).copy(currentSeasonType = viewModel.seasonStore.hemisphere)
            9 -> viewModel.l { copy(bulkImporting = value as Boolean) }
            else -> throw IllegalArgumentException("LogbookStateHandler kind $kind has no body in the tree")
        }
        return Unit
    }
}
