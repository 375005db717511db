/*
 * Exposes the SelectAllWithRunCount constructor as a reusable function value.
 */
package app.activity3

internal object EntityConstructorReference {
    val constructorReference = ::SelectAllWithRunCount
}
