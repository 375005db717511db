/*
 * Trail map source given by a URL, which the pager downloads before showing.
 */
package app.renrivia

data class Http(val url: String) : TrailMapSource()
