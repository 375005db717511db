/*
 * Passes a search query string to Beacon('search', '<query>').
 */
package beacon.command

data class Search(val query: String) : BeaconCommand("search", CommandTarget.BEACON, arrayOf(query))
