/*
 * Holds one shared reference to the p10 property of NorvavexDay.
 */
package norvavex

object P10PropertyRef {
    val instance = NorvavexDay::p10
}
