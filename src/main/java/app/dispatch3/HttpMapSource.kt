/*
 * Points a trail map at a remote URL to be downloaded.
 */
package app.dispatch3

data class HttpMapSource(val url: String) : MapSource() {
  override fun toString(): String = "Http(url=$url)"
}
