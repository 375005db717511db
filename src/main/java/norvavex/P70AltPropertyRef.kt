/*
 * Holds one shared reference to the p70 property of NorvavexDay.
 */
package norvavex

object P70AltPropertyRef {
    val instance = NorvavexDay::p70
}
