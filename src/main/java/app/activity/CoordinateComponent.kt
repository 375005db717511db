package app.activity

/**
 * A coordinate value plus its optional hemisphere letter.
 */
internal data class CoordinateComponent(
  val value: Double,
  val hemisphere: Char?,
) {
  /**
   * The printed name is "Component", not the class name.
   */
  override fun toString(): String = "Component(value=$value, hemisphere=$hemisphere)"
}
