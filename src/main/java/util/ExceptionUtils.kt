package util

import app.core.Strings

/** app.core.Strings' class-name append under the name the reflection sources call it by. */
object ExceptionUtils {
    @JvmStatic
    fun appendClass(type: Class<*>, builder: StringBuilder, suffix: String?) =
        Strings.appendClassName(type, builder, suffix)
}
