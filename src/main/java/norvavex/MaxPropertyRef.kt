/*
 * Holds one shared reference to the max property of NorvavexDay.
 */
package norvavex

object MaxPropertyRef {
    val instance = NorvavexDay::max
}
