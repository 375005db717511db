/*
 * Holds one shared reference to the p90 property of NorvavexDay.
 */
package norvavex

object P90AltPropertyRef {
    val instance = NorvavexDay::p90
}
