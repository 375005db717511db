package app.activity3

/**
 * Holds a single shared reference, so callers reuse one function value.
 */
object ConstructorReferenceHolder {
    // Reference to the 36-parameter constructor of Activity2.
    val constructorReference = ::Activity2
}
