package app.altitude

/**
 * Where simulated GPS rows come from, saved in the settings as the key [describe] gives
 * ("asset:NAME" for a bundled asset, "uri:URI" for an external document).
 */
sealed class LogbookSummaryState {
    abstract fun describe(): String
}
