/*
 * Holds a single shared function reference to MappingWay, usable wherever a callable is expected.
 */
package app.activity3

object LiftConstructorReference {
  val LIFT_CONSTRUCTOR = ::MappingWay
}
