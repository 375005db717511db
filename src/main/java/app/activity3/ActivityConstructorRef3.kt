/*
 * Keeps a function reference to the Activity2 constructor, so callers can build instances through
 * it.
 */
package app.activity3

object ActivityConstructorRef3 {
    val CONSTRUCTOR_REF = ::Activity2
}
