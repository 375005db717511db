/*
 * Exposes the HomeScreen constructor reference as a static field, for use as a factory function.
 */
package database

class BottomSheetCallback {
    companion object {
        @JvmField
        val instance = ::HomeScreen
    }
}
