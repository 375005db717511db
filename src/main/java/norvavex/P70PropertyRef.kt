/*
 * Holds one shared reference to the p70 property of NorvavexDay.
 */
package norvavex

object P70PropertyRef {
    val instance = NorvavexDay::p70
}
