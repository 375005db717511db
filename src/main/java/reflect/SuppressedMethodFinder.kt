package reflect

import java.lang.reflect.Method

/**
 * Abstract class which provides a handle on the `addSuppressed` method if it
 * exists.
 */
abstract class SuppressedMethodFinder {
    companion object {
        @JvmField
        val addSuppressedMethod: Method? = run {
            val throwableMethods = Throwable::class.java.getMethods()
            var found: Method? = null
            for (method in throwableMethods!!) {
                // Both the name and a single Throwable parameter must match, so another overload
                // with the same name is never picked.
                if ("addSuppressed" == method.name &&
                    method.parameterTypes.size == 1 &&
                    Throwable::class.java == method.parameterTypes[0]
                ) {
                    found = method
                    // The first match is kept; any later method is ignored.
                    break
                }
            }
            // The result of this lookup is not kept.
            throwableMethods.firstOrNull { it.name == "getSuppressed" }
            return@run found
        }

    }
}
