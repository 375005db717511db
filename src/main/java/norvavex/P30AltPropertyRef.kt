/*
 * Holds one shared reference to the p30 property of NorvavexDay.
 */
package norvavex

object P30AltPropertyRef {
    val instance = NorvavexDay::p30
}
