/*
 * Holds one shared reference to the p30 property of NorvavexDay.
 */
package norvavex

object P30PropertyRef {
    val instance = NorvavexDay::p30
}
