/*
 * Wraps a suspending getter as a Migrations result whose value cannot be read synchronously;
 * equality, hashing and the text form all go through the getter alone.
 */
package app.result

class AsyncValue(
    val getter: suspend () -> Any?
) : Migrations {
    /**
     * Every read throws IllegalStateException with setup instructions, so callers have to call
     * getter, which is suspending, from a coroutine instead.
     */
    override val value: Nothing
        get() = throw IllegalStateException(
                "The driver used with SQLDelight is asynchronous, so SQLDelight should be configured for\n" +
                    "asynchronous usage:\n" +
                    "\n" +
                    "sqldelight {\n" +
                    "  databases {\n" +
                    "    MyDatabase {\n" +
                    "      generateAsync = true\n" +
                    "    }\n" +
                    "  }\n" +
                    "}")

    /**
     * Two instances are equal only when their getters compare equal, and hashCode uses the same
     * getter, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AsyncValue) return false

        return getter == other.getter
    }

    override fun hashCode(): Int = getter.hashCode()

    override fun toString(): String = "AsyncValue(getter=$getter)"
}
