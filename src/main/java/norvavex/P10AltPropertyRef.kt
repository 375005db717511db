/*
 * Holds one shared reference to the p10 property of NorvavexDay.
 */
package norvavex

object P10AltPropertyRef {
    val instance = NorvavexDay::p10
}
