/*
 * Function object that builds a MappingStagingArea from two strings, a long and a list, passing
 * the list through an unchecked cast.
 */
package app.activity3

object ListRowConstructorRef : (String, String, Long, List<Any?>) -> MappingStagingArea {
  override operator fun invoke(
    p1: String,
    p2: String,
    p3: Long,
    p4: List<Any?>,
  ): MappingStagingArea = MappingStagingArea(p1, p2, p3, @Suppress("UNCHECKED_CAST") (p4 as List<Nothing>))
}
