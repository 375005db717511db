/*
 * Holds one shared reference to the p90 property of NorvavexDay.
 */
package norvavex

object P90PropertyRef {
    val instance = NorvavexDay::p90
}
