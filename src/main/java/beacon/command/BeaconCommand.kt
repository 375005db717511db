/*
 * Base for commands that each become one line of JavaScript: a subclass fixes a name, a target and
 * positional args, and toScript turns the args into JS literals and wraps them in either
 * Beacon('name', ...) or a direct name(...) call. formatList and formatMap call each other for
 * nested collections and quote strings the same way as the top level.
 */
package beacon.command

import android.content.Context

abstract class BeaconCommand(
    val name: String,
    val target: CommandTarget,
    val args: Array<Any?>
) {
    /**
     * Builds the JavaScript call for this command. Null arguments are left out.
     */
    open fun toScript(context: Context?): String {
        // Only top-level nulls are skipped; inside lists and maps a null becomes the literal null.
        // Backslashes are escaped before quotes and control characters, so the backslashes those
        // steps add are not doubled; e.g. it's becomes 'it\'s'.
        val str_args = args.filterNotNull().joinToString(", ") { arg: Any ->
            when (arg) {
                is String -> "'" + arg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'"
                is Number, is Boolean -> arg.toString()
                is Map<*, *> -> formatMap(arg)
                is List<*> -> formatList(arg)
                is Array<*> -> formatList(arg.asList())
                else -> "'" + arg.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'"
            }
        }
        // Blank only when there are no non-null arguments, since even an empty string renders as
        // ''. In that case the call is emitted with no argument list.
        val isCallbackInBrowser = str_args.isNotBlank()

        return when (target) {
            CommandTarget.BEACON -> {
                if (isCallbackInBrowser) {
                    "Beacon('$name', $str_args);"
                } else {
                    "Beacon('$name');"
                }
            }
            // Calls the named global function directly; e.g. InitBeacon("b", "d") gives
            // initBeacon('b', 'd');.
            CommandTarget.JS_FUNCTION -> {
                if (isCallbackInBrowser) {
                    "$name($str_args);"
                } else {
                    "$name();"
                }
            }
        }
    }

    fun formatList(list: List<*>): String {
        val items = list.joinToString(", ") { item ->
            when (item) {
                null -> "null"
                is String -> "'" + item.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'"
                is Number, is Boolean -> item.toString()
                is Map<*, *> -> formatMap(item)
                is List<*> -> formatList(item)
                else -> "'" + item.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'"
            }
        }
        return "[$items]"
    }

    fun formatMap(map: Map<*, *>): String {
        // Every key is turned into a string and quoted, so a numeric key 1 becomes '1'; values
        // follow the same rules as list items.
        val entries = map.entries.joinToString(", ") { (key, value) ->
            val k = key.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")
            val v = when (value) {
                null -> "null"
                is String -> "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'"
                is Number, is Boolean -> value.toString()
                is Map<*, *> -> formatMap(value)
                is List<*> -> formatList(value)
                else -> "'" + value.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'"
            }
            "'$k':$v"
        }
        return "{$entries}"
    }
}
