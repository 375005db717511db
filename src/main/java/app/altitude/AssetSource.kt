/*
 * Names a logbook source by asset file name, described with an asset: prefix.
 */
package app.altitude

data class AssetSource(val fileName: String) : LogbookSummaryState() {
    override fun describe(): String {
        return "asset:$fileName"
    }

    override fun toString(): String {
        return "Asset(fileName=$fileName)"
    }
}
