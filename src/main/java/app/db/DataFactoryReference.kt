/*
 * Builds one ActivityCardClick per call, passing the four arguments through in order.
 */
package app.db

// Constructor reference to ActivityCardClick.
internal object DataFactoryReference : (String, List<String>, Double, Double) -> ActivityCardClick {
  override fun invoke(p1: String, p2: List<String>, p3: Double, p4: Double): ActivityCardClick =
      ActivityCardClick(p1, p2, p3, p4)
}
