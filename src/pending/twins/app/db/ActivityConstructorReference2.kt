/*
 * Exposes a reference to UnsyncedSelection's constructor as a function value.
 */
package app.db

internal object ActivityConstructorReference2 {

    internal val CONSTRUCTOR = ::UnsyncedSelection
}
