/*
 * Holds one shared reference to the min property of NorvavexDay.
 */
package norvavex

object MinPropertyRef {
    val instance = NorvavexDay::min
}
