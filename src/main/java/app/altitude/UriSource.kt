/*
 * Names a logbook source by URI, described with a uri: prefix.
 */
package app.altitude

data class UriSource(val uri: String) : LogbookSummaryState() {
    override fun describe(): String {
        return "uri:$uri"
    }

    override fun toString(): String {
        return "External(uri=$uri)"
    }
}
