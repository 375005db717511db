/*
 * Renders as a Beacon search call with the query as its only argument.
 */
package beacon

data class SearchCommand(val query: String) : BeaconCommand("search", FeedbackHost.BEACON, query) {
  override fun toString(): String = "Search(query=$query)"
}
